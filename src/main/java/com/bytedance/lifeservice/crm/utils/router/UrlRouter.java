/*
 * Dispatches in-app URLs through SmartRouter first. If that does not report success, it falls back
 * to handlers registered by pattern in a static map. Each failed or unmatched open is reported as
 * a monitor event. The router is a lazily created singleton. The openUrl overloads share one flow
 * and differ only in how the SmartRoute is built and which UrlHandler.open variant they call.
 * Success is read from a one-element array that the route callback writes, so a SmartRouter
 * success is seen only if the callback runs before open() returns.
 */
package com.bytedance.lifeservice.crm.utils.router;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.router.AbsOpenResultCallback;
import com.bytedance.router.SmartRoute;
import com.bytedance.router.SmartRouter;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * 统一路由分发
 */
@Deprecated
public class UrlRouter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created on the first ensureInstance or getInstance call.
     */
    private static UrlRouter instance;

    private static final String TAG = UrlRouter.class.getName();

    /**
     * Maps URL patterns to handlers; insertion order is kept, so the earliest-added pattern that
     * matches wins in openUrl.
     */
    private static final LinkedHashMap<String, UrlHandler> handlers = new LinkedHashMap<>();
    private static volatile boolean initialized = false;
    private final LegacyRouter legacyRouter = new LegacyRouter();

    private static boolean enabled = false;

    private UrlRouter() {
    }

    /**
     * 兼容创建UrlRouter，推荐通过getInstance获取
     */
    public static void ensureInstance() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8425).isSupported) {
            return;
        }
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (UrlRouter.class) {
                if (instance == null) {
                    instance = new UrlRouter();
                }
            }
        }
    }

    /**
     * Calls ensureInstance before returning the shared instance, so callers need no separate setup
     * step.
     */
    public static UrlRouter getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8431);
        if (result.isSupported) {
            return (UrlRouter) result.result;
        }
        ensureInstance();
        return instance;
    }

    private static void init() {
    }

    /**
     * 打开路由链接
     */
    public boolean openUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8423);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The array lets the anonymous callback set the outcome this method returns; it starts as
        // false.
        boolean[] ret = new boolean[1];
        // The route is built from the application context, so no Activity is involved on this
        // path.
        SmartRouter.buildRoute(AppContextManager.INSTANCE.getApplicationContext(), url).withCallback(new AbsOpenResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                ret[0] = true;
            }

            @Override
            public void onFail(String failUrl, String reason) {
                if (PatchProxy.proxy(new Object[]{failUrl, reason}, this, changeQuickRedirect, false, 8415).isSupported) {
                    return;
                }
                ret[0] = false;

                // A SmartRouter failure is reported with type "smartrouter" before the handler
                // fallback runs.
                UrlRouter.this.reportUnmatched(failUrl, true);
            }
        }).open();
        // The fallback runs whenever SmartRouter did not set success, including when its callback
        // was never invoked.
        if (!ret[0]) {
            init();

            Logger.d(TAG, "open url " + url);

            // An empty url returns false here without any report of type "all".
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            UrlHandler handler = null;
            // Linear scan in map order; the first pattern UrlMatcher accepts decides the handler.
            for (String pattern : handlers.keySet()) {
                if (UrlMatcher.matchesPattern(pattern, url)) {
                    handler = handlers.get(pattern);
                    break;
                }
            }
            // Without a handler the url is reported with type "all" and false is returned.
            // Example: a url SmartRouter rejects and no pattern matches produces two reports,
            // "smartrouter" then "all".
            if (!hasMatchedRouter(handler, url)) {
                reportUnmatched(url, false);
                return false;
            }
            ret[0] = handler.open(url);
        }
        // A handler that returns false also produces an "all" report.
        if (!ret[0]) {
            reportUnmatched(url, false);
        }
        return ret[0];
    }

    /**
     * 通过urlFunc构建的路由打开链接
     */
    public boolean openUrl(Activity activity, String url, Function1<String, SmartRoute> urlFunc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, url, urlFunc}, this, changeQuickRedirect, false, 8432);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean[] ret = new boolean[1];

        // Unlike the one-argument overload, the route comes from urlFunc, and the fallback handler
        // receives the activity.
        urlFunc.invoke(url).withCallback(new AbsOpenResultCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess() {
                ret[0] = true;
            }

            @Override
            public void onFail(String failUrl, String reason) {
                if (PatchProxy.proxy(new Object[]{failUrl, reason}, this, changeQuickRedirect, false, 8417).isSupported) {
                    return;
                }
                ret[0] = false;

                UrlRouter.this.reportUnmatched(failUrl, true);
            }
        }).open();
        if (!ret[0]) {
            init();

            Logger.d(TAG, "open url " + url);

            if (TextUtils.isEmpty(url)) {
                return false;
            }
            UrlHandler handler = null;
            for (String pattern : handlers.keySet()) {
                if (UrlMatcher.matchesPattern(pattern, url)) {
                    handler = handlers.get(pattern);
                    break;
                }
            }
            if (!hasMatchedRouter(handler, url)) {
                reportUnmatched(url, false);
                return false;
            }
            // Uses the Activity variant of the handler so it can start screens from that activity.
            ret[0] = handler.open(activity, url);
        }
        if (!ret[0]) {
            reportUnmatched(url, false);
        }
        return ret[0];
    }

    /**
     * routeUrl is not used: the route is built from url with the activity. In openUrl(Activity,
     * String) both hold the same string because urlFunc is invoked with url.
     */
    private static SmartRoute buildRoute(Activity activity, String url, String routeUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, url, routeUrl}, null, changeQuickRedirect, true, 8430);
        if (result.isSupported) {
            return (SmartRoute) result.result;
        }
        return SmartRouter.buildRoute(activity, url);
    }

    public boolean openUrl(Activity activity, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, url}, this, changeQuickRedirect, false, 8433);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return openUrl(activity, url, routeUrl -> UrlRouter.buildRoute(activity, url, routeUrl));
    }

    /**
     * Sends a JSON payload with type and open_url as the monitor event in_app_router_no_matched.
     * An empty url is recorded as "empty url". Any exception from building or sending is caught
     * and dropped, so reporting cannot make openUrl throw.
     */
    private void reportUnmatched(String openUrl, boolean isSmartRouter) {
        String url;
        if (PatchProxy.proxy(new Object[]{openUrl, Byte.valueOf(isSmartRouter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8428).isSupported) {
            return;
        }
        try {
            if (TextUtils.isEmpty(openUrl)) {
                url = "empty url";
            } else {
                url = openUrl;
            }
            JSONObject data = new JSONObject();
            data.put("type", isSmartRouter ? "smartrouter" : "all");
            data.put("open_url", url);
            MonitorUtils.monitorEvent("in_app_router_no_matched", null, null, data);
        } catch (Exception e) {
        }
    }

    /**
     * Returns whether a handler was found; in debug builds a miss also logs an error that includes
     * the url.
     */
    private boolean hasMatchedRouter(UrlHandler handler, String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{handler, url}, this, changeQuickRedirect, false, 8437);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (handler == null) {
            if (AppContextManager.INSTANCE.isDebug()) {
                Log.e(TAG, "No router matched! url " + url);
            }
            return false;
        }
        return true;
    }

}
