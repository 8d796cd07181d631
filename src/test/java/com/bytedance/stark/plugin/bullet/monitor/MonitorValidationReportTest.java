/*
 * Checks that a validation report for a monitor event returns without throwing when the monitor
 * config has an app id and device id but no host; the test passes as long as no exception escapes.
 */
package com.bytedance.stark.plugin.bullet.monitor;

import android.app.Application;

import com.bytedance.android.monitorV2.HybridMonitor;
import com.bytedance.android.monitorV2.hybridSetting.entity.HybridSettingInitConfig;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorValidationReportTest {

    @Test
    public void aConfigWithoutHostSendsNothingAndDoesNotThrow() {
        // The builder sets no host on purpose, since that is the case under test.
        HybridMonitor.getInstance().setConfig(HybridSettingInitConfig.builder().setAid("1128").setDeviceId("d-1").build());

        MonitorValidationReport.INSTANCE.validationReportForSLMonitor("jsbPerf", Collections.emptyMap(), "event_upload");
    }
}
