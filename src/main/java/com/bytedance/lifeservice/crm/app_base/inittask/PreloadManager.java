/*
 * Runs startup work off the main path through a single shared instance. preload posts
 * doPreloadData to LsThreadPool's logic queue. That task forces DaoRegistry to initialize, has the
 * debug service set up its network debug manager, and logs the time taken in milliseconds.
 * warmUpWebView runs on the caller's thread and warms the WebView only when the TT WebView service
 * reports it is in use.
 */
package com.bytedance.lifeservice.crm.app_base.inittask;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.crossplatform_api.ttwebview.ITTWebViewService;
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService;
import com.bytedance.lifeservice.crm.dao.DaoRegistry;
import com.bytedance.lifeservice.crm.utils.log.LsLog;
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

public final class PreloadManager {
    public static ChangeQuickRedirect changeRedirect;

    public static final PreloadManager INSTANCE = new PreloadManager();

    private static final String TAG = "LsPreloadManager";

    private PreloadManager() {
    }

    /**
     * 需要提前加载的信息
     */
    public final void preload() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 1033).isSupported) {
            return;
        }
        // Returns at once; the data work runs later on the pool thread, so callers cannot assume
        // DaoRegistry is ready when this returns.
        LsThreadPool.postLogic(() -> PreloadManager.doPreloadData());
    }

    private static final void doPreloadData() {
        if (PatchProxy.proxy(new Object[0], null, changeRedirect, true, 1032).isSupported) {
            return;
        }
        // Wall-clock start time, used to log the elapsed milliseconds at the end.
        long time = System.currentTimeMillis();
        LsLog.info(TAG, "preloadData start");
        // touching the instance forces its initialization on this worker thread
        DaoRegistry registry = DaoRegistry.INSTANCE;
        // Uses the ServiceManager from com.ss.android.ugc.aweme.framework.services, not the one
        // ApmInitTask imports.
        ServiceManager.get().getService(ILsDebugService.class).initNetDebugManager();
        LsLog.info(TAG, "preloadData end:", (System.currentTimeMillis() - time));

    }

    /**
     * Warms up the WebView.
     */
    public final void warmUpWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 1034).isSupported) {
            return;
        }
        //预热WebView
        if (ServiceManager.get().getService(ITTWebViewService.class).isTTWebViewUsing()) {
            // The service is looked up a second time for the call; only its isTTWebViewUsing
            // answer decides whether warmUp runs.
            ServiceManager.get().getService(ITTWebViewService.class).warmUp();
        }
    }
}
