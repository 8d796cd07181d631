/*
 * Binds to WebCallService when it is constructed and, once registered as a lifecycle observer,
 * turns off full-screen mode when the observed lifecycle stops during an active call. The service
 * reference is filled in later by the connection callback, so it is null until binding completes
 * and again after a disconnect. The owner calls unbindService to release the binding made in the
 * constructor.
 */
package com.vellavex.agentWebcall;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public class MyLifecycleObserver  implements LifecycleObserver {
    Context context;
    public MyLifecycleObserver (Context context) {
        this.context = context;
        bindService();
    }

    WebCallService webCallService;

    /**
     * Clearing the reference on disconnect makes onAppInBackground skip the service instead of
     * calling a dead one.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            WebCallService.LocalBinder localBinder =  ((WebCallService.LocalBinder) binder);
            webCallService = localBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            webCallService = null;
        }
    };

    private void bindService () {
        this.context.bindService(new Intent(this.context, WebCallService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppInBackground() {
        // app moved to background
        if(webCallService != null && webCallService.isCallActive()) {
            webCallService.setFullScreen(false);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppInForeground() {
        // app moved to foreground

    }

    public void unbindService() {
        try {
            this.context.unbindService(serviceConnection);
        } catch(Exception e) {
            // Unbinding a connection that is not bound throws, so a repeated call is only logged.
            Log.d("stopLifeCycle", e.getLocalizedMessage());
        }

    }
}
