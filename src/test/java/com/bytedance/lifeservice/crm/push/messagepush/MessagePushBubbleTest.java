/*
 * Builds PushBlock on a minimal LsActivity host and pulls its private messageListener out by
 * reflection. Frames are fed to that listener directly, so no real channel is needed. System
 * properties map frame service and method ids to the system and partner kinds, and a bound
 * ILsRouterService records every schema it is asked to open. The test checks that only one bubble
 * shows at a time, that it leaves after its time, and that a tap on a partner bubble opens its
 * link and removes the bubble.
 */
package com.bytedance.lifeservice.crm.push.messagepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.app_base.inittask.InitFrescoTask;
import com.bytedance.lifeservice.crm.app_base.main.push.PushBlock;
import com.bytedance.lifeservice.crm.app_shell.ability.router.ILsRouterService;
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom;
import com.bytedance.lifeservice.crm.push.R;
import com.bytedance.lifeservice.crm.push.messagepush.popup.BdSystemBubbleView;
import com.bytedance.lifeservice.crm.push.messagepush.popup.PartnerBubbleView;
import com.bytedance.lifeservice.crm.uikit.LsActivity;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The main screen's push block shows the channel's system and partner messages as a bubble on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class MessagePushBubbleTest {
    /**
     * The theme is set before super.onCreate so it is in place when the base class sets up the
     * window. The empty FrameLayout is the content's first child, so a bubble added later is its
     * second.
     */
    public static class Host extends LsActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }
    }

    /**
     * Returns the second child of the content view, or null when only the host's own FrameLayout
     * is there.
     */
    private static View bubble(Host host) {
        ViewGroup content = host.findViewById(android.R.id.content);
        return content.getChildCount() > 1 ? content.getChildAt(1) : null;
    }

    @Test
    public void aSystemFrameShowsTheBubbleAndATapOnAPartnerBubbleOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app context and Fresco are prepared before any bubble is built.
        AppContextManager.init(AppContextParams.Companion.build(app, p -> kotlin.Unit.INSTANCE));
        new InitFrescoTask().run();
        // System frames use service 9. Partner frames use service 8 with method 30; the frames
        // below use these same ids.
        System.setProperty("lsc.ws.system_service", "9");
        System.setProperty("lsc.ws.partner_service", "8");
        System.setProperty("lsc.ws.partner_method", "30");
        List<String> opened = new ArrayList<>();
        // openSchema records the schema and returns the result of the add, which is true.
        ServiceManager.get().bind(ILsRouterService.class, () -> new ILsRouterService() {
            @Override public boolean openSchema(String schema, RouterEnterFrom from) { return opened.add(schema); }
            @Override public boolean openBulletPage(Context context, String schema, boolean landscape) { return false; }
        });
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PushBlock block = new PushBlock(host);
        block.onCreate(host);
        // Reads the listener by its field name, so renaming the field in PushBlock breaks this
        // test.
        Field field = PushBlock.class.getDeclaredField("messageListener");
        field.setAccessible(true);
        OnMessageReceiveListener channel = (OnMessageReceiveListener) field.get(block);

        // A system frame on service 9 whose payload holds one detail with a title, content and
        // level tag.
        channel.onReceiveMsg(new WsChannelMsg(100, 9, 20003, null,
                "{\"details\":[{\"title\":\"New order\",\"content\":\"Table 4\",\"level_tag\":\"P0\"}]}".getBytes()));
        // Runs the UI work the listener posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        BdSystemBubbleView sys = (BdSystemBubbleView) bubble(host);
        assertEquals("New order", ((TextView) sys.findViewById(R.id.tv_pop_title)).getText().toString());
        assertEquals("P0", ((TextView) sys.findViewById(R.id.tv_pop_level_tag)).getText().toString());

        // While one bubble shows, the next message is not shown; the bubble leaves after its time.
        String partner = "{\"id\":\"m1\",\"tpl_id\":\"t\",\"biz_id\":\"b\",\"version\":1,"
                + "\"msg\":{\"title\":\"Partner\",\"content\":\"Hi\",\"open_url\":\"lsc://order?id=1\"}}";
        channel.onReceiveMsg(new WsChannelMsg(100, 8, 30, null, partner.getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
        // A partner message arriving while a bubble shows does not replace it: it is still the
        // same view instance.
        assertTrue(bubble(host) == sys);
        // Advancing the clock by six seconds lets the first bubble's timed removal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(null, bubble(host));

        // The same partner frame again, now that no bubble is showing.
        channel.onReceiveMsg(new WsChannelMsg(100, 8, 30, null, partner.getBytes()));
        shadowOf(Looper.getMainLooper()).idle();
        PartnerBubbleView view = (PartnerBubbleView) bubble(host);
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_action_button).getVisibility());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap on the bubble.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The frame's open_url is the one schema passed to the router.
        assertEquals(List.of("lsc://order?id=1"), opened);
        assertEquals(null, bubble(host));
        // Ends the block's life with the host.
        block.onDestroy(host);
    }
}
