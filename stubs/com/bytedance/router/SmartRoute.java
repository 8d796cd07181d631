// Stand-in for the router SDK's route builder: collects params and flags, runs the interceptors,
// then starts the activity the route table gives for the (possibly rewritten) url.
package com.bytedance.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public class SmartRoute {
    private final Context context;
    private final RouteIntent routeIntent;
    private AbsOpenResultCallback callback;

    SmartRoute(Context context, String url) {
        this.context = context;
        this.routeIntent = new RouteIntent(url);
    }

    public SmartRoute addFlags(int flags) {
        routeIntent.flags |= flags;
        return this;
    }

    public SmartRoute withParam(String key, String value) { routeIntent.extras.putString(key, value); return this; }
    public SmartRoute withParam(String key, int value) { routeIntent.extras.putInt(key, value); return this; }
    public SmartRoute withParam(String key, long value) { routeIntent.extras.putLong(key, value); return this; }
    public SmartRoute withParam(String key, boolean value) { routeIntent.extras.putBoolean(key, value); return this; }
    public SmartRoute withParam(String key, Serializable value) { routeIntent.extras.putSerializable(key, value); return this; }
    public SmartRoute withParam(String key, Parcelable value) { routeIntent.extras.putParcelable(key, value); return this; }

    public SmartRoute withParam(Bundle bundle) {
        if (bundle != null) routeIntent.extras.putAll(bundle);
        return this;
    }

    public SmartRoute withCallback(AbsOpenResultCallback callback) {
        this.callback = callback;
        return this;
    }

    /** The intent for the route after the interceptors, or null when none matches it. */
    public Intent buildIntent() {
        if (SmartRouter.intercept(context, routeIntent)) return null;
        return SmartRouter.toIntent(context, routeIntent);
    }

    public void open() {
        open(-1);
    }

    public void open(int requestCode) {
        if (SmartRouter.intercept(context, routeIntent)) {
            if (callback != null) callback.onSuccess();
            return;
        }
        Intent intent = SmartRouter.toIntent(context, routeIntent);
        if (intent == null) {
            if (callback != null) callback.onFail("404", "no route for " + routeIntent.getUrl());
            return;
        }
        if (context instanceof Activity && requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (callback != null) callback.onSuccess();
    }
}
