/*
 * Keeps one process-wide registry of third-party push channels keyed by integer id and answers
 * channel questions for the rest of the push code. getInstance creates the singleton on its first
 * call and stores the application in PushSdk, which registerAdapters, requestPermission and
 * isAnyPushAvailable later read back. registerAdapters fills the inherited channelEntries once.
 * requestPermission and isAnyPushAvailable then look up adapters for ids 10, 7 and 11 through
 * getPushAdapter. Most methods first offer the call to PatchProxy and return the patched result
 * when it reports the call as supported.
 */
package com.bytedance.push.third;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.bytedance.common.push.interfaze.RequestResultCallback;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.push.PushConfig;
import com.bytedance.push.log.Logger;
import com.bytedance.push.third.adapter.BasePushAdapter;
import com.bytedance.push.third.adapter.HwPushAdapter;
import com.bytedance.push.third.adapter.UnifiedPushAdapter;
import com.ss.android.message.PushSdk;
import com.ss.android.message.util.RomUtils;

public class PushChannelManager extends BasePushChannel {

    // Adapter that last handled a notification permission request
    private NotificationPermissionRequester permissionAdapter;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    private static volatile PushChannelManager instance = null;
    /**
     * Passed to every PatchProxy.proxy call here; whenever the returned result is supported, the
     * method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public boolean supportsPushId(int pushChannel) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pushChannel}, this, patchRedirect, false, 10331);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Id 1 counts only when RomUtils reports a Miui system, while 7, 10, 11 and 22 are
        // accepted on any device; for example 8 or 6 give false, and 1 gives false on other
        // systems.
        if (pushChannel == 7 || pushChannel == 10 || pushChannel == 11 || (pushChannel == 1 && RomUtils.isMiui()) || pushChannel == 22) {
            return true;
        }
        return false;
    }

    public static PushChannelManager getInstance(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 10329);
        if (proxy.isSupported) {
            return (PushChannelManager) proxy.result;
        }
        // The unsynchronized null test skips the lock once the instance exists, and the second
        // test inside the lock stops two racing first callers from both constructing; the context
        // passed on any later call is ignored.
        if (instance == null) {
            synchronized (PushChannelManager.class) {
                if (instance == null) {
                    instance = new PushChannelManager(context);
                }
            }
        }
        return instance;
    }

    private PushChannelManager(Context context) {
        // Keeps the application context rather than the caller's context, so an Activity passed in
        // is not held by the singleton; the cast requires getApplicationContext to return an
        // Application.
        PushSdk.setApplication((Application) context.getApplicationContext());
    }

    @Override
    public void registerAdapters() {
        // Runs only while channelEntries is empty, so repeated calls neither re-register nor
        // replace adapters; the base class entries are added first, then the entries below.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10326).isSupported && channelEntries.size() == 0) {
            super.registerAdapters();
            // Each entry pairs the id with a class name string and a short tag; ids 1, 8 and 10
            // get a BasePushAdapter, 7 gets an HwPushAdapter and the rest get a
            // UnifiedPushAdapter.
            Application appContext = PushSdk.getApplication();
            channelEntries.put(1, new PushChannelEntry(1, "com.xm.MiPushAdapter", "xm/MiPush", new BasePushAdapter(appContext)));
            channelEntries.put(6, new PushChannelEntry(6, "com.um.UmPushAdapter", "um", new UnifiedPushAdapter(appContext)));
            channelEntries.put(7, new PushChannelEntry(7, "com.hw.HWPushAdapter", "hw", new HwPushAdapter()));
            channelEntries.put(8, new PushChannelEntry(8, "com.mz.MzPushAdapter", "mz", new BasePushAdapter(appContext)));
            channelEntries.put(10, new PushChannelEntry(10, "com.coloros.OpPushAdapter", "op", new BasePushAdapter(appContext)));
            channelEntries.put(11, new PushChannelEntry(11, "com.vv.VvPushAdapter", "vv", new UnifiedPushAdapter(appContext)));
            channelEntries.put(16, new PushChannelEntry(16, "com.smt.SmtPushAdapter", "SmtPush", new UnifiedPushAdapter(appContext)));
            channelEntries.put(5, new PushChannelEntry(5, "com.fcm.FcmPushAdapter", "fcm", new UnifiedPushAdapter(appContext)));
            channelEntries.put(14, new PushChannelEntry(14, "com.adm.push.AdmPushAdapter", "amazon", new UnifiedPushAdapter(PushSdk.getApplication())));
            channelEntries.put(21, new PushChannelEntry(21, "com.bytedance.push.sync.SyncPushAdapter", "sync", new UnifiedPushAdapter(appContext)));
            channelEntries.put(22, new PushChannelEntry(22, "com.honor.HonorPushAdapter", "honorPush", new UnifiedPushAdapter(appContext)));
            channelEntries.put(23, new PushChannelEntry(23, "com.um.mini.UmPushAdapter", "um_mini", new UnifiedPushAdapter(appContext)));
        }
    }

    @Override
    public Pair<String, String> getChannelPayload(int pushChannelId, PushConfig pc) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(pushChannelId), pc}, this, patchRedirect, false, 10340);
        if (proxy.isSupported) {
            return (Pair) proxy.result;
        }
        // Only ids 1, 8 and 10 read keys from the config; any other id returns null, so callers
        // must handle a missing pair, and pc must be non-null for those three ids.
        if (pushChannelId == 1) {
            return pc.thirdPartyKeys.getMiPushKeys();
        }
        if (pushChannelId == 8) {
            return pc.thirdPartyKeys.getMzPushKeys();
        }
        if (pushChannelId == 10) {
            return pc.thirdPartyKeys.getOpPushKeys();
        }
        return null;
    }

    @Override
    public boolean requestPermission(RequestResultCallback callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{callback}, this, patchRedirect, false, 10339);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Logger.debug("PushChannelHelper", "[requestNotificationPermissionBySysAlert]");
        Application appContext = PushSdk.getApplication();
        // Tries ids 10, 7 and 11 in that order and uses the first adapter that is registered,
        // reports push available and implements NotificationPermissionRequester; that adapter's
        // return value becomes this method's result and the callback is left to it.
        PushAdapter opChannel = getInstance(appContext).getPushAdapter(10);
        if (opChannel != null && opChannel.isPushAvailable(appContext, 10) && (opChannel instanceof NotificationPermissionRequester)) {
            try {
                Logger.debug("PushChannelHelper", "[requestNotificationPermissionBySysAlert]use opPushAdapter");
                this.permissionAdapter = (NotificationPermissionRequester) opChannel;
                return this.permissionAdapter.requestNotificationPermission(10, callback);
            } catch (Throwable opError) {
                Logger.error("PushChannelHelper", "requestNotificationPermission error" + Log.getStackTraceString(opError));
            }
        }
        PushAdapter hwChannel = getInstance(appContext).getPushAdapter(7);
        if (hwChannel != null && hwChannel.isPushAvailable(appContext, 7) && (hwChannel instanceof NotificationPermissionRequester)) {
            Logger.debug("PushChannelHelper", "[requestNotificationPermissionBySysAlert]use hwPushAdapter");
            this.permissionAdapter = (NotificationPermissionRequester) hwChannel;
            return this.permissionAdapter.requestNotificationPermission(7, callback);
        }
        PushAdapter vvChannel = getInstance(appContext).getPushAdapter(11);
        if (vvChannel != null && vvChannel.isPushAvailable(appContext, 11) && (vvChannel instanceof NotificationPermissionRequester)) {
            Logger.debug("PushChannelHelper", "[requestNotificationPermissionBySysAlert]use vvPushAdapter");
            this.permissionAdapter = (NotificationPermissionRequester) vvChannel;
            return this.permissionAdapter.requestNotificationPermission(11, callback);
        }
        // Reached when no candidate qualifies; a non-null callback receives false with the same
        // message and the method returns false.
        Logger.warn("PushChannelHelper", "requestNotificationPermission is not support on cur device");
        if (callback != null) {
            callback.onRequestResult(false, "requestNotificationPermission is not support on cur device");
        }
        return false;
    }

    @Override
    public boolean isAnyPushAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10336);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Application appContext = PushSdk.getApplication();
        PushAdapter opChannel = getInstance(appContext).getPushAdapter(10);
        PushAdapter hwChannel = getInstance(appContext).getPushAdapter(7);
        PushAdapter vvChannel = getInstance(appContext).getPushAdapter(11);
        // True as soon as any of ids 10, 7 or 11 has a registered adapter reporting availability;
        // for example, only 7 available gives true, and none registered gives false. Unlike
        // requestPermission it does not require NotificationPermissionRequester, so it can return
        // true while requestPermission still fails.
        if ((opChannel == null || !opChannel.isPushAvailable(appContext, 10)) && ((hwChannel == null || !hwChannel.isPushAvailable(appContext, 7)) && (vvChannel == null || !vvChannel.isPushAvailable(appContext, 11)))) {
            return false;
        }
        return true;
    }

    @Override
    public int getChannelId() {
        // The fixed id 6 is the same id registerAdapters uses for the um entry.
        return 6;
    }

    @Override
    public boolean isVvChannel(int channelId) {
        return channelId == 11;
    }

    public boolean isPermissionChannel(int channelId) {
        // Wider than the ids requestPermission tries: it also accepts 16, 20 and 22, and no entry
        // for 20 is added in registerAdapters.
        return channelId == 10 || channelId == 16 || channelId == 7 || channelId == 11 || channelId == 20 || channelId == 22;
    }
}
