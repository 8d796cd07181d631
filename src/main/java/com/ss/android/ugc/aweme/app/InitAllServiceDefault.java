/*
 * A default IInitAllService in which every init method and runRouterAnchorPoint has an empty body.
 * The five Lego getters pass an empty argument array, this, the static changeQuickRedirect and a
 * per-method number to PatchProxy.proxy, and return the cast result when it is supported.
 * Otherwise they return a fresh instance of one of two empty inner classes. The
 * lifecycle-callbacks getter and the four router getters return null outright, without consulting
 * PatchProxy.
 */
package com.ss.android.ugc.aweme.app;

import android.app.Application;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.router.RoutesConfig;
import com.bytedance.router.plugin.SupportPluginCallback;
import com.ss.android.ugc.aweme.lego.LegoRequest;
import com.ss.android.ugc.aweme.lego.LegoTask;
import com.ss.android.ugc.aweme.router.RouterInitializer;
import com.ss.android.ugc.aweme.router.RouterOpen;

public class InitAllServiceDefault implements IInitAllService {
    /**
     * Static and shared across instances; every proxied getter reads it, and it is never assigned
     * in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initAwemeRuntime() {
    }

    @Override
    public void initAdService(Application application) {
    }

    @Override
    public void initAppHooks() {
    }

    @Override
    public void initUpdateHelper() {
    }

    @Override
    public Application.ActivityLifecycleCallbacks getDefaultActivityLifecycleCallbacks() {
        // Callers get null here and must check it before use.
        return null;
    }

    @Override
    public void initBusinessTools(Application application) {
    }

    @Override
    public LegoRequest getUgDataSdkRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23664);
        if (result.isSupported) {
            return (LegoRequest) result.result;
        }
        // The non-null fallback; a new LegoRequestDefault is made on each call, so results are
        // never shared between callers.
        return new LegoRequestDefault();
    }

    @Override
    public void initWeekEndRecorderService(Application application) {
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * InitAllServiceDefault; it adds nothing to LegoRequest.
     */
    class LegoRequestDefault implements LegoRequest {
        LegoRequestDefault() {
        }
    }

    @Override
    public void runRouterAnchorPoint() {
    }

    /**
     * The same empty pattern for tasks; each of the four task getters falls back to a new instance
     * of it.
     */
    class LegoTaskDefault implements LegoTask {
        LegoTaskDefault() {
        }
    }

    @Override
    public LegoTask getPreloadInstanceTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23661);
        if (result.isSupported) {
            return (LegoTask) result.result;
        }
        return new LegoTaskDefault();
    }

    @Override
    public LegoTask getInitRouterTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23660);
        if (result.isSupported) {
            return (LegoTask) result.result;
        }
        return new LegoTaskDefault();
    }

    @Override
    public LegoTask getRegisterLifecycleTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23662);
        if (result.isSupported) {
            return (LegoTask) result.result;
        }
        return new LegoTaskDefault();
    }

    @Override
    public LegoTask getInitCloudMessageTask() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23663);
        if (result.isSupported) {
            return (LegoTask) result.result;
        }
        return new LegoTaskDefault();
    }

    @Override
    public RoutesConfig getRoutesConfig() {
        // Returns null with no proxy check, unlike the Lego getters; the three getters below do
        // the same.
        return null;
    }

    @Override
    public RouterInitializer getRouterInitializer() {
        return null;
    }

    @Override
    public RouterOpen getRouterOpen() {
        return null;
    }

    @Override
    public SupportPluginCallback getSupportPluginCallback() {
        return null;
    }

    @Override
    public void initAnywhereService(Application application) {
    }

    @Override
    public void initDebugBox(Application application) {
    }

    @Override
    public void initDownloadComponentService(Application application) {
    }
}
