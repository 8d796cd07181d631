/*
 * Builds a minimal page on AmeSSActivity and checks what the base class does across its lifecycle.
 * It covers the skin type taken from TiktokSkinHelper's night-mode answer, the intent marked for
 * SmartRouter, the current activity tracked by AppMonitor and the report sent through ApmAgent.
 * Storage and the experiment core are set up before any page is built, and the process-wide
 * default night mode is reset after each test. The sun-time window test uses none of that state.
 */
package com.ss.android.ugc.aweme.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AppCompatDelegate;

import com.bytedance.apm.ApmAgent;
import com.bytedance.ies.abmock.ABMockCore;
import com.bytedance.ies.abmock.NoOpDataCenterListener;
import com.bytedance.ies.abmock.datacenter.DefaultSettingsAccessor;
import com.bytedance.ies.abmock.datacenter.DefaultSettingsReader;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.ies.ugc.appcontext.AppMonitor;
import com.bytedance.router.SmartRouter;
import com.ss.android.ugc.aweme.base.activity.AmeSSActivity;
import com.ss.android.ugc.aweme.base.utils.ViewUtils;
import com.ss.android.ugc.aweme.setting.SunTimeChecker;
import com.ss.android.ugc.aweme.setting.TiktokSkinHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class AmeActivityTest {

    /**
     * Page adds nothing but a theme, so all the behaviour observed comes from AmeSSActivity.
     */
    public static class Page extends AmeSSActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is already applied when the base class
            // builds the window.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /** What the application does at start: storage and the experiment/settings core. */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        KevaBuilder.getInstance().setContext(app);
        // KevaBuilder gets the context first, then the experiment core is set up with the no-op
        // listener and the default settings reader and accessor.
        ABMockCore.getInstance().init2(app, new NoOpDataCenterListener(), new DefaultSettingsReader(), new DefaultSettingsAccessor());
    }

    @After
    public void tearDown() {
        // The default night mode is static for the whole process, so a mode forced by one test
        // would otherwise carry into the next.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** A page on the app's base activity: skin from TiktokSkinHelper, smart intent, foreground tracking, dark-group report. */
    @Test
    public void pageRunsOnAmeActivity() {
        // An ACTION_VIEW intent is supplied so the base class has an intent to mark as a smart
        // intent.
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class, new Intent(Intent.ACTION_VIEW)).setup();
        Page page = controller.get();

        // With no experiment value the dark-mode group is the default one.
        assertTrue(TiktokSkinHelper.isNightMode());
        // Skin type 0 goes with night mode and 1 with day mode, as the forced-day test shows.
        assertEquals(0, page.getSkinType());
        assertTrue(SmartRouter.isSmartIntent(page.getIntent()));
        assertSame(page, AppMonitor.INSTANCE.getCurrentActivity());
        // In the dark group a page whose background is not the dark one is reported.
        boolean reported = false;
        for (String report : ApmAgent.recentReports()) {
            // Every recent report is scanned, and the flag is set if any one begins with the
            // expected metric name and value 1.
            reported |= report.startsWith("statusRate douyin_show_error_day 1");
        }
        assertTrue(reported);

        // Code holding a wrapped context of the page finds the page; the application has none.
        assertSame(page, ViewUtils.getActivity(new ContextThemeWrapper(page, 0)));
        assertNull(ViewUtils.getActivity(RuntimeEnvironment.getApplication()));

        controller.pause();
        // Pausing alone clears the current activity, before stop or destroy run.
        assertNull(AppMonitor.INSTANCE.getCurrentActivity());
        // Stop and destroy complete the lifecycle that the controller began.
        controller.stop().destroy();
    }

    /** Day mode forced through AppCompat wins over the experiment and gives skin type 1. */
    @Test
    public void forcedDayModeGivesLightSkin() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        Page page = Robolectric.buildActivity(Page.class).setup().get();
        assertFalse(TiktokSkinHelper.isNightMode());
        assertEquals(1, page.getSkinType());
    }

    /** Sunrise inclusive, sunset exclusive, and a window that wraps past midnight. */
    @Test
    public void sunTimeWindow() {
        // The arguments are the hour and minute of the time checked, then of sunrise, then of
        // sunset.
        SunTimeChecker checker = SunTimeChecker.INSTANCE;
        // 06:00 falls inside a 06:00 to 19:00 window, while 19:00 and 05:59 do not.
        assertTrue(checker.isWithinSunTime(6, 0, 6, 0, 19, 0));
        assertFalse(checker.isWithinSunTime(19, 0, 6, 0, 19, 0));
        assertFalse(checker.isWithinSunTime(5, 59, 6, 0, 19, 0));
        // When sunset is earlier than sunrise the window crosses midnight, so 20:00 to 04:00 takes
        // in 23:00 and 02:00 but not 12:00.
        assertTrue(checker.isWithinSunTime(23, 0, 20, 0, 4, 0));
        assertTrue(checker.isWithinSunTime(2, 0, 20, 0, 4, 0));
        assertFalse(checker.isWithinSunTime(12, 0, 20, 0, 4, 0));
    }
}
