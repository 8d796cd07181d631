/*
 * Subclass of CrossProcessServiceForPushService that changes only the start mode it reports.
 * onStartCommand routes through the static interceptOnStartCommand, which calls back into
 * callSuperOnStartCommand to run the parent handler and may then override its return value. Each
 * method first offers its arguments to PatchProxy and uses the proxied result when it reports
 * isSupported.
 */
package com.bytedance.lifeservice.crm.compliance;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.bytedance.common.process.service.CrossProcessServiceForPushService;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.utils.DeviceUtil;

import kotlin.Metadata;

@Metadata
public final class MainProcCrossProcessServiceForPushService extends CrossProcessServiceForPushService {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * super.onStartCommand always runs first; then on devices where DeviceUtil.isGoogle() is true,
     * the result is replaced with Service.START_NOT_STICKY.
     */
    public static int interceptOnStartCommand(MainProcCrossProcessServiceForPushService service, Intent intent, int flags, int startId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{service, intent, new Integer(flags), new Integer(startId)}, null, changeQuickRedirect, true, 2056);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // The parent handler finishes before the device check; for example, a parent result of
        // START_STICKY (1) becomes START_NOT_STICKY (2) on matching devices.
        int callSuperOnStartCommand = service.callSuperOnStartCommand(intent, flags, startId);
        // If DeviceUtil.isGoogle() throws, the exception is printed and the parent's value is
        // returned unchanged.
        try {
            if (DeviceUtil.isGoogle()) {
                Log.d("ActivityManager", "intercept service onStartCommand " + callSuperOnStartCommand + " ----  " + service.getClass().getName());
                return Service.START_NOT_STICKY;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return callSuperOnStartCommand;
    }

    /**
     * A static method cannot call super, so this is the interceptor's path to the parent's
     * onStartCommand.
     */
    public int callSuperOnStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 2057);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : super.onStartCommand(intent, flags, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)}, this, changeQuickRedirect, false, 2058);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : interceptOnStartCommand(this, intent, flags, startId);
    }
}
