/*
 * Declares the hooks that application start-up uses: getters for Lego tasks and requests, routing
 * pieces and activity lifecycle callbacks, plus init methods, several of which take the
 * Application. No call order is declared here, and in InitAllServiceDefault each method stands
 * alone.
 */
package com.ss.android.ugc.aweme.app;

import android.app.Application;

import com.bytedance.router.RoutesConfig;
import com.bytedance.router.plugin.SupportPluginCallback;
import com.ss.android.ugc.aweme.lego.LegoRequest;
import com.ss.android.ugc.aweme.lego.LegoTask;
import com.ss.android.ugc.aweme.router.RouterInitializer;
import com.ss.android.ugc.aweme.router.RouterOpen;

public interface IInitAllService {
    /**
     * InitAllServiceDefault returns null here, as it does for the four router getters, so callers
     * must handle null.
     */
    Application.ActivityLifecycleCallbacks getDefaultActivityLifecycleCallbacks();

    LegoTask getInitCloudMessageTask();

    LegoTask getInitRouterTask();

    LegoTask getPreloadInstanceTask();

    LegoTask getRegisterLifecycleTask();

    RouterInitializer getRouterInitializer();

    RouterOpen getRouterOpen();

    RoutesConfig getRoutesConfig();

    SupportPluginCallback getSupportPluginCallback();

    LegoRequest getUgDataSdkRequest();

    void initAdService(Application application);

    void initAnywhereService(Application application);

    void initAppHooks();

    void initAwemeRuntime();

    void initBusinessTools(Application application);

    void initDebugBox(Application application);

    void initDownloadComponentService(Application application);

    void initUpdateHelper();

    void initWeekEndRecorderService(Application application);

    void runRouterAnchorPoint();
}
