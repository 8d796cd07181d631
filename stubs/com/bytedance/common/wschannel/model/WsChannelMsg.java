// Stand-in for the websocket channel SDK (absent here): one frame received on a channel.
package com.bytedance.common.wschannel.model;

import java.util.Map;

public class WsChannelMsg {
    private final int channelId;
    private final int service;
    private final int method;
    private final Map<String, String> msgHeaders;
    private final byte[] payload;

    public WsChannelMsg(int channelId, int service, int method, Map<String, String> msgHeaders, byte[] payload) {
        this.channelId = channelId;
        this.service = service;
        this.method = method;
        this.msgHeaders = msgHeaders;
        this.payload = payload;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getService() {
        return service;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, String> getMsgHeaders() {
        return msgHeaders;
    }

    public byte[] getPayload() {
        return payload;
    }
}
