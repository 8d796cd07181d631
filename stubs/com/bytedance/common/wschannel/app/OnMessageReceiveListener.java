// Stand-in for the websocket channel SDK (absent here): receives a channel's messages and connection events.
package com.bytedance.common.wschannel.app;

import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import org.json.JSONObject;

public interface OnMessageReceiveListener {
    void onReceiveMsg(WsChannelMsg msg);

    void onReceiveConnectEvent(ConnectEvent connectEvent, JSONObject connectJson);
}
