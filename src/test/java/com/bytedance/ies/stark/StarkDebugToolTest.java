/*
 * Walks the debug tool through its host-facing life in one test, in the order the tool needs. The
 * content provider starts it, enabling it installs plugins, and only then do activities get a
 * floating entry and can open the global panel. A settings activity is used to check the panel,
 * the settings rows and the doc page. A second plain activity shows the floating entry moving to
 * the newest activity and opening that activity's panel on tap. Finally, switching the entry and
 * then the tool off removes the entry from the window.
 */
package com.bytedance.ies.stark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.ies.stark.framework.CoreComponentManager;
import com.bytedance.ies.stark.framework.HybridDevTool;
import com.bytedance.ies.stark.framework.Stark;
import com.bytedance.ies.stark.framework.StarkFloatingViewManager;
import com.bytedance.ies.stark.framework.contentprovider.StarkInitProvider;
import com.bytedance.ies.stark.framework.ui.activity.CommonActivity;
import com.bytedance.ies.stark.framework.ui.setting.SettingActivity;
import com.bytedance.ies.stark.plugin.PluginManager;
import com.bytedance.ies.stark.util.StarkGlobalSp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The debug tool as the host gets it: started by its content provider, switched on, then its
 * floating entry, global panel and settings screen on an activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StarkDebugToolTest {

    @Test
    public void providerStartsToolThatOpensPanelAndSettings() throws Exception {
        Robolectric.setupContentProvider(StarkInitProvider.class);
        assertNotNull(StarkInitProvider.Companion.getInstance());
        // Off until switched on; the facade reaches its service through the ServiceLoader binding.
        assertFalse(HybridDevTool.isEnable());
        assertTrue(HybridDevTool.isHDTValid());

        HybridDevTool.setEnabled(true);
        assertTrue(StarkGlobalSp.isStarkEnabled());
        // Polls every 20 ms for up to ten seconds and asserts afterwards, so a timeout fails
        // clearly instead of hanging.
        long end = System.currentTimeMillis() + 10_000;
        while (!PluginManager.INSTANCE.hasInstalled() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(PluginManager.INSTANCE.hasInstalled());
        // Idling runs steps posted during installation before any activity is created.
        shadowOf(Looper.getMainLooper()).idle();

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The new activity gets a core component, and the floating entry is attached to its decor
        // view.
        assertNotNull(CoreComponentManager.INSTANCE.getComponent(activity));
        assertSame(activity.getWindow().getDecorView(), StarkFloatingViewManager.get().getView().getParent());
        assertEquals("Setting", activity.mTitleBar.getTitle().toString());
        ViewGroup content = activity.findViewById(R.id.stark_content);
        // switch, floating switch, motion and container spinners, version, doc button, server input
        assertEquals(7, ((ViewGroup) content.getChildAt(0)).getChildCount());

        // open returns true when it shows a panel, and the dialog is in place once the looper is
        // idled.
        assertTrue(Stark.open(activity));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // A second open while the panel is up is refused; closing dismisses it.
        assertFalse(Stark.open(activity));
        assertTrue(Stark.close(activity));
        assertFalse(panel.isShowing());

        // The usage doc row opens the tool's web page screen on the doc url.
        ((ViewGroup) content.getChildAt(0)).getChildAt(5).performClick();
        // By the row order listed above, index 5 is the doc button.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonActivity.class.getName(), started.getComponent().getClassName());
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, started).setup().get();
        // The web page fragment is tagged with the doc url itself, and its view is the WebView.
        WebView web = (WebView) page.getSupportFragmentManager().findFragmentByTag(SettingActivity.DOC_URL).getView();
        assertEquals(SettingActivity.DOC_URL, shadowOf(web).getLastLoadedUrl());

        // On the next activity a tap on the floating entry opens that activity's panel.
        android.app.Activity next = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.view.View entry = StarkFloatingViewManager.get().getView();
        assertSame(next.getWindow().getDecorView(), entry.getParent());
        // A down followed by an up at the same time and point makes a tap on the entry.
        long t = android.os.SystemClock.uptimeMillis();
        entry.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        entry.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // The panel is shown on a posted step, so the looper is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Stark.close(next));

        // The settings' floating-entry switch takes the entry off the screen; shown again, switching
        // the tool off takes it off the screen and away from later activities.
        android.widget.Switch floating = ((ViewGroup) content.getChildAt(0)).getChildAt(1).findViewById(R.id.switch_action);
        // Unchecking removes the entry from its parent at once, with no looper step.
        floating.setChecked(false);
        assertNull(entry.getParent());
        floating.setChecked(true);
        // showFloatingView puts the entry back on the latest activity's decor view.
        HybridDevTool.showFloatingView();
        assertSame(next.getWindow().getDecorView(), entry.getParent());
        HybridDevTool.setEnabled(false);
        assertNull(entry.getParent());
        // Disabling also drops the manager, so get() returns null afterwards.
        assertNull(StarkFloatingViewManager.get());
    }
}
