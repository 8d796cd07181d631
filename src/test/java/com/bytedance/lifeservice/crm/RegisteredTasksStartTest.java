package com.bytedance.lifeservice.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.lego.init.monitor.InitMonitor;
import com.bytedance.lifeservice.crm.account_impl.activity.LoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

/**
 * Started from the manifest, the app runs the tasks InitTaskRegistry lists through the scheduler:
 * the application's periods while it is created, the splash periods while the launcher screen
 * comes up (then, nobody logged in, the login screen), each task after the ones it depends on, and
 * none of the application's failing. (The splash's background tasks run beside the screen's
 * inflation; Robolectric's resource tables are not safe for that, so Fresco's init can fail here.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RegisteredTasksStartTest {
    static {
        LoopbackHosts.point();
    }

    private static void assertBefore(List<String> finished, String first, String then) {
        assertTrue(first + " before " + then + ": " + finished, finished.indexOf(first) < finished.indexOf(then));
    }

    @Test
    public void startRunsTheRegisteredTasksOfEachPeriod() throws Exception {
        boolean registryBuilt;
        try {
            Class.forName("com.bytedance.lego.init.InitTaskRegistry");
            registryBuilt = true;
        } catch (ClassNotFoundException e) {
            registryBuilt = false;
        }
        Assume.assumeTrue("InitTaskRegistry is outside the build", registryBuilt);

        Application app = AgreedStart.application();
        List<String> finished = new ArrayList<>(InitMonitor.INSTANCE.getFinished());
        assertTrue(finished.toString(), finished.containsAll(Arrays.asList("InitNpthTask", "InitWebViewTask",
                "InitBdtrackerTask", "InitPiaTask", "InitMelveRenTask", "InitSettingsTask", "InitALogTask",
                "InitApmMonitorTask", "InitSmartRouterTask", "InitTimonTask")));
        assertBefore(finished, "InitBdtrackerTask", "InitMelveRenTask");
        assertBefore(finished, "InitMelveRenTask", "InitTimonTask");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InitMonitor")) {
            assertTrue(item.msg + " " + item.throwable, !item.msg.contains("failed"));
        }

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        finished = new ArrayList<>(InitMonitor.INSTANCE.getFinished());
        assertTrue(finished.toString(), finished.containsAll(Arrays.asList("InitAccountTask", "InitFrescoTask",
                "InitBridgeAuthTask", "InitBlankDetectTask", "InitNetRequestTask", "InitWaterMarkTask")));
        assertBefore(finished, "InitAccountTask", "InitNetRequestTask");
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
