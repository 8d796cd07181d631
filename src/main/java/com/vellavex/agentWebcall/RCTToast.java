/*
 * Exposes a JavaScript module named Toast that passes messages to WebCallService for display. It
 * binds to the service in its constructor. Until the connection callback delivers the service, and
 * after unbind, show does nothing. A service disconnect runs the same unbind path as the
 * JavaScript call.
 */
package com.vellavex.agentWebcall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RCTToast extends ReactContextBaseJavaModule {
    private ServiceConnection conn;
    private ReactApplicationContext mContext;
    private WebCallService webCallService;

    public RCTToast(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;

        this.conn = new ServiceConnection() {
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
    public String getName() {
        return "Toast";
    }

    @ReactMethod
    public void unbind() {
        // The null check stops a second unbind, which would throw because the connection is no
        // longer bound.
        if(webCallService != null) {
            mContext.unbindService(conn);
            webCallService = null;
        }
    }

    @ReactMethod
    public void show(String msg) {
        // Messages sent before the connection is made are dropped, not queued.
        if(webCallService != null) {
            webCallService.showToast(msg);
        }
    }

}
