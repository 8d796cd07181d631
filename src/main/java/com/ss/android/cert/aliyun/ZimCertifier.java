/*
 * Runs ZIMFacade face verification from a caller-supplied config map and reports the outcome to an
 * AuthCallback as a BoolResult. The constructor registers the instance with CertManager.
 * startVerify splits the config into a certify id, a message-box flag and extra header entries,
 * then launches verification. It sets the verifying flag, which handleResponse clears when the SDK
 * answers, and buildResponseJson packs the response fields into the success payload. getToken
 * installs the SDK once before reading its meta info, and each method first offers the call to
 * PatchProxy, returning early when a patch handles it.
 */
package com.ss.android.cert.aliyun;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.CertManager;
import com.ss.android.cert.manager.service.VerifyLauncher;
import com.ss.android.cert.manager.callback.AuthCallback;
import com.ss.android.cert.manager.constants.CertConstants.ErrorConstants;
import com.ss.android.cert.manager.BoolResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZimCertifier implements VerifyLauncher {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Rejects a second startVerify while one is pending; it is set after verify is launched and
     * cleared in handleResponse.
     */
    private boolean verifying;
    /**
     * Volatile so the unlocked check in install sees a completed install from another thread
     * without taking the lock.
     */
    private volatile boolean installed;

    public ZimCertifier() {
        CertManager.getInstance().setAdapterConfig(this);
    }

    public void install(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 12766).isSupported) return;
        if (installed) return;
        synchronized (this) { // 重复判断，防止并发
            if (installed) return;
            ZIMFacade.install(context);
            installed = true;
        }
    }

    @Override
    public void startVerify(Context context, Map<String, String> config, AuthCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, config, callback}, this, patchRedirect, false, 12767).isSupported) return;
        if (config == null) {
            callback.onResult(new BoolResult(ErrorConstants.PARAM_ERROR));
            return;
        }
        if (verifying) {
            callback.onResult(new BoolResult(ErrorConstants.ALREADY_VERIFYING));
            return;
        }
        // Both keys are removed from the caller's own map, so whatever remains becomes the header;
        // for example {certifyId=x, useMsgBox=true, a=b} leaves just a=b.
        String authcode = config.remove("certifyId");
        String useMsgBoxS = config.remove("useMsgBox");
        // Only the exact string "true" enables the message box; null, "TRUE" or "1" give false.
        boolean useMsgBox = TextUtils.equals(useMsgBoxS, "true");
        HashMap<String, String> header = new HashMap<>();
        if (config.size() > 0) {
            header.putAll(config);
        }
        ZIMFacade zimFacade = ZIMFacadeBuilder.create(context);
        String uiConfig = "{\"guideConfig\": {\"loadingPageColor\": \"#00ffffff\"}}";
        zimFacade.setCustomUIConfig(0, uiConfig);
        zimFacade.verify(authcode, useMsgBox, header, (response) -> handleResponse(callback, response));
        verifying = true;
    }


    private boolean handleResponse(AuthCallback callback, ZIMResponse response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback, response}, this, patchRedirect, false, 12765);
        if (proxy.isSupported) return (boolean) proxy.result;
        verifying = false;
        JSONObject json = buildResponseJson(response);
        BoolResult result;
        // 1000 is the SDK's success code
        boolean passed = response != null && response.code == 1000;
        // On success the callback receives the JSON built above.
        if (passed) {
            result = new BoolResult(true, json);
        } else {
            result = new BoolResult(ErrorConstants.VERIFY_FAILED);
            // A null response still yields VERIFY_FAILED, only without a detail code or message.
            if (response != null) {
                result.detailErrorCode = response.code;
                result.detailErrorMsg = response.reason;
            }
        }
        callback.onResult(result);
        // The result is always true unless a patch supplies another value.
        return true;
    }

    @Override
    public String getToken(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 12769);
        if (proxy.isSupported) return (String) proxy.result;
        // Installing first means the SDK is ready before its metadata is read; later calls cost
        // only the flag check.
        install(context);
        return ZIMFacade.getMetaInfos(context);
    }

    private JSONObject buildResponseJson(ZIMResponse response) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 12768);
        if (proxy.isSupported) return (JSONObject) proxy.result;
        JSONObject json = new JSONObject();
        if (response != null) {
            // A JSONException drops the remaining fields, so the payload may be partial; a null
            // response gives an empty object.
            try {
                json.put("code", response.code);
                json.put("reason", response.reason);
                json.put("msg", response.msg);
                json.put("deviceToken", response.deviceToken);
                json.put("videoFilePath", response.videoFilePath);
            } catch (JSONException ignored) {
            }
        }
        return json;
    }
}
