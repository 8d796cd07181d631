/*
 * Registers PublishEventHandler in XBridge under the app's namespace and calls x.publishEvent as a
 * web page would. The handler hands the page's params to the EventCenter subscribers of the named
 * event. The call helper builds the page's parameters and collects every answer map, so each test
 * can read both the result code and what the subscribers got. The XBridge registry and EventCenter
 * are static, so both tests register into state they share.
 */
package com.bytedance.ies.xbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.event.Js2NativeEvent;
import com.bytedance.ies.xbridge.event.JsEventSubscriber;
import com.bytedance.ies.xbridge.event.handler.PublishEventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** x.publishEvent as the app registers it (its namespace in XBridge), through the event center. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PublishEventBridgeTest {
    /**
     * Registration and lookup must use this same namespace string; a scope that was never
     * registered gives null from getIDLMethodList.
     */
    private static final String NS = "ls_x_bridge_namespace";

    /**
     * Looks up the class for WEB on every call and makes a new instance of it. The payload is tab
     * "home" and count 2 as an Integer. The timestamp is left out when null so that the
     * missing-timestamp case can be tested. Every answer is appended to answers, in call order.
     */
    private static Map<String, Object> call(String eventName, Object timestamp, List<Map<String, ?>> answers) throws Exception {
        Class<? extends IDLXBridgeMethod> clazz = XBridge.getIDLMethodList(XBridgePlatformType.WEB, NS).get("x.publishEvent");
        Map<String, Object> params = new HashMap<>();
        params.put("eventName", eventName);
        Map<String, Object> payload = new HashMap<>();
        payload.put("tab", "home");
        payload.put("count", 2);
        params.put("params", payload);
        if (timestamp != null) params.put("timestamp", timestamp);
        // Class.newInstance needs a public no-argument constructor on the handler.
        clazz.newInstance().realHandle(params, answers::add, XBridgePlatformType.WEB);
        return params;
    }

    @Test
    public void pagePublishReachesSubscriberOfThatEventOnly() throws Exception {
        XBridge.registerIDLMethod(PublishEventHandler.class, XBridgePlatformType.ALL, NS);
        // Registering for ALL makes the method visible under LYNX as well as WEB.
        assertSame(PublishEventHandler.class, XBridge.getIDLMethodList(XBridgePlatformType.LYNX, NS).get("x.publishEvent"));
        List<Js2NativeEvent> received = new ArrayList<>();
        List<Js2NativeEvent> others = new ArrayList<>();
        JsEventSubscriber subscriber = received::add;
        EventCenter.registerJsEventSubscriber("tabSelected", subscriber);
        EventCenter.registerJsEventSubscriber("other", others::add);
        List<Map<String, ?>> answers = new ArrayList<>();
        try {
            // A fractional timestamp, 1700.9, is accepted here, and the whole number 1700 is
            // accepted later.
            call("tabSelected", 1700.9, answers);
        } finally {
            // Unsubscribing in finally keeps a failed call from leaving this subscriber in the
            // static EventCenter.
            EventCenter.unregisterJsEventSubscriber("tabSelected", subscriber);
        }
        assertEquals(1, answers.get(0).get("code"));
        assertEquals(1, received.size());
        assertEquals("home", received.get(0).getParams().getString("tab"));
        assertEquals(2, received.get(0).getParams().getInt("count"));
        // count comes through as Int, not as a double, after passing from the page map to the
        // event.
        assertEquals(XReadableType.Int, received.get(0).getParams().getType("count"));
        // The subscriber to "other" does not see a tabSelected publish.
        assertTrue(others.isEmpty());

        // Unsubscribed: a later publish reaches nobody but still answers success.
        call("tabSelected", 1700, answers);
        assertEquals(1, received.size());
        assertEquals(1, answers.get(1).get("code"));
    }

    @Test
    public void badParamsFailWithoutPublishingAndRegistryKeepsScopes() throws Exception {
        XBridge.registerIDLMethod(PublishEventHandler.class, XBridgePlatformType.ALL, NS);
        List<Js2NativeEvent> received = new ArrayList<>();
        EventCenter.registerJsEventSubscriber("", received::add);
        List<Map<String, ?>> answers = new ArrayList<>();
        // An empty event name and a missing timestamp (next call) both answer -3, and the
        // subscriber registered under "" receives nothing.
        call("", 1700, answers);
        call("tabSelected", null, answers);
        assertEquals(-3, answers.get(0).get("code"));
        assertEquals(-3, answers.get(1).get("code"));
        assertTrue(received.isEmpty());

        // Registrations are kept per platform type and namespace: a LYNX-only entry is not visible
        // to WEB, NONE returns null, and "lynx_only" holds just the one method.
        XBridge.registerIDLMethod(PublishEventHandler.class, XBridgePlatformType.LYNX, "lynx_only");
        assertNull(XBridge.getIDLMethodList(XBridgePlatformType.WEB, "lynx_only"));
        assertNull(XBridge.getIDLMethodList(XBridgePlatformType.NONE, NS));
        assertEquals(1, XBridge.getIDLMethodList(XBridgePlatformType.LYNX, "lynx_only").size());
    }
}
