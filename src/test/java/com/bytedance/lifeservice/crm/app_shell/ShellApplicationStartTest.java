/*
 * Lets Robolectric start an empty ShellApplication subclass as the test application, so the
 * shell's own attachBaseContext and onCreate have already run before each test. The tests then
 * check their effects: the settings manager's value provider and the ktx globals that back toasts.
 */
package com.bytedance.lifeservice.crm.app_shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.bytedance.ad.deliver.universal.ui.R;
import com.bytedance.android.ktx.AppGlobals;
import com.bytedance.android.ktx.view.ToastsKt;

import com.bytedance.ies.abmock.SettingsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The shell under the app's application starts: attachBaseContext and onCreate run their init
 * periods through InitScheduler and hand the settings center the shell's accessor. (A bare
 * subclass: LscApplicationStartTest starts the manifest's application.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ShellApplicationStartTest.App.class)
public class ShellApplicationStartTest {
    /**
     * Must be public and static so Robolectric can instantiate it from the Config annotation;
     * being empty, it runs exactly the shell's start.
     */
    public static class App extends ShellApplication {
    }

    @Test
    public void shellStartsAndSetsUpTheAbCenter() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // The settings value provider being the shell's listener shows that onCreate reached the
        // settings setup.
        assertTrue(SettingsManager.getInstance().getSettingsValueProvider() instanceof ShellApplication.AbMockDataCenterListener);
    }

    /** The start sets up the ktx globals the SDK parts use: their toasts show as the app's own. */
    @Test
    public void shellSetsUpTheKtxGlobalsWithTheAppsToast() {
        assertTrue(AppGlobals.INSTANCE.isInitialized());
        ToastsKt.toast("Saved");
        // The toast is only shown once the main looper runs; its text is then read from the
        // message view in the toast's own layout.
        ShadowLooper.idleMainLooper();
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("Saved", message.getText().toString());
    }
}
