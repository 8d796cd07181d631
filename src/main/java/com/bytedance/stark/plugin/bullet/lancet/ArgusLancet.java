/*
 * Lancet hooks around the Argus security library for debug use. Remote config fetches have their
 * URL rewritten by getDebugRemoteUrl, either to a per-device test-strategy endpoint or to an
 * in-house environment, and the built-in resource lookup is skipped when the dev-server switch is
 * on. The three verify hooks always run the original check first, then either overwrite the result
 * with a debug bypass reason when the matching SecurityStrategyBypassPlugin switch is on, or show
 * a debug dialog when the result was rejected. Switches are read on every call, so toggling one
 * affects the next call.
 */
package com.bytedance.stark.plugin.bullet.lancet;

import android.content.Context;
import android.net.Uri;

import com.bytedance.ies.argus.api.interfaces.ArgusGeckoResponse;
import com.bytedance.ies.argus.api.params.JsbCallParams;
import com.bytedance.ies.argus.api.params.JsbCallVerifyData;
import com.bytedance.ies.argus.api.params.LoadTemplateParams;
import com.bytedance.ies.argus.base.ArgusDependHolder;
import com.bytedance.ies.argus.bean.ArgusJSBCallVerifyReason;
import com.bytedance.ies.argus.bean.ArgusLynxSignVerifyReason;
import com.bytedance.ies.argus.bean.ArgusPrefetchVerifyReason;
import com.bytedance.ies.argus.bean.ArgusVerifyResult;
import com.bytedance.ies.argus.strategy.provider.client.PrefetchParams;
import com.bytedance.ies.bullet.base.utils.logger.BulletLogger;
import com.bytedance.ies.stark.util.SystemUtils;
import com.bytedance.stark.plugin.bullet.security.DebugMsgUtils;
import com.bytedance.stark.plugin.bullet.security.SecurityStrategyBypassPlugin;

import kotlin.jvm.functions.Function1;

import me.ele.lancet.base.Origin;

public class ArgusLancet {
    private static final String TAG = "ArgusLancet";

    /**
     * The rewritten URL is computed and logged, and assigned back to the parameter. The hooked call
     * then proceeds with the rewritten URL.
     */
    public void getRemoteResource(String url, boolean shouldMock, Function1 successCallback) {
        url = getDebugRemoteUrl(url);
        Origin.callVoid();
    }

    /**
     * Same rewrite as getRemoteResource, applied to the second version of the fetch API.
     */
    public void getRemoteResourceV2(String url, boolean shouldMock, Function1 successCallback) {
        url = getDebugRemoteUrl(url);
        Origin.callVoid();
    }

    /**
     * The dev-server switch is checked before isDebugEnv, so with it on the in-house rewrite never
     * happens. URLs already containing dev-config, URLs of unknown config type, and cases where
     * the device or app id is missing all come back unchanged. Example: with the switch on, a URL
     * containing container_config, aid 1128 and did 42 becomes the did-test-strategy URL with
     * hostId=1128&did=42&type=container_config. url must be non-null when the switch is on, since
     * contains is called on it.
     */
    public static String getDebugRemoteUrl(String url) {
        if (SecurityStrategyBypassPlugin.Companion.getEnableGetArgusConfigFromDevServer()) {
            if (!url.contains("dev-config")) {
                String type;
                // global_config is tested first, so a URL containing both names is treated as
                // global_config.
                if (url.contains("global_config")) {
                    type = "global_config";
                } else if (url.contains("container_config")) {
                    type = "container_config";
                } else {
                    BulletLogger.INSTANCE.info(
                            TAG,
                            "=== debug fetch argus config from dev server: unknown config type",
                            null,
                            null
                    );
                    return url;
                }

                String did = SystemUtils.getDid();
                String aid = SystemUtils.getAidOrNull();
                if (did != null && aid != null) {
                    url = String.format(
                            "https://argus.example/v3/api/hybrid/client/did-test-strategy?hostId=%s&did=%s&type=%s",
                            aid, did, type
                    );
                    BulletLogger.INSTANCE.info(
                            TAG,
                            String.format("=== debug fetch argus config from dev server: %s ===", url),
                            null,
                            null
                    );
                } else {
                    BulletLogger.INSTANCE.info(
                            TAG,
                            "=== debug fetch argus config from dev server: did or aid is null",
                            null,
                            null
                    );
                }
            }
        } else if (isDebugEnv()) {
            String debugUrl = getArgusInhouseUrl(url);
            BulletLogger.INSTANCE.info(
                    TAG,
                    String.format(
                            "=== fetch config from ppe_argus_inhouse, origin url: %s, new url: %s ===",
                            url, debugUrl
                    ),
                    null,
                    null
            );

            url = debugUrl;
        }

        return url;
    }

    /**
     * With the dev-server switch on, the original lookup is never called; a locally built response
     * carrying the skip message and the argus_lancet tag is returned instead.
     */
    public ArgusGeckoResponse getBuiltinResource(Context context, String filePath, String channel) {
        if (SecurityStrategyBypassPlugin.Companion.getEnableGetArgusConfigFromDevServer()) {
            return new ArgusGeckoResponse(
                    false,
                    null,
                    null,
                    "lancet by debug skip get offline",
                    null,
                    null,
                    null,
                    false,
                    "argus_lancet"
            );
        } else {
            return (ArgusGeckoResponse) Origin.call();
        }
    }

