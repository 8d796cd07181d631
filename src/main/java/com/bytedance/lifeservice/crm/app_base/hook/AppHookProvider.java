/*
 * Singleton hook that receives activity lifecycle, background-switch and log-session callbacks and
 * keeps foreground timing. On resume it reports monitored LsActivity screens to the tracker and
 * attaches a debug view, shows a dialog when a screen flagged to block back press is offline,
 * starts an update check on the main screens, and records the resume time. On pause it reverses
 * the tracking, adds the time since the matching resume to both counters and stores the pause
 * time. The next resume uses that pause time to reset sessionSeconds after a gap longer than three
 * minutes. Each method that does work first asks the patch proxy and returns its result when it
 * reports support.
 */
package com.bytedance.lifeservice.crm.app_base.hook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import bolts.Task;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.uikit.base.AppHooks;
import com.bytedance.lifeservice.crm.app_base.R;
import com.bytedance.lifeservice.crm.app_base.main.MainActivity;
import com.bytedance.lifeservice.crm.app_base.main.MainPageActivity;
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService;
import com.bytedance.lifeservice.crm.uikit.DialogHelper;
import com.bytedance.lifeservice.crm.uikit.LsActivity;
import com.bytedance.lifeservice.crm.update.service.IUpdateService;
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool;
import com.bytedance.lifeservice.crm.utils.tracker.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.common.applog.AppLog;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AppHookProvider implements WeakHandler.IHandler, AppHooks.ActivityLifeCycleHook, AppHooks.ActivityResultHook, AppHooks.AppBackgroundHook, AppHooks.InitHook, AppLog.ILogSessionHook {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance; volatile so the double-checked locking there publishes a
     * fully built object.
     */
    private static volatile AppHookProvider instance;
    /**
     * Activity last resumed, held weakly so this hook does not keep it alive; onActivityPaused
     * clears it.
     */
    public WeakReference<Activity> activityRef;
    /**
     * Total foreground seconds, summed over every pause and never reset in this class.
     */
    public long foregroundSeconds = 0;
    /**
     * Wall-clock millis of the last pause; it stays 0 until the first pause, so the first resume
     * always resets sessionSeconds.
     */
    protected volatile long pauseTime = 0;
    /**
     * Wall-clock millis of the last resume, read by onActivityPaused to measure how long the
     * activity was visible.
     */
    public volatile long resumeTime = 0;
    /**
     * Seconds in the current session; reset to 0 when a resume comes more than 180000 ms (three
     * minutes) after the last pause.
     */
    public long sessionSeconds = 0;

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onLogSessionBatchEvent(long sessionId, String session, JSONObject json) {
    }

    @Override
    public void onLogSessionStart(long sessionId) {
    }

    @Override
    public void onLogSessionTerminate(long sessionId, String session, JSONObject json) {
    }

    @Override
    public void tryInit(Context context) {
    }

    private AppHookProvider() {
    }

    public static AppHookProvider getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 715);
        if (proxy.isSupported) {
            return (AppHookProvider) proxy.result;
        }
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (AppHookProvider.class) {
                if (instance == null) {
                    instance = new AppHookProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 719).isSupported) {
            return;
        }
        // Tracker reporting and the debug view happen only when the tracker service is found and
        // the screen is an LsActivity whose shouldMonitor returns true.
        IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        if (iBdtrackerService != null && (activity instanceof LsActivity)) {
            LsActivity lsActivity = (LsActivity) activity;
            if (lsActivity.shouldMonitor()) {
                iBdtrackerService.onActivityResume(activity);
                com.ss.android.ugc.aweme.framework.services.ServiceManager.get().getService(ILsDebugService.class).attachDebugView(lsActivity);
            }
        }
        // The flag is cleared right after the check, so one setting of it produces at most one
        // offline dialog, and only when the network is down.
        if ((activity instanceof LsActivity) && ((LsActivity) activity).getBlockBackPress()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                showNetworkUnavailableDialog(activity);
            }
            ((LsActivity) activity).setBlockBackPress(false);
        }
        // Only the main screens start the update check, and not while they are finishing.
        if (((activity instanceof MainPageActivity) || (activity instanceof MainActivity)) && !activity.isFinishing()) {
            final IUpdateService iUpdateService = com.ss.android.ugc.aweme.framework.services.ServiceManager.get().getService(IUpdateService.class);
            // Check for an update off the main thread, then show the dialog on the UI thread
            Task.callInBackground(() -> checkCanUpdate(iUpdateService))
                    .continueWith(task -> showUpdateDialogIfNeeded(activity, iUpdateService, task), Task.UI_THREAD_EXECUTOR);
        }
        // The reset test must read the previous pauseTime before any new pause overwrites it; e.g.
        // pause at 1,000,000 ms and resume at 1,200,000 ms gives 200,000 > 180,000, so
        // sessionSeconds goes back to 0.
        long currentTimeMillis = System.currentTimeMillis();
        this.activityRef = new WeakReference<>(activity);
        this.resumeTime = currentTimeMillis;
        if (currentTimeMillis - this.pauseTime > 180000) {
            this.sessionSeconds = 0;
        }
    }

    /**
     * Runs on a background thread and asks the update service, with true as its argument, whether
     * an update is available.
     */
    private static Boolean checkCanUpdate(IUpdateService iUpdateService) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{iUpdateService}, null, changeQuickRedirect, true, 722);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return Boolean.valueOf(iUpdateService.isCanUpdate(true));
    }

    /**
     * Runs on the UI thread after checkCanUpdate, and skips the dialog when no update was found or
     * the activity began finishing while the check ran.
     */
    private static Object showUpdateDialogIfNeeded(Activity activity, IUpdateService iUpdateService, Task task) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, iUpdateService, task}, null, changeQuickRedirect, true, 721);
        if (proxy.isSupported) {
            return proxy.result;
        }
        if (!((Boolean) task.getResult()).booleanValue() || activity.isFinishing()) {
            return null;
        }
        iUpdateService.setUpdateDialog(activity, 1);
        iUpdateService.showUpdateDialog(activity, 2, true, "update", "download");
        return null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 720).isSupported) {
            return;
        }
        IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        if (iBdtrackerService != null && (activity instanceof LsActivity)) {
            LsActivity lsActivity = (LsActivity) activity;
            if (lsActivity.shouldMonitor()) {
                iBdtrackerService.onActivityPaused(activity);
                com.ss.android.ugc.aweme.framework.services.ServiceManager.get().getService(ILsDebugService.class).detachDebugView(lsActivity);
            }
        }
        // The 5 second default applies when the paused activity is not the one last resumed, or
        // that activity has been collected, because no matching resume time exists.
        long currentTimeMillis = System.currentTimeMillis();
        long elapsedSeconds = 5;
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference != null && weakReference.get() != null && this.activityRef.get() == activity) {
            // Whole seconds since resume, truncated: resume at 10,000 ms and pause at 12,700 ms
            // gives 2; a stay under one second gives 0, which becomes 2.
            long seconds = (currentTimeMillis - this.resumeTime) / 1000;
            elapsedSeconds = seconds <= 0 ? 2 : seconds;
        }
        // Both counters receive the same amount; only sessionSeconds is later reset, by
        // onActivityResumed.
        this.foregroundSeconds += elapsedSeconds;
        this.sessionSeconds += elapsedSeconds;
        this.pauseTime = currentTimeMillis;
        WeakReference<Activity> weakReference2 = this.activityRef;
        if (weakReference2 != null) {
            // With the reference cleared, a second pause without a resume in between falls back to
            // the 5 second default.
            weakReference2.clear();
        }
    }

    @Override
    public void onAppBackgoundSwitch(boolean isBackground) {
        // The boolean is passed to the patch proxy boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(isBackground ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 718).isSupported) {
            return;
        }
        // Passes the background or foreground state on to the monitoring library.
        MonitorUtils.setIsBackGround(isBackground);
    }

    @Override
    public void handleMsg(Message message) {
    }

    public void showNetworkUnavailableDialog(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 717).isSupported) {
            return;
        }
        // Posting through LsThreadPool builds the dialog on the main thread, whatever thread this
        // is called from.
        LsThreadPool.postMain(() -> showNetworkDialog(activity));
    }

    private static void showNetworkDialog(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 714).isSupported) {
            return;
        }
        // Builds the dialog from string resources; its confirm action opens system settings and
        // its other action does nothing. Each lambda returns Unit because the callbacks are Kotlin
        // function types.
        DialogHelper.INSTANCE.createConfirmDialog(activity, activity.getResources().getString(R.string.network_unavailable), activity.getResources().getString(R.string.network_setting_hint), activity.getResources().getString(R.string.go_setting), () -> { openSystemSettings(activity); return kotlin.Unit.INSTANCE; }, null, () -> { emptyAction(); return kotlin.Unit.INSTANCE; }, false);
    }

    private static Object openSystemSettings(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 723);
        if (!proxy.isSupported) {
            // Opens the general Android settings screen through the android.settings.SETTINGS
            // action, not a network-specific page.
            activity.startActivity(new Intent("android.settings.SETTINGS"));
            return null;
        }
        return proxy.result;
    }

    /**
     * No-op callback for the dialog's second action; unlike the other helpers, it does not go
     * through the patch proxy.
     */
    private static Object emptyAction() {
        return null;
    }
}
