// Stand-in for the websocket channel SDK (absent here). Each registered channel is an okhttp WebSocket to the channel's
// first url; frames are JSON text ({"service","method","seq_id","headers","payload_type","payload"}), since the SDK's own
// frame codec is absent. Connection changes and received frames go to the listener given to init, on the main thread.
package com.bytedance.common.wschannel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

public final class WsChannelSdk {
    private static final Map<Integer, Channel> channels = new ConcurrentHashMap<>();
    private static final OkHttpClient client = new OkHttpClient();
    private static volatile OnMessageReceiveListener listener;
    private static final Handler main = new Handler(Looper.getMainLooper());

    private WsChannelSdk() {
    }

    public static synchronized void init(Context context, OnMessageReceiveListener messageListener) {
        listener = messageListener;
    }

    public static boolean isInitialized() {
        return listener != null;
    }

    public static void registerChannel(ChannelInfo info) {
        unregisterChannel(info.channelId);
        if (info.urls == null || info.urls.isEmpty()) {
            return;
        }
        HttpUrl url = HttpUrl.parse(info.urls.get(0).replaceFirst("^ws", "http"));
        if (url == null) {
            return;
        }
        url = url.newBuilder()
                .addQueryParameter("aid", String.valueOf(info.aid))
                .addQueryParameter("fpid", String.valueOf(info.fpid))
                .addQueryParameter("access_key", info.appKey)
                .addQueryParameter("device_id", info.deviceId)
                .addQueryParameter("iid", info.installId)
                .addQueryParameter("version_code", String.valueOf(info.appVersion))
                .build();
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : info.headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        StringBuilder cookie = new StringBuilder();
        for (Map.Entry<String, String> entry : info.extras.entrySet()) {
            if (cookie.length() > 0) cookie.append("; ");
            cookie.append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (cookie.length() > 0) {
            request.header("Cookie", cookie.toString());
        }
        Channel channel = new Channel(info.channelId);
        channels.put(info.channelId, channel);
        channel.socket = client.newWebSocket(request.build(), channel);
    }

    public static void unregisterChannel(int channelId) {
        Channel channel = channels.remove(channelId);
        if (channel != null && channel.socket != null) {
            channel.socket.close(1000, "unregister");
        }
    }

    public static boolean isWsConnected(int channelId) {
        Channel channel = channels.get(channelId);
        return channel != null && channel.connected;
    }

    public static void sendPayload(WsChannelMsg msg) {
        Channel channel = channels.get(msg.getChannelId());
        if (channel == null || !channel.connected) {
            return;
        }
        try {
            JSONObject frame = new JSONObject()
                    .put("service", msg.getService())
                    .put("method", msg.getMethod())
                    .put("seq_id", msg.getSeqId())
                    .put("headers", new JSONObject(msg.getMsgHeaders()))
                    .put("payload_type", msg.getPayloadType())
                    .put("payload", new String(msg.getPayload(), StandardCharsets.UTF_8));
            channel.socket.send(frame.toString());
        } catch (Exception ignored) {
        }
    }

    private static void post(Runnable r) {
        main.post(r);
    }

    private static final class Channel extends WebSocketListener {
        final int channelId;
        volatile WebSocket socket;
        volatile boolean connected;

        Channel(int channelId) {
            this.channelId = channelId;
        }

        private void state(boolean up, String state) {
            connected = up;
            OnMessageReceiveListener l = listener;
            if (l == null) return;
            JSONObject json = new JSONObject();
            try {
                json.put("channel_id", channelId).put("state", state);
            } catch (Exception ignored) {
            }
            post(() -> l.onReceiveConnectEvent(new ConnectEvent(channelId, up), json));
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            state(true, "connected");
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            OnMessageReceiveListener l = listener;
            if (l == null) return;
            try {
                JSONObject frame = new JSONObject(text);
                Map<String, String> headers = new LinkedHashMap<>();
                JSONObject h = frame.optJSONObject("headers");
                if (h != null) {
                    for (Iterator<String> it = h.keys(); it.hasNext(); ) {
                        String key = it.next();
                        headers.put(key, h.optString(key));
                    }
                }
                WsChannelMsg msg = WsChannelMsg.Builder.create(channelId)
                        .setService(frame.optInt("service"))
                        .setMethod(frame.optInt("method"))
                        .setSeqId(frame.optLong("seq_id"))
                        .setPayloadType(frame.optString("payload_type"))
                        .setPayload(frame.optString("payload").getBytes(StandardCharsets.UTF_8))
                        .build();
                msg.getMsgHeaders().putAll(headers);
                post(() -> l.onReceiveMsg(msg));
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            state(false, "closed");
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            state(false, "failed");
        }
    }
}
