// Stand-in for the absent ByteRTC SDK (com.ss.bytertc): a device/host engine with no audio or network here.
package com.ss.bytertc.engine;

import android.content.Context;

import com.ss.bytertc.engine.data.AudioRoute;
import com.ss.bytertc.engine.handler.IRTCVideoEventHandler;

/** One engine per process, as in the SDK; it captures and plays nothing. */
public class RTCVideo {
    private static RTCVideo instance;
    private final IRTCVideoEventHandler handler;
    private AudioRoute route = AudioRoute.AUDIO_ROUTE_DEFAULT;
    private boolean capturing;

    private RTCVideo(IRTCVideoEventHandler handler) { this.handler = handler; }

    public static synchronized RTCVideo createRTCVideo(Context context, String appId, IRTCVideoEventHandler handler, Object eglContext, org.json.JSONObject parameters) {
        if (instance == null) instance = new RTCVideo(handler);
        return instance;
    }

    public static synchronized void destroyRTCVideo() { instance = null; }

    public RTCRoom createRTCRoom(String roomId) { return new RTCRoom(roomId); }

    public void startAudioCapture() { capturing = true; }

    public void stopAudioCapture() { capturing = false; }

    public boolean isAudioCapturing() { return capturing; }

    public int setAudioRoute(AudioRoute route) {
        if (this.route != route) {
            this.route = route;
            if (handler != null) handler.onAudioRouteChanged(route);
        }
        return 0;
    }

    public AudioRoute getAudioRoute() { return route; }
}