    // Replaces any environment query parameters so the request goes to the ppe_argus_inhouse environment.
    public static String getArgusInhouseUrl(String url) {
        Uri urlObj = Uri.parse(url);
        Uri.Builder buildUpon = urlObj.buildUpon();
        // The query is rebuilt from scratch: every other key is re-added in its original order
        // with only its first value, because getQueryParameter returns the first one, and the two
        // environment keys are appended last. Example: ?a=1&x-tt-env=boe&a=2 becomes
        // ?a=1&x-tt-env=ppe_argus_inhouse&x-use-ppe=1.
        buildUpon.clearQuery();

        for (String key : urlObj.getQueryParameterNames()) {
            String value = urlObj.getQueryParameter(key);
            if (!"x-tt-env".equals(key) && !"x-use-ppe".equals(key)) {
                buildUpon.appendQueryParameter(key, value);
            }
        }

        buildUpon.appendQueryParameter("x-tt-env", "ppe_argus_inhouse");
        buildUpon.appendQueryParameter("x-use-ppe", "1");
        url = buildUpon.build().toString();
        return url;
    }

    /**
     * Any exception while reaching the Argus environment config is logged and treated as not
     * debug.
     */
    public static boolean isDebugEnv() {
        try {
            return ArgusDependHolder.INSTANCE.getDepend().getEnvConfig().isDebug();
        } catch (Exception e) {
            BulletLogger.INSTANCE.error(TAG, String.format("=== get is debug failed, e=%s", e), null, null);
        }

        return false;
    }

    public ArgusVerifyResult<JsbCallVerifyData> verifyJSBCall(JsbCallParams jsbCallSignatureParams) {
        // The original verification always runs first; the switches below only adjust or report on
        // its result, and the same result object is returned after any update.
        ArgusVerifyResult<JsbCallVerifyData> verifyResult = (ArgusVerifyResult<JsbCallVerifyData>) Origin.call();
        if (SecurityStrategyBypassPlugin.Companion.getDisableLynxJSBAuth()) {
            // With the bypass switch on, the result is updated with the debug reason whether or
            // not the original check rejected it, and no dialog is shown.
            verifyResult.update(ArgusJSBCallVerifyReason.DEBUG_DISABLE_LYNX_JSB_AUTH, null, null);
        } else if (verifyResult.isRejected()) {
            // The dialog shows the request parameters and the result together with a pointer to
            // the permission documentation.
            DebugMsgUtils.INSTANCE.debugDialog(
                    "[安全策略] Lynx JSB 鉴权失败",
                    "请根据文档申请权限 https://docs.example/wiki/lynx-jsb-auth (复制或发送到飞书后打开链接)，否则可能会导致线上调用 JSB 失败\n 内测环境可通过 [HDT-安全策略-禁用 Lynx JSB 鉴权] 暂时绕过",
                    jsbCallSignatureParams, verifyResult
            );
        }

        return verifyResult;
    }

    public ArgusVerifyResult verifyLoadTemplate(LoadTemplateParams loadTemplateSignatureParams) {
        ArgusVerifyResult verifyResult = (ArgusVerifyResult) Origin.call();

        // Same pattern as verifyJSBCall, applied to Lynx template signature checks: bypass switch
        // first, dialog only on rejection.
        if (SecurityStrategyBypassPlugin.Companion.getDisableLynxSignVerify()) {
            verifyResult.update(ArgusLynxSignVerifyReason.DEBUG_DISABLE_LYNX_SIGN_VERIFY, null, null);
        } else if (verifyResult.isRejected()) {
            DebugMsgUtils.INSTANCE.debugDialog(
                    "[安全策略] Lynx 验签失败",
                    "请根据文档进行加签 https://docs.example/wiki/lynx-sign (复制或发送到飞书后打开链接)，否则可能会导致线上加载页面失败\n内测环境可通过 [HDT-安全策略-禁用 Lynx 验签] 暂时绕过",
                    loadTemplateSignatureParams, verifyResult
            );
        }

        return verifyResult;
    }

    public ArgusVerifyResult verifyAboutToPrefetch(PrefetchParams aboutToPrefetchParams) {
        ArgusVerifyResult verifyResult = (ArgusVerifyResult) Origin.call();

        // Same pattern again for prefetch; the dialog title and body are filled from the feature
        // name and the page host carried in the params.
        if (SecurityStrategyBypassPlugin.Companion.getDisablePrefetchVerify()) {
            verifyResult.update(ArgusPrefetchVerifyReason.DEBUG_DISABLE_PREFETCH_VERIFY, null, null);
        } else if (verifyResult.isRejected()) {
            DebugMsgUtils.INSTANCE.debugDialog(
                    String.format(
                            "[安全策略] %s 管控", aboutToPrefetchParams.getFeatureName()
                    ),
                    String.format(
                            "当前页面 host %s 不在白名单中， %s 被禁用，请联系 Argus Hybrid " +
                                    "Oncall 新增白名单\n内测环境可通过 " +
                                    "[HDT-安全策略-禁用Prefetch白名单校验]" +
                                    "暂时绕过",
                            aboutToPrefetchParams.getHost(),
                            aboutToPrefetchParams.getFeatureName()
                    ),
                    aboutToPrefetchParams, verifyResult
            );
        }

        return verifyResult;
    }
}
