/*
 * Calls PostTabBarEventMethod as a page would and checks both sides of the call: the answer map
 * the page gets back, and an IntegerHolder event posted on the default EventBus. TabBarListener is
 * registered on that bus only while the call runs.
 */
package com.bytedance.ies.xbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.lifeservice.crm.app_base.xbridge.method.PostTabBarEventMethod;
import com.bytedance.lifeservice.crm.tab_bar.IntegerHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class RefreshTabbarBridgeTest {
    public static class TabBarListener {
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(IntegerHolder holder) {
            events.add(holder);
        }
    }

    @Test
    public void pageCallOfRefreshTabbarPostsEventAndAnswersSuccess() {
        PostTabBarEventMethod method = new PostTabBarEventMethod();
        TabBarListener listener = new TabBarListener();
        // The default bus is process-wide, so the listener is unregistered in finally even when
        // the call throws.
        EventBus.getDefault().register(listener);
        List<Map<String, ?>> answers = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("params", Collections.singletonMap("tab", "home"));
        try {
            // EventBus's default POSTING mode runs the subscriber on the posting thread, so events
            // is filled by the time realHandle returns.
            method.realHandle(params, answers::add, XBridgePlatformType.WEB);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // The page calls this method as "refreshTabbar", and it is declared with PRIVATE access.
        assertEquals("refreshTabbar", method.getName());
        assertEquals(IDLXBridgeMethod.Access.PRIVATE, method.getAccess());
        assertEquals(1, answers.size());
        // The success answer is code 1, an empty msg and an empty data map, and exactly one event
        // reached the bus.
        assertEquals(1, answers.get(0).get("code"));
        assertEquals("", answers.get(0).get("msg"));
        assertTrue(((Map<?, ?>) answers.get(0).get("data")).isEmpty());
        assertEquals(1, listener.events.size());
    }
}
