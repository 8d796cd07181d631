/*
 * One Robolectric test of the DebugRouter facade. Getting the instance registers its services, a
 * remote_debug schema whose url parameter is a ws address is accepted and stored, and an http one
 * is refused. A slot with a delegate takes increasing session ids when plugged twice, then is
 * pulled.
 */
package com.bytedance.debugrouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zenlafen.debugrouter.base.report.IDebugRouterReportService;
import com.zenlafen.debugrouter.base.service.DebugRouterServiceCenter;
import com.zenlafen.debugrouter.base.usb.IUSBHijackService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The devtool owners open the router by schema and plug their pages in as slots. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class DebugRouterTest {

    @Test
    public void schemaOpensTheRouterAndSlotsGetSessions() {
        DebugRouter router = DebugRouter.getInstance();
        // Building the facade registers its report and USB services with the core.
        assertNotNull(DebugRouterServiceCenter.instance().getService(IDebugRouterReportService.class));
        assertNotNull(DebugRouterServiceCenter.instance().getService(IUSBHijackService.class));

        // The ws address is URI-encoded into the url query parameter and read back decoded by
        // getServerUrl.
        String schema = "sslocal://remote_debug?url=" + android.net.Uri.encode("ws://debug.test:19000/room");
        assertTrue(router.isValidSchema(schema));
        assertTrue(router.handleSchema(schema));
        assertEquals("ws://debug.test:19000/room", router.getServerUrl());
        assertFalse(router.handleSchema("sslocal://remote_debug?url=http://debug.test/"));
        // Nothing has connected, and the facade maps the core's state to its own enum.
        assertEquals(ConnectionState.DISCONNECTED, router.getConnectionState());

        DebugRouterSlot slot = new DebugRouterSlot(new DebugRouterSlotDelegate() {
            @Override
            public void onMessage(String type, String data) {
            }

            @Override
            public String getTemplateUrl() {
                return "https://page.example/index.html";
            }
        });
        slot.setType("web");
        // Session ids are positive and grow with each plug, as the assertions below require.
        int first = slot.plug();
        int second = slot.plug();
        assertTrue(first > 0);
        // Plugging again pulls the old session and takes a new one.
        assertTrue(second > first);
        assertEquals("web", slot.getType());
        // The slot reports the delegate's template URL rather than holding its own.
        assertEquals("https://page.example/index.html", slot.getTemplateUrl());
        // Pulling last releases the session that the second plug took.
        slot.pull();
    }
}
