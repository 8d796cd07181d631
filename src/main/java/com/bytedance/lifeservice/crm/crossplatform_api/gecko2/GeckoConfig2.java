/*
 * Static helpers that supply Gecko access keys, the fixed host and URL patterns, all read by
 * OfflineBundleManager. getOnlineHost and getFixedHost return constants directly. The other two
 * methods first ask PatchProxy and return its result when it reports isSupported.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.gecko2;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.crossplatform_api.gecko.GeckoUrls;
import com.bytedance.lifeservice.crm.crossplatform_api.utils.gecko.GeckoUtils;
import com.bytedance.lifeservice.crm.utils.EnvUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class GeckoConfig2 {
    public static ChangeQuickRedirect quickRedirect;

    public static String getOnlineHost() {
        return GeckoUrls.ONLINE_ACCESS_KEY;
    }

    public static String getEnvHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2634);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The BOE key is chosen only in a debug build whose Gecko env is exactly "boe"; every
        // other case, release builds included, gets the test key.
        if (EnvUtils.INSTANCE.isDebug() && "boe".equals(GeckoUtils.getEnv())) {
            return GeckoUrls.BOE_ACCESS_KEY;
        }
        return GeckoUrls.TEST_ACCESS_KEY;
    }

    public static List<Pattern> getUrlPatterns() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2632);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A new empty list on each call, so callers receive no patterns unless PatchProxy supplies
        // them.
        return new ArrayList<>();
    }

    public static String getFixedHost() {
        return "gecko.snssdk.com";
    }
}
