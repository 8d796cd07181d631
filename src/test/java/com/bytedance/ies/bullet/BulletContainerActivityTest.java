/*
 * Tests how the container activity handles back presses and its delegates, and separately how
 * SchemaSettings parses query parameters. The first test gives a BulletContainerView an
 * IEventHandler that records every event sent to the page and registers a delegate through the
 * container's activity wrapper. It then drives, in order, back presses, a reload, an activity
 * result and destruction. The second test applies a ParamSchemaData built from one uri and reads
 * each setting's value and whether it was resolved.
 */
package com.bytedance.ies.bullet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.ies.bullet.core.container.IBulletContainer;
import com.bytedance.ies.bullet.service.base.IEventHandler;
import com.bytedance.ies.bullet.service.schema.settings.SchemaSettings;
import com.bytedance.ies.bullet.service.sdk.ParamSchemaData;
import com.bytedance.ies.bullet.ui.common.AbsBulletContainerActivity;
import com.bytedance.ies.bullet.ui.common.BaseBulletActivityDelegate;
import com.bytedance.ies.bullet.ui.common.BulletContainerView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The container activity: back presses go to its delegates first, else the page hears systemBack. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BulletContainerActivityTest {
    /**
     * deliverResult calls the protected onActivityResult with RESULT_OK and no data, so the test
     * can check that the registered delegate hears it.
     */
    public static class PageActivity extends AbsBulletContainerActivity {
        void deliverResult(int requestCode) {
            onActivityResult(requestCode, RESULT_OK, null);
        }
    }

    @Test
    public void backGoesToDelegatesThenSendsSystemBackToThePage() throws Exception {
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        PageActivity activity = controller.get();
        BulletContainerView view = new BulletContainerView(activity);
        List<String> sent = new ArrayList<>();
        // The handler stores the name and params as one string, so the check below compares it
        // with the string form of a JSONObject.
        view.getProviderFactory().registerHolder(IEventHandler.class,
                (name, params, target) -> sent.add(name + " " + params));
        activity.setBulletContainerView(view);
        view.loadUri(Uri.parse("https://page.test/index.html?bid=shop"));
        assertEquals("shop", view.getBulletContext().getBid());

        // A bridge method reaches the activity through the container it was handed.
        boolean[] intercept = {true};
        List<String> heard = new ArrayList<>();
        BaseBulletActivityDelegate delegate = new BaseBulletActivityDelegate() {
            @Override
            public boolean shouldInterceptBackPressedEvent(Activity a) { return intercept[0]; }

            @Override
            public void onActivityResult(Activity a, int requestCode, int resultCode, Intent intent) { heard.add("result " + requestCode); }

            @Override
            public void onDestroy(Activity a) { heard.add("destroy"); }
        };
        // The container is looked up from the view's own factory, and its activity wrapper is
        // where the delegate is registered.
        view.getProviderFactory().provideInstance(IBulletContainer.class).getActivityWrapper().registerDelegate(delegate);

        // While the delegate intercepts, a back press sends nothing and the activity stays open.
        activity.onBackPressed();
        assertTrue(sent.isEmpty());
        assertFalse(activity.isFinishing());

        intercept[0] = false;
        // Without interception the page is sent systemBack with type button, and the activity
        // finishes.
        activity.onBackPressed();
        assertEquals(1, sent.size());
        assertEquals("systemBack " + new JSONObject().put("type", "button"), sent.get(0));
        assertTrue(activity.isFinishing());

        String session = view.getSessionId();
        // A reload gives the view a new session id.
        view.reLoadUri();
        assertFalse(session.equals(view.getSessionId()));

        activity.deliverResult(7);
        controller.pause().stop().destroy();
        // The delegate heard exactly the result and then its destroy, so the back presses reached
        // neither onActivityResult nor onDestroy.
        assertEquals(2, heard.size());
        assertEquals("result 7", heard.get(0));
        assertEquals("destroy", heard.get(1));
    }

    @Test
    public void schemaSettingsReadTheQueryAndFallBackOnBadValues() {
        SchemaSettings settings = new SchemaSettings();
        settings.apply(new ParamSchemaData(Uri.parse(
                "https://page.test/?no_hw=1&use_webview_title=maybe&web_over_scroll_mode=2&append_global_props=a,,b&head_str=x")));
        assertTrue(settings.disableHardwareAccelerate.getValue());
        // A flag of 1 reads as true and counts as resolved.
        assertTrue(settings.disableHardwareAccelerate.getResolved());
        // An unparsable flag keeps its default and counts as unresolved.
        assertTrue(settings.useWebviewTitle.getValue());
        assertFalse(settings.useWebviewTitle.getResolved());
        assertEquals(2, (int) settings.overScrollModel.getValue());
        // The empty item between a and b is dropped from the list.
        assertEquals(Arrays.asList("a", "b"), settings.appendGlobalProps.getValue());
        assertEquals("x", settings.headStr.getValue());
        // Parameters absent from the query keep their defaults: null for the background colour and
        // false for disableBounceParam.
        assertNull(settings.webBgColor.getValue());
        assertFalse(settings.disableBounceParam.getValue());
    }
}
