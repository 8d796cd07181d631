/*
 * Opens the AnnieGo plugin panel from the debug tool host and clicks its action buttons by index.
 * The web button must start the activity set in a registered BulletKitContext for default_bid,
 * with the web playground URL as data. The client button's intent is then run as
 * AnnieXClientTestActivity, whose buttons are clicked and checked by polling. Polling both sleeps
 * in real time and idles the main looper, so results coming from worker threads or delayed posts
 * can arrive.
 */
package com.bytedance.stark.plugin.bullet.anniex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.android.anniex.debug.R;
import com.bytedance.android.anniex.ui.AnnieXLynxView;
import com.bytedance.ies.bullet.base.BulletKitContextRegistry;
import com.bytedance.ies.bullet.base.BulletKitContext;
import com.bytedance.ies.bullet.service.page.PageConfig;
import com.bytedance.ies.stark.plugin.PluginModule;
import com.bytedance.lifeservice.crm.DebugToolTestHost;
import com.bytedance.stark.plugin.bullet.anniex.test.AnnieXClientTestActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The AnnieGo panel: its web playground opens the page through the AnnieX page opener, and its client
 * playground's Lynx error check loads a card whose template host does not resolve; its other tests show
 * their cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnnieGoPluginTest {

    @Test
    public void panelOpensWebPageAndClientErrorCheck() throws Exception {
        Activity activity = DebugToolTestHost.start();
        // The module is found by type rather than by name.
        PluginModule go = null;
        for (PluginModule module : DebugToolTestHost.plugins(activity).values()) {
            if (module instanceof AnnieGoPluginModule) go = module;
        }
        assertNotNull(go);
        // The first child of the panel view holds the action buttons. Index 1 is the web
        // playground and index 2 is the client, so their order in the layout matters.
        ViewGroup actions = (ViewGroup) ((ViewGroup) go.onShowPluginView(LayoutInflater.from(activity))).getChildAt(0);

        // The host sets up default_bid's pages; the web playground's schema opens there.
        Application app = RuntimeEnvironment.getApplication();
        BulletKitContext kit = new BulletKitContext(app, "default_bid");
        kit.setPageConfig(new PageConfig(Activity.class));
        // The kit has to be registered before the click, because the page opener looks up
        // default_bid's page config.
        BulletKitContextRegistry.Companion.register(kit);
        actions.getChildAt(1).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(AnnieGoLayout.ANNIEGO_WEB, page.getData().toString());

        actions.getChildAt(2).performClick();
        Intent client = shadowOf(app).getNextStartedActivity();
        AnnieXClientTestActivity screen = Robolectric.buildActivity(AnnieXClientTestActivity.class, client).setup().get();
        screen.findViewById(R.id.btn_lynx_check_error_code).performClick();
        TextView result = null;
        // Polls for up to 10 seconds until the error-check text is non-empty. If it never fills
        // in, the assertion below fails on an empty text or an NPE.
        long end = System.currentTimeMillis() + 10_000;
        while ((result == null || result.getText().length() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            result = screen.findViewById(R.id.text_lynx_check_error_code);
        }
        // The text must end with -3 followed by the fixed suffix.
        assertTrue(result.getText().toString(), result.getText().toString().endsWith("-3 符合预期"));

        // The single card is made ahead on a worker thread and shown a second later; the shared group shows two.
        screen.findViewById(R.id.btn_lynx_pre_create).performClick();
        assertEquals(1, cardsAfter(screen, 1));
        screen.findViewById(R.id.btn_lynx_share_group).performClick();
        // After the shared-group click the fragment must hold exactly two card views.
        assertEquals(2, cardsAfter(screen, 2));
    }

    private static int cardsAfter(Activity screen, int expected) throws InterruptedException {
        int cards = 0;
        // Returns the count once it reaches expected, or its last value after 10 seconds.
        for (long end = System.currentTimeMillis() + 10_000; cards != expected && System.currentTimeMillis() < end; ) {
            Thread.sleep(50); // real time for the worker thread, as the clock moves on
            // Advancing the main looper by 50 ms lets delayed posts, such as the one-second card
            // display, come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            cards = count(screen.findViewById(R.id.test_fragment));
        }
        return cards;
    }

    /**
     * Counts AnnieXLynxView instances in the tree. A card counts as 1 without its children being
     * searched, and a view that is not a group counts as 0.
     */
    private static int count(View view) {
        if (view instanceof AnnieXLynxView) return 1;
        int cards = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            cards += count(((ViewGroup) view).getChildAt(i));
        }
        return cards;
    }
}
