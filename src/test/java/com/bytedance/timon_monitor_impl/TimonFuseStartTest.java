/*
 * Runs the app's Timon init task with the fuse switch on, then makes two privacy reads through
 * DeviceInfoApi against a Robolectric telephony shadow that holds known values. The device-id read
 * must come back null and leave an APM report marked as intercepted by ReadPhoneStateFuse. The
 * SIM-operator read must return the shadow's value. Together they check both the blocking path and
 * the pass-through path of the hook the task installs.
 */
package com.bytedance.timon_monitor_impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bytedance.apm.ApmAgent;
import com.bytedance.bpea.basics.Cert;
import com.bytedance.bpea.entry.api.device.info.DeviceInfoApi;
import com.bytedance.lifeservice.crm.app_base.inittask.InitTimonTask;
import com.bytedance.lifeservice.crm.app_shell.ShellApplication;
import com.bytedance.timonbase.TimonRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * The app's Timon init task puts the fuse pipeline with the app's systems (TimonMonitorSystems) on
 * the static hook: a device-id read through the privacy entry is fused (no value, reported as
 * intercepted), an API not on the app's fuse list reads the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TimonFuseStartTest.App.class)
public class TimonFuseStartTest {
    public static class App extends ShellApplication {
    }

    @Test
    public void theAppsFuseDecidesPrivacyCallsAfterStart() throws Exception {
        TimonRuntime.INSTANCE.setCrashMonitorEnabled(true); // the fuse's switch
        // Installs the fuse pipeline on the static hook; the DeviceInfoApi calls below go through
        // it only after this.
        new InitTimonTask().run();
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        ShadowTelephonyManager shadow = Shadows.shadowOf(telephony);
        shadow.setDeviceId("860000000000001");
        shadow.setSimOperator("46001");
        Cert cert = new Cert() { };

        // Null although the shadow holds a device id: the fuse answers with no value instead of
        // reading the device.
        assertNull(DeviceInfoApi.getDeviceId(telephony, cert));
        // The SIM-operator read is not on the fuse's list, so the shadow's value comes through
        // unchanged.
        assertEquals("46001", DeviceInfoApi.getSimOperator(telephony, cert));
        boolean reported = false;
        // Reports are plain strings, and one of them must carry all four markers at once; |= keeps
        // the flag set once any report matches.
        for (String report : ApmAgent.recentReports()) {
            reported |= report.startsWith("event timon_pipeline_apm") && report.contains("\"api_id\":\"101600\"")
                    && report.contains("\"is_intercept\":1") && report.contains("ReadPhoneStateFuse");
        }
        assertTrue(reported);
    }
}
