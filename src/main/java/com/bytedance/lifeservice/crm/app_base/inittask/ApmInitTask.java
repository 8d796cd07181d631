/*
 * Configures and starts the APM monitoring library in two stages. initApm builds the first config
 * and hands over the application context. startWhenReady then asks the tracker service for a
 * device id. If there is one, it starts monitoring at once; if not, it registers this object as a
 * DataListener, and onData starts monitoring and unregisters. startApmNow builds the start config
 * from AppInfoManager values and the tracker's device id. It also attaches callbacks that give the
 * library the user id and session id on demand and log its start, ready and log events.
 */
package com.bytedance.lifeservice.crm.app_base.inittask;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.apm.core.IDynamicParams;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.utils.app.AppInfoManager;
import com.bytedance.lifeservice.crm.utils.log.LsLog;
import com.bytedance.lifeservice.crm.utils.tracker.DataListener;
import com.bytedance.lifeservice.crm.utils.tracker.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ApmInitTask implements DataListener {
    /**
     * Checked at the top of each method here: when PatchProxy reports the call as supported, the
     * method returns at once, with the proxy's result where it returns a value, and its own body
     * is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;

    @Override
    public void onData(String did, String iid) {
        if (PatchProxy.proxy(new Object[]{did, iid}, this, changeRedirect, false, 894).isSupported) {
            return;
        }
        LsLog.info("CommonMonitorInit", "onReceive did=", did, ",iid=", iid);

        startApmNow();

        IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        iBdtrackerService.unregisterDataListener(this);
    }

    /**
     * Builds the first-stage config in builder and submits it with the application context;
     * startApmNow later submits the second config and takes no context.
     */
    public void initApm(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeRedirect, false, 890).isSupported) {
            return;
        }
        LsLog.info("CommonMonitorInit", "initApm");
        com.bytedance.apm.config.b_2.a_2 builder = com.bytedance.apm.config.b_2.y();
        builder.a(1000);
        builder.b(1);
        builder.c(30000L);
        builder.b(true);
        builder.b(1000L);
        builder.a(com.bytedance.apm.config.a_2.f().a(false).b(true).a(100000L).c(true).a());
        builder.a(20000L);
        builder.d(false);
        builder.c(true);
        builder.a(new com.bytedance.apm.launch.c.a_2()
                .b()
                .a()
                .c()
                .d()
                .a(10000L)
                .e());
        com.bytedance.apm.a_2.a().a(context.getApplicationContext(), builder.a());
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no device id yet, so this object registers and
     * waits for onData. Otherwise monitoring starts on the caller's thread right away.
     */
    public void startWhenReady() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 892).isSupported) {
            return;
        }
        IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);

        String deviceId = iBdtrackerService.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            LsLog.info("CommonMonitorInit", "did is empty,wait for idloader");
            iBdtrackerService.registerDataListener(this);
        } else {
            LsLog.info("CommonMonitorInit", "did is not empty,start apm now");
            startApmNow();
        }
    }

    /**
     * synchronized on this instance, so a start from startWhenReady and one from onData on another
     * thread cannot build and submit configs at the same time. It does not stop a second start
     * that begins after the first one ends.
     */
    private synchronized void startApmNow() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 891).isSupported) {
            return;
        }
        IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);
        com.bytedance.apm.config.d.a_2 apmConfigBuilder = com.bytedance.apm.config.d.a();
        // The app id is turned into a string and parsed back to int, so a value outside int range
        // throws NumberFormatException here before anything is submitted. Version codes, channel
        // and device id are read at call time, not cached.
        apmConfigBuilder.a(Integer.parseInt("" + AppInfoManager.INSTANCE.getAppId()))
                .b("" + AppInfoManager.INSTANCE.getVersionCode())
                .d(AppInfoManager.INSTANCE.getChannel())
                .c("" + AppInfoManager.INSTANCE.getUpdateVersionCode())
                .a(iBdtrackerService.getDeviceId())
                .e(true).d(true)
                .c(true).a(false).b(true).a(2500L)
                .a(new com.monitor.cloudmessage.CloudMessageHandler())
                .a(new IDynamicParams() {
                    public static ChangeQuickRedirect changeRedirect;

                    @Override
                    public long getUid() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 889);
                        if (proxyResult.isSupported) {
                            return (Long) proxyResult.result;
                        }
                        IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);
                        if (iBdtrackerService != null) {
                            String uid = iBdtrackerService.getUserId();
                            try {
                                if (!TextUtils.isEmpty(uid)) {
                                    return Long.parseLong(uid);
                                }
                            } catch (NumberFormatException e) {
                                // a non-numeric user id falls back to 0
                            }
                        }
                        return 0;
                    }

                    @Override
                    public String getSessionId() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 888);
                        if (proxyResult.isSupported) {
                            return (String) proxyResult.result;
                        }
                        IBdtrackerService iBdtrackerService = ServiceManager.getService(IBdtrackerService.class);
                        if (iBdtrackerService != null) {
                            return iBdtrackerService.getSessionId();
                        }
                        return null;
                    }

                    @Override
                    public Map<String, String> getCommonParams() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 887);
                        if (proxyResult.isSupported) {
                            return (Map<String, String>) proxyResult.result;
                        }
                        return new HashMap<String, String>();
                    }
                }).a(new com.bytedance.apm.b.b_2() {
                    public static ChangeQuickRedirect changeRedirect;

                    @Override
                    public void a() {
                        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 885).isSupported) {
                            return;
                        }
                        LsLog.debug("CommonMonitorInit", "onStartComplete");
                    }

                    @Override
                    public void b() {
                        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 886).isSupported) {
                            return;
                        }
                        LsLog.debug("CommonMonitorInit", "onReady");
                    }
                }).a(new com.bytedance.apm.b.a_2() {
                    public static ChangeQuickRedirect changeRedirect;

                    @Override
                    public void a(String tag, String status, JSONObject jsonObject) {
                        if (PatchProxy.proxy(new Object[]{tag, status, jsonObject}, this, changeRedirect, false, 884).isSupported) {
                            return;
                        }
                        LsLog.debug("CommonMonitorInit", "onLog", tag, status, jsonObject);
                    }
                }).a(status -> onTopJavaReached(status));

        LsLog.debug("CommonMonitorInit", "startApm");
        // Submitting the built config is the only step with an effect outside this object;
        // everything before it only fills the builder.
        com.bytedance.apm.a_2.a().a(apmConfigBuilder.a());

    }

    private static void onTopJavaReached(String status) {
        if (PatchProxy.proxy(new Object[]{status}, null, changeRedirect, true, 893).isSupported) {
            return;
        }
        if ("reach_top_java".equals(status)) {

        }
    }

}
