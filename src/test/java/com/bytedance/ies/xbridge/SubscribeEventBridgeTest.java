/*
 * Drives SubscribeEventHandler, found in XBridge as x.subscribeEvent, through a
 * ContextProviderFactory that supplies a JSEventDelegate and a SessionIdProvider. A subscribe call
 * ties an event name to the page's session. Native events enqueued on EventCenter under that name
 * are then passed to the delegate, until release stops it. Subscribing to loginStatusChange or
 * keyboardStatusChange also switches on the matching AppEvent. The second test checks that a
 * released page's keyboard watch no longer delivers changes.
 */
package com.bytedance.ies.xbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory;
import com.bytedance.ies.xbridge.api.SessionIdProvider;
import com.bytedance.ies.xbridge.event.AppEvent;
import com.bytedance.ies.xbridge.event.Event;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.event.handler.SubscribeEventHandler;

import android.app.Activity;
import android.view.ViewTreeObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** x.subscribeEvent: a page subscribes, native events of that name reach it through its container's event delegate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubscribeEventBridgeTest {
    private static final String NS = "ls_x_bridge_namespace";

    @Test
    public void subscribedPageReceivesEventsUntilReleased() throws Exception {
        XBridge.registerIDLMethod(SubscribeEventHandler.class, XBridgePlatformType.ALL, NS);
        // getIDLMethodList gives the registered class, and a new instance is made from it.
        IDLXBridgeMethod method = XBridge.getIDLMethodList(XBridgePlatformType.WEB, NS).get("x.subscribeEvent").newInstance();
        List<Object[]> sent = new ArrayList<>();
        ContextProviderFactory factory = new ContextProviderFactory();
        // The cast picks the functional interface for the lambda; the delegate records each name
        // and map pair it is sent.
        factory.registerHolder(IDLXBridgeMethod.JSEventDelegate.class, (IDLXBridgeMethod.JSEventDelegate) (name, map) -> sent.add(new Object[]{name, map}));
        factory.registerHolder(SessionIdProvider.class, (SessionIdProvider) () -> "page-1");
        method.setProviderFactory(factory);
        List<Map<String, ?>> answers = new ArrayList<>();

        Map<String, Object> params = new HashMap<>();
        params.put("eventName", "tabSelected");
        params.put("timestamp", 1700);
        // One params map is reused for two calls: the first subscribes to tabSelected, then
        // eventName is switched to loginStatusChange. The third call has no timestamp and answers
        // -3.
        method.realHandle(params, answers::add, XBridgePlatformType.WEB);
        params.put("eventName", "loginStatusChange");
        method.realHandle(params, answers::add, XBridgePlatformType.WEB);
        method.realHandle(Collections.singletonMap("eventName", "tabSelected"), answers::add, XBridgePlatformType.WEB);
        assertEquals(1, answers.get(0).get("code"));
        assertEquals(-3, answers.get(2).get("code"));
        // Subscribing to loginStatusChange has switched on AppEvent.LoginStatusChange.
        assertTrue(AppEvent.LoginStatusChange.isActive());

        // As the tab bar raises it natively.
        Event event = new Event("tabSelected", System.currentTimeMillis());
        event.setMapParams(Collections.singletonMap("tab", "home"));
        // The assertions follow enqueueEvent directly, so delivery to the delegate happens inside
        // the call. Only the subscribed name reaches it; "other" adds nothing.
        EventCenter.enqueueEvent(event);
        EventCenter.enqueueEvent(new Event("other", System.currentTimeMillis()));
        assertEquals(1, sent.size());
        assertEquals("tabSelected", sent.get(0)[0]);
        // The event's map params reach the delegate as the map it is given.
        assertEquals("home", ((Map<?, ?>) sent.get(0)[1]).get("tab"));

        // After release, the same tabSelected event reaches nobody, and the keyboard watch is not
        // active.
        method.release();
        EventCenter.enqueueEvent(event);
        assertEquals(1, sent.size());
        assertFalse(AppEvent.KeyboardStatusChange.isActive());
    }

    /** A page's keyboard watch ends with the page: the next page of the activity hears each change once. */
    @Test
    public void keyboardWatchEndsWithItsPage() {
        // A real activity gives a decor view whose ViewTreeObserver can dispatch layout changes.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> sent = new ArrayList<>();
        IDLXBridgeMethod first = null;
        for (String page : new String[]{"page-1", "page-2"}) {
            // page-1 is released before page-2 subscribes on the same activity, so both pages
            // share one window.
            if (first != null) first.release();
            IDLXBridgeMethod method = new SubscribeEventHandler();
            ContextProviderFactory factory = new ContextProviderFactory();
            factory.registerHolder(android.content.Context.class, activity);
            factory.registerHolder(SessionIdProvider.class, (SessionIdProvider) () -> page);
            // The delegate records only the page's name, so the result shows which page heard the
            // change and how often.
            factory.registerHolder(IDLXBridgeMethod.JSEventDelegate.class, (IDLXBridgeMethod.JSEventDelegate) (name, map) -> sent.add(page));
            method.setProviderFactory(factory);
            Map<String, Object> params = new HashMap<>();
            params.put("eventName", "keyboardStatusChange");
            params.put("timestamp", 1700);
            method.realHandle(params, answer -> assertEquals(1, answer.get("code")), XBridgePlatformType.WEB);
            first = method;
        }
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();
        // One global layout gives exactly ["page-2"]: the released page-1 hears nothing, and
        // page-2 hears the change once.
        observer.dispatchOnGlobalLayout();
        assertEquals(Collections.singletonList("page-2"), sent);
    }
}
