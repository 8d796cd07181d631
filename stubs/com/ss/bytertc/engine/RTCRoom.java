// Stand-in for the absent ByteRTC SDK (com.ss.bytertc): a device/host engine with no audio or network here.
package com.ss.bytertc.engine;

import com.ss.bytertc.engine.handler.IRTCRoomEventHandler;

/** A room that only keeps its join state; joining reports the joined state (0) to its handler. */
public class RTCRoom {
    private final String roomId;
    private IRTCRoomEventHandler handler;
    private UserInfo user;

    RTCRoom(String roomId) { this.roomId = roomId; }

    public String getRoomId() { return roomId; }

    public void setRTCRoomEventHandler(IRTCRoomEventHandler handler) { this.handler = handler; }

    public int joinRoom(String token, UserInfo userInfo) {
        if (token == null || userInfo == null) return -1;
        user = userInfo;
        if (handler != null) handler.onRoomStateChanged(roomId, userInfo.getUid(), 0, "{}");
        return 0;
    }

    public int leaveRoom() {
        if (user != null && handler != null) handler.onUserLeave(user.getUid(), 0);
        user = null;
        return 0;
    }

    public void destroy() { handler = null; user = null; }
}
