// Stand-in for the router SDK. A url's route is its host and path without the scheme ("//mainPage",
// "login_guide", "snssdk1://main_page?tab=1" give "mainPage", "login_guide", "main_page"); the app's
// route table (smartrouter/routes.properties on the class path: route=activity class) gives the
// activity. Before opening, the interceptors added here, then those of the providers, run on the
// route in that order; query parameters become string extras and the url the intent's data.
package com.bytedance.router;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.router.interceptor.IInterceptor;
import com.bytedance.router.interceptor.IInterceptorProvider;
import com.bytedance.router.plugin.SupportPluginCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmartRouter {
    private static final String SMART_INTENT = "smart_router_intent";
    private static final List<IInterceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();
    private static final List<IInterceptorProvider> PROVIDERS = new CopyOnWriteArrayList<>();
    private static Properties routes;
    private static Context appContext;
    private static RoutesConfig config;
    private static SupportPluginCallback pluginCallback;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void addInterceptor(IInterceptor interceptor) {
        INTERCEPTORS.add(interceptor);
    }

    public static void addInterceptorProvider(IInterceptorProvider provider) {
        PROVIDERS.add(provider);
    }

    public static RoutesConfig configRouter(String scheme) {
        config = new RoutesConfig(scheme);
        return config;
    }

    public static void setSupportPluginCallback(SupportPluginCallback callback) {
        pluginCallback = callback;
    }

    public static SmartRoute buildRoute(Context context, String url) {
        return new SmartRoute(context != null ? context : appContext, url);
    }

    public static boolean isSmartIntent(Intent intent) {
        return intent.getBooleanExtra(SMART_INTENT, false);
    }

    public static Intent smartIntent(Intent intent) {
        return intent.putExtra(SMART_INTENT, true);
    }

    static boolean intercept(Context context, RouteIntent routeIntent) {
        List<IInterceptor> all = new ArrayList<>(INTERCEPTORS);
        for (IInterceptorProvider provider : PROVIDERS) {
            List<IInterceptor> provided = provider.provideInterceptors();
            if (provided != null) all.addAll(provided);
        }
        for (IInterceptor interceptor : all) {
            if (interceptor.matchInterceptRules(routeIntent) && interceptor.onInterceptRoute(context, routeIntent)) {
                return true;
            }
        }
        return false;
    }

    static String routeOf(String url) {
        Uri uri = Uri.parse(url);
        String route = (uri.getAuthority() == null ? "" : uri.getAuthority()) + (uri.getPath() == null ? "" : uri.getPath());
        return route.replaceAll("^/+|/+$", "");
    }

    static Intent toIntent(Context context, RouteIntent routeIntent) {
        String className = routeTable().getProperty(routeOf(routeIntent.getUrl()));
        if (className == null) return null;
        Uri uri = routeIntent.getUri();
        Intent intent = new Intent().setComponent(new ComponentName(context, className)).setData(uri);
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        intent.putExtras(routeIntent.extras);
        intent.addFlags(routeIntent.flags);
        return smartIntent(intent);
    }

    private static synchronized Properties routeTable() {
        if (routes == null) {
            routes = new Properties();
            try (InputStream in = SmartRouter.class.getClassLoader().getResourceAsStream("smartrouter/routes.properties")) {
                if (in != null) routes.load(in);
            } catch (IOException ignored) {
            }
        }
        return routes;
    }
}
