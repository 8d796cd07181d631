package com.bytedance.lifeservice.crm.app_shell;

import static org.junit.Assert.assertTrue;

import com.bytedance.ies.abmock.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shell under the app's application starts: attachBaseContext and onCreate run their init
 * periods through InitScheduler and hand the settings center the shell's accessor. (A bare
 * subclass: LscApplicationStartTest starts the manifest's application.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ShellApplicationStartTest.App.class)
public class ShellApplicationStartTest {
    public static class App extends ShellApplication {
    }

    @Test
    public void shellStartsAndSetsUpTheAbCenter() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(SettingsManager.getInstance().getSettingsValueProvider() instanceof ShellApplication.AbMockDataCenterListener);
    }
}
