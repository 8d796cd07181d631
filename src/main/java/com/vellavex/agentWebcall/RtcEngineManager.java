/*
 * Each joinRoom builds a fresh engine and room, starting microphone capture before the room
 * exists, and leaveRoom tears both down. A null room means not in a call. The route and mute
 * setters only act while an engine exists.
 */
package com.vellavex.agentWebcall;

import android.content.Context;

import com.ss.bytertc.engine.RTCRoom;
import com.ss.bytertc.engine.RTCVideo;
import com.ss.bytertc.engine.UserInfo;
import com.ss.bytertc.engine.data.AudioRoute;
import com.ss.bytertc.engine.handler.IRTCVideoEventHandler;

/**
 * Owns the RTC engine and the one room of a call.
 */
public class RtcEngineManager {
    private final Context context;
    private final IRTCVideoEventHandler videoEventHandler;
    private RTCVideo rtcVideo;
    private RTCRoom room;

    public RtcEngineManager(Context context, IRTCVideoEventHandler videoEventHandler) {
        this.context = context;
        this.videoEventHandler = videoEventHandler;
    }

    public void joinRoom(String uid, String roomId, String token, String appId, RoomEventHandler roomEventHandler, String sign) {
        rtcVideo = RTCVideo.createRTCVideo(context, appId, videoEventHandler, null, null);
        rtcVideo.startAudioCapture();
        room = rtcVideo.createRTCRoom(roomId);
        room.setRTCRoomEventHandler(roomEventHandler);
        // A nonzero join result counts as failure: everything just built is torn down, so isInRoom
        // reports false.
        if (room.joinRoom(token, new UserInfo(uid, sign)) != 0) {
            leaveRoom();
        }
    }

    public void leaveRoom() {
        if (room != null) {
            // The room goes first, then the engine, which is the reverse of the order joinRoom
            // built them in.
            room.leaveRoom();
            room.destroy();
            room = null;
        }
        if (rtcVideo != null) {
            rtcVideo.stopAudioCapture();
            // The engine is destroyed through the static call, then the field is cleared so the
            // setters stop acting.
            RTCVideo.destroyRTCVideo();
            rtcVideo = null;
        }
    }

    public boolean isInRoom() {
        return room != null;
    }

    public void setAudioRoute(AudioRoute route) {
        if (rtcVideo != null) {
            rtcVideo.setAudioRoute(route);
        }
    }

    public void setMuted(boolean muted) {
        if (rtcVideo == null) {
            return;
        }
        if (muted) {
            // Mute works by stopping and restarting capture, the same calls that joinRoom and
            // leaveRoom use.
            rtcVideo.stopAudioCapture();
        } else {
            rtcVideo.startAudioCapture();
        }
    }
}
