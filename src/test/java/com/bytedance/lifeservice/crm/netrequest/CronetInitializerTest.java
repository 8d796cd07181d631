/*
 * Robolectric tests check the network engine setup. setUp binds a URL service, runs
 * CronetInitializer.init and reads back the adapter the engine holds. The tests then feed quality
 * estimates into that adapter and expect the network state service to return the same numbers.
 * They also check the fixed bypass lists and default domain answer the adapter gives when there is
 * no remote config, and that an engine log event is written under the AppLog tag with an ls_
 * prefix.
 */
package com.bytedance.lifeservice.crm.netrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend;
import com.bytedance.lifeservice.crm.netrequest.base.melveren.cronet.CronetInitializer;
import com.bytedance.lifeservice.crm.netrequest.service.DefaultUrlService;
import com.bytedance.lifeservice.crm.netrequest.service.INetworkStateService;
import com.bytedance.lifeservice.crm.netrequest.service.IUrlService;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * CronetInitializer.init hands the network engine the app's adapter; the connection quality the
 * engine reports through it is what the network state service answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CronetInitializerTest {
    /**
     * The adapter as the engine holds it after init, read again in each setUp.
     */
    private ICronetDepend adapter;

    @Before
    public void setUp() {
        // The URL service is the start part's; the plain one of this part stands in.
        ServiceManager.get().bind(IUrlService.class, DefaultUrlService::new).asSingleton();
        // init comes after the bind and before the adapter is read, so every test sees an adapter
        // set up with a URL service bound.
        CronetInitializer.Companion.init();
        adapter = org.chromium.d.a().getAdapter();
    }

    @Test
    public void qualityTheEngineReportsReachesTheNetworkStateService() {
        // The adapter the engine holds must be the initializer's own instance.
        assertSame(CronetInitializer.Companion.getInstance(), adapter);
        assertSame(adapter, org.chromium.c.a().b());

        // The arguments are HTTP RTT 120, transport RTT 80 and downstream throughput 3000 kbps, in
        // the order the getters below read them back.
        adapter.onRTTOrThroughputEstimatesComputed(120, 80, 3000);
        // The connection type value is passed through and must come back unchanged.
        adapter.onEffectiveConnectionTypeChanged(4);

        INetworkStateService service = ServiceManager.get().getService(INetworkStateService.class);
        assertEquals(120, service.getHttpRtt());
        assertEquals(80, service.getTransportRtt());
        assertEquals(3000, service.getDownStreamThroughputKbps());
        assertEquals(4, service.getEffectiveConnectionType());
    }

    @Test
    public void withoutRemoteBypassConfigTheFixedListsAreSent() throws Exception {
        // With no remote config, the bypass JSON holds two hosts, and the second entry of the path
        // list is /applog/monitor/.
        JSONObject bypass = new JSONObject(adapter.getBypassBOEJSON());
        assertEquals(2, bypass.getJSONArray("bypass_boe_host_list").length());
        assertEquals("/applog/monitor/", bypass.getJSONArray("bypass_boe_path_list").getString(1));
        assertEquals("success", new JSONObject(adapter.getGetDomainDefaultJSON()).getString("message"));
    }

    /** The engine's insecure-rect log goes out as the app's event through the bound net request service. */
    @Test
    public void anInsecureRectLogIsSentAsTheAppsEvent() {
        // The app context is set only in this test, the one that sends an event.
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        adapter.sendAppMonitorEvent("{\"host\":\"a.test\"}", "melveren_insec_rect");
        // The logged message is the event name with an ls_ prefix, then a space, then the JSON
        // unchanged.
        assertTrue(ShadowLog.getLogsForTag("AppLog").stream()
                .anyMatch(l -> l.msg.equals("ls_melveren_insec_rect {\"host\":\"a.test\"}")));
    }
}
