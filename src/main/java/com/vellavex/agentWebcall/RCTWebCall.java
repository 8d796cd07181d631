/*
 * Exposes call controls to JavaScript as the WebCall module and forwards each one to
 * WebCallService: joining a room, leaving, mute, audio route, full screen, token requests and
 * agent status changes. The service is bound in the constructor and filled in by the connection
 * callback, so every method silently does nothing before then and after unbind. endCall leaves the
 * call and then releases the binding, and nothing here binds again, so later calls on the same
 * instance have no effect.
 */
package com.vellavex.agentWebcall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.ss.bytertc.engine.data.AudioRoute;

import java.util.Objects;

import org.json.JSONException;

public class RCTWebCall extends ReactContextBaseJavaModule {
    private ServiceConnection conn;
    private ReactApplicationContext mContext;
    private WebCallService webCallService;

    public RCTWebCall(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;

        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                WebCallService.LocalBinder localBinder =  ((WebCallService.LocalBinder) binder);
                webCallService = localBinder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                unbind();
            }
        };
        reactContext.bindService(new Intent(reactContext, WebCallService.class), this.conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public String getName() { return "WebCall";  }

    @ReactMethod
    public void setFullScreen(boolean flag) {
        if(webCallService != null) {
            Objects.requireNonNull(webCallService).setFullScreen(flag);
        }
    }

    @ReactMethod
    public void startCall(String appId, String roomId, String userId, String token, String displayName) {
        if(webCallService != null) {
            // The argument order differs from the JavaScript signature: the service takes user,
            // room, token, app id, then display name.
            webCallService.joinRoom(userId, roomId, token, appId, displayName);
        }
    }

    @ReactMethod
    public void endCall() throws JSONException {
        if(webCallService != null) {
            // The call is left before unbinding, while the service reference is still set.
            webCallService.leaveCall();
            unbind();
        }
    }

    @ReactMethod
    public void onAgentStatusChange(int status, ReadableMap data) {
        // Logging runs before the service check, so data must be non-null even when no service is
        // bound.
        Log.d("onAgentStatusChange", "Status: " + status + " Data: " + data.toString());
        if(webCallService != null) {
            webCallService.handleJsCall(status, data);
        }
    }

    @ReactMethod
    public void getOCICToken(String url) {
        if(webCallService != null) {
            webCallService.requestToken(url);
        }
    }

    @ReactMethod
    public void setAudioRoute(int route) {
        if(webCallService != null) {
            // The integer from JavaScript is turned into an AudioRoute by fromId, and that enum
            // defines which number means which route.
            webCallService.setAudioRoute(AudioRoute.fromId(route));
        }
    }

    private void unbind() {
        if(webCallService != null) {
            Log.d("RCTWebCall", "unbind");
            mContext.unbindService(conn);
            webCallService = null;
        }
    }

    @ReactMethod
    public void toggleAudioCapture(boolean isMuted) {
        if(webCallService != null) {
            webCallService.setMuted(isMuted);
        }
    }
}
