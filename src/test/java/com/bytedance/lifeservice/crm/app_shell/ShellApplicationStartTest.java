package com.bytedance.lifeservice.crm.app_shell;

import static org.junit.Assert.assertTrue;

import com.bytedance.ies.abmock.ABManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shell under the app's application starts: attachBaseContext and onCreate run their init
 * periods through InitScheduler and hand the AB center the shell's data-center adapter. (A bare
 * subclass until LscApplication, the manifest's application, is in the build.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ShellApplicationStartTest.App.class)
public class ShellApplicationStartTest {
    public static class App extends ShellApplication {
    }

    @Test
    public void shellStartsAndSetsUpTheAbCenter() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(ABManager.getInstance().getABValueProvider() instanceof ShellApplication.AbMockDataCenterAdapter);
    }
}
