// Stand-in for the websocket channel SDK (absent here): a change of a channel's connection.
package com.bytedance.common.wschannel.event;

public class ConnectEvent {
    public final int mChannelId;
    public final boolean connected;

    public ConnectEvent(int channelId, boolean connected) {
        this.mChannelId = channelId;
        this.connected = connected;
    }

    @Override
    public String toString() {
        return "ConnectEvent{channelId=" + mChannelId + ", connected=" + connected + "}";
    }
}
