// Stand-in for the websocket channel SDK (absent here): one frame received on or sent to a channel.
package com.bytedance.common.wschannel.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class WsChannelMsg {
    private final int channelId;
    private final int service;
    private final int method;
    private final Map<String, String> msgHeaders;
    private final byte[] payload;
    private long seqId;
    private String payloadType = "";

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

    public long getSeqId() {
        return seqId;
    }

    public String getPayloadType() {
        return payloadType;
    }

    public static final class Builder {
        private final int channelId;
        private int service;
        private int method;
        private long seqId;
        private String payloadType = "";
        private byte[] payload = new byte[0];
        private final Map<String, String> headers = new LinkedHashMap<>();

        private Builder(int channelId) {
            this.channelId = channelId;
        }

        public static Builder create(int channelId) {
            return new Builder(channelId);
        }

        public Builder setService(int service) {
            this.service = service;
            return this;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder setSeqId(long seqId) {
            this.seqId = seqId;
            return this;
        }

        public Builder addMsgHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder setPayload(byte[] payload) {
            this.payload = payload;
            return this;
        }

        public Builder setPayloadType(String payloadType) {
            this.payloadType = payloadType;
            return this;
        }

        public WsChannelMsg build() {
            WsChannelMsg msg = new WsChannelMsg(channelId, service, method, headers, payload);
            msg.seqId = seqId;
            msg.payloadType = payloadType;
            return msg;
        }
    }
}
