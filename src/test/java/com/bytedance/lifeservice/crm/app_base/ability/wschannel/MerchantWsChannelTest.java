/*
 * Runs the merchant WebSocket channel against a local mock server that stands in for the frontier
 * endpoint. Setup points the channel at the server through system properties and signs in a test
 * account. The connect helper waits for both the upgrade request and the channel's connected state
 * before any frame is sent. One test pushes system-message frames and checks listener dedup and
 * the schema events posted on the event bus. The other checks that sends fail without a channel
 * and that a reply is matched by its requestId.
 */
package com.bytedance.lifeservice.crm.app_base.ability.wschannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.ies.ugc.appcontext.AppContextManager;
import com.bytedance.lifeservice.crm.Await;
import com.bytedance.lifeservice.crm.TestTokenHost;
import com.bytedance.lifeservice.crm.event.MessageEvent;
import com.bytedance.lifeservice.crm.model.SendMessageError;
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState;
import com.bytedance.lifeservice.crm.utils.framework.operate.OperateCallback2;
import com.bytedance.lifeservice.crm.utils.framework.operate.result.error.ErrorInfo2;
import com.bytedance.ies.ugc.appcontext.AppContextParams;
import com.ss.android.ugc.aweme.utils.EventBusWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The merchant channel opens on the frontier setting's server, signs with the account token and dispatches its frames. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class MerchantWsChannelTest {
    /**
     * Event-bus subscriber that records the message of each MessageEvent, which is the schema URL
     * a system message asks to open.
     */
    public static final class Schemas {
        final List<String> opened = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            opened.add(event.getMessage());
        }
    }

    /**
     * A new server per test instance serves exactly one WebSocket upgrade from the response queued
     * in setUp.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Text frames the client sends arrive on the server's thread, and the test polls them off this
     * queue.
     */
    private final BlockingQueue<String> serverGot = new LinkedBlockingQueue<>();
    /**
     * Volatile because the server thread sets it in onOpen and the test thread reads it to push
     * frames.
     */
    private volatile WebSocket serverSide;

    @Before
    public void setUp() throws Exception {
        server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override public void onOpen(WebSocket webSocket, Response response) { serverSide = webSocket; }
            @Override public void onMessage(WebSocket webSocket, String text) { serverGot.add(text); }
            // Answers the client's close so that the close handshake finishes during disconnect.
            @Override public void onClosing(WebSocket webSocket, int code, String reason) { webSocket.close(code, null); }
        }));
        server.start();
        // The channel reads its base URL from this property, so it dials the mock server's port.
        System.setProperty("lsc.frontier.base_url", "ws://127.0.0.1:" + server.getPort());
        // Service type 7 must match the "service" field in the frames built below.
        System.setProperty("lsc.ws.service_type", "7");
        AppContextManager.init(AppContextParams.Companion.build(RuntimeEnvironment.getApplication(), p -> kotlin.Unit.INSTANCE));
        AppRuntimeState.isInitialized = true;
        // Signs in with the token that the upgrade request must carry as X-Tt-Token, which is
        // checked as "abc".
        TestTokenHost.signIn();
    }

    @After
    public void tearDown() throws Exception {
        // Disconnects before shutting the server down, so the server is not closed under a live
        // socket.
        MerchantWsChannelManager.INSTANCE.disconnect();
        server.shutdown();
    }

    /**
     * Opens the channel and returns the upgrade request; takeRequest gives null if none comes
     * within 5 s.
     */
    private RecordedRequest connect() throws Exception {
        MerchantWsChannelManager.INSTANCE.ensureConnected();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Waits for the connected state, because frames pushed before it might not be dispatched.
        Await.until(() -> WsChannelManager.INSTANCE.isChannelConnected(MerchantWsChannelManager.INSTANCE.getChannelInfo()));
        return request;
    }

    /**
     * Builds a frame as service 7 plus method, headers and payload string. The requestId header is
     * added only when one is given, because replies are matched on it.
     */
    private static String frame(int method, String requestId, String payload) throws Exception {
        JSONObject headers = new JSONObject();
        if (requestId != null) headers.put("requestId", requestId);
        return new JSONObject().put("service", 7).put("method", method).put("headers", headers)
                .put("payload", payload).toString();
    }

    @Test
    public void channelSignsWithTheTokenAndASystemMessageOpensItsSchema() throws Exception {
        List<WsChannelMsg> heard = new ArrayList<>();
        OnMessageReceiveListener listener = new OnMessageReceiveListener() {
            @Override public void onReceiveMsg(WsChannelMsg msg) { heard.add(msg); }
            @Override public void onReceiveConnectEvent(ConnectEvent event, JSONObject json) {}
        };
        MerchantWsChannelManager.INSTANCE.registerMsgReceiveListener(listener);
        // Registering the same listener a second time must not make it hear each frame twice.
        MerchantWsChannelManager.INSTANCE.registerMsgReceiveListener(listener);
        Schemas schemas = new Schemas();
        EventBusWrapper.register(schemas);

        RecordedRequest request = connect();
        assertTrue(request.getPath().startsWith("/ws/v2"));
        assertEquals("abc", request.getHeader("X-Tt-Token"));

        // The open instruction is a JSON string inside a detail, and the detail sits in a group's
        // details array. Method 10003 carries it as a system message.
        String content = new JSONObject().put("open_type", "openSchema").put("open_schema_url", "lsc://main_page?tab=order").toString();
        JSONObject detail = new JSONObject().put("id", 1).put("title", "t").put("icon_url", "").put("content", content).put("timestamp", 1);
        String group = new JSONObject().put("msg_group", 1).put("title", "g").put("icon_url", "")
                .put("details", new org.json.JSONArray().put(detail)).toString();
        serverSide.send(frame(10003, null, group));
        // Dispatch is asynchronous, so the test waits until the listener hears the frame.
        Await.until(() -> !heard.isEmpty());
        assertEquals(Collections.singletonList("lsc://main_page?tab=order"), schemas.opened);
        // A listener registered twice hears each frame once.
        assertEquals(1, heard.size());

        // Another open type posts nothing; an empty group reaches no listener.
        serverSide.send(frame(10003, null, group.replace("openSchema", "none")));
        // A group whose open type is not "openSchema" still reaches the listener but posts no
        // schema event.
        Await.until(() -> heard.size() == 2);
        serverSide.send(frame(10003, null, "{\"details\":[]}"));
        serverSide.send(frame(1, null, "{}"));
        // The empty group is sent before the method-1 frame, yet the third frame heard has method
        // 1, which shows the empty group was dropped.
        Await.until(() -> heard.size() == 3);
        assertEquals(1, heard.get(2).getMethod());
        assertEquals(1, schemas.opened.size());
        EventBusWrapper.unregister(schemas);
        // Clean up so the shared singleton and event bus carry no state into other tests.
        MerchantWsChannelManager.INSTANCE.unregisterSystemMsgReceiveListener(listener);
    }

    /**
     * Records the outcome of a send: the reply message on success, or the failure type.
     */
    private static final class Reply extends OperateCallback2<WsChannelMsg, SendMessageError> {
        WsChannelMsg data;
        SendMessageError failure;

        @Override public void onSuccess(WsChannelMsg data) { this.data = data; }
        @Override public void onFailType(SendMessageError failType, ErrorInfo2<SendMessageError> info) { failure = failType; }
    }

    @Test
    public void aSendResolvesByItsRequestIdAndFailsWithoutAChannel() throws Exception {
        Reply early = new Reply();
        MerchantWsChannelManager.INSTANCE.sendMessage(5, "{}", early);
        // With no channel the send fails at once, before it returns, so no wait is needed.
        assertEquals(SendMessageError.NO_CHANNEL_VALID, early.failure);

        connect();
        Reply reply = new Reply();
        MerchantWsChannelManager.INSTANCE.sendMessage(5, "{\"q\":1}", reply);
        // The server reads the outgoing frame to learn the requestId that the client made up.
        JSONObject sent = new JSONObject(serverGot.poll(5, TimeUnit.SECONDS));
        assertEquals(7, sent.getInt("service"));
        assertEquals(5, sent.getInt("method"));
        assertEquals("{\"q\":1}", sent.getString("payload"));
        String requestId = sent.getJSONObject("headers").getString("requestId");

        // A reply to another request leaves this one pending; its own id resolves it.
        serverSide.send(frame(5, requestId + "0", "{\"other\":1}"));
        serverSide.send(frame(5, requestId, "{\"ok\":1}"));
        Await.until(() -> reply.data != null);
        // The payload is kept as bytes, so it is turned back into a string to compare it.
        assertEquals("{\"ok\":1}", new String(reply.data.getPayload()));
        assertNull(reply.failure);

        // After disconnect the channel is gone again.
        MerchantWsChannelManager.INSTANCE.disconnect();
        Reply late = new Reply();
        MerchantWsChannelManager.INSTANCE.sendMessage(5, "{}", late);
        // After disconnect a new send again fails at once.
        assertEquals(SendMessageError.NO_CHANNEL_VALID, late.failure);
        // The earlier resolved reply is left untouched by the disconnect.
        assertNotNull(reply.data);
    }
}
