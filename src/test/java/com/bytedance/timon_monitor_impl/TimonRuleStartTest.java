/*
 * Starts the app with rule-engine strategies already in the settings store, then checks three
 * outcomes of privacy reads through DeviceInfoApi. A matching fuse rule answers with its
 * fuse_result. A read named only by a rule whose CEL is broken still reads the device. A read
 * gated on app_status flips from fused to allowed once an activity is set up. The test also waits
 * for the rule hit to reach the APM agent.
 */
package com.bytedance.timon_monitor_impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.bytedance.apm.ApmAgent;
import com.bytedance.bpea.basics.Cert;
import com.bytedance.bpea.entry.api.device.info.DeviceInfoApi;
import com.bytedance.lifeservice.crm.app_shell.ShellApplication;
import com.bytedance.lifeservice.crm.privacy.PrivacyManager;
import com.bytedance.timonbase.config.ConfigStore;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * At the app's start its Timon init task starts the rule engine with the settings' strategies and
 * puts the API pipeline on the static hook: a privacy call through a bpea entry is checked before it runs, and
 * a rule that hits with action "fuse" blocks it (the rule's fuse result answers); a call no rule hits reads the device,
 * also when a broken rule names it. The hit goes to the APM agent with its strategy. The app state rules read
 * (app_status) follows the app from start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = TimonRuleStartTest.App.class)
public class TimonRuleStartTest {
    /** The kit's settings hold the strategies when the app starts. */
    public static class App extends ShellApplication {
        @Override
        public void onCreate() {
            // as LscApplication does for its main process before the shell starts (the kit's scene
            // detector asks the app's privacy check at init)
            PrivacyManager.INSTANCE.init(this, new PrivacyManager.Config(getPackageName(), getPackageName() + ":privacy", null, null));
            // Both set-ups run before super.onCreate, so the shell's start, and the init task
            // inside it, finds the privacy check and the strategies already in place. The broken
            // rule's CEL ends in a dangling &&. no_sim_operator's fuse_result maps 102021 to a
            // JSON string whose defaultValue is what the fused call returns.
            ConfigStore.INSTANCE.update(JsonParser.parseString("{\"rule_engine_strategy_sets_v2\": {\"signature\": \"s1\","
                + "\"strategies\": {\"guard_fuse\": {"
                + "\"in_background\": [{\"cel\": \"api_id == 101601 && app_status == 'background'\", \"conf\": {\"action\": \"fuse\"}}],"
                + "\"broken\": [{\"cel\": \"api_id == 101600 &&\", \"conf\": {\"action\": \"fuse\"}}],"
                + "\"no_sim_operator\": [{\"cel\": \"api_id in [102021, 101400] && permission_type == ''\","
                + "  \"conf\": {\"action\": \"fuse\", \"fuse_result\": {\"102021\": \"{\\\"defaultValue\\\": \\\"00000\\\"}\"}}}]"
                + "}}}}").getAsJsonObject());
            super.onCreate();
        }
    }

    @Test
    public void theSettingsRulesDecidePrivacyCallsAfterStart() throws Exception {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        ShadowTelephonyManager shadow = Shadows.shadowOf(telephony);
        shadow.setDeviceId("860000000000001");
        shadow.setSimOperator("46001");
        Cert cert = new Cert() { };

        // The SIM-operator read hits no_sim_operator and answers 00000 from that rule's
        // fuse_result, not the shadow's 46001.
        assertEquals("00000", DeviceInfoApi.getSimOperator(telephony, cert));
        // The device id is read from the shadow even though the broken rule is written against it,
        // so a rule whose CEL fails to parse fuses nothing.
        assertEquals("860000000000001", DeviceInfoApi.getDeviceId(telephony, cert));
        boolean reported = false; // the hit is reported off the calling thread
        // Polls up to 50 times at 100 ms, about 5 seconds, and stops as soon as one report names
        // event 102021 and the no_sim_operator strategy.
        for (int i = 0; i < 50 && !reported; i++) {
            Thread.sleep(100);
            for (String report : ApmAgent.recentReports()) {
                reported |= report.startsWith("exceptionLog helios_log_type") && report.contains("\"EventId\":\"102021\"")
                        && report.contains("no_sim_operator");
            }
        }
        assertTrue(reported);

        // the app state the rules read follows the app: no screen started yet is the background
        shadow.setImei("860000000000002");
        // Fused while no activity has started: in_background is the only strategy with an
        // app_status condition.
        assertNull(DeviceInfoApi.getImei(telephony, cert));
        Robolectric.buildActivity(Activity.class).setup();
        // After the activity is set up, app_status is no longer background, so the same read
        // returns the shadow's IMEI.
        assertEquals("860000000000002", DeviceInfoApi.getImei(telephony, cert));
    }
}
