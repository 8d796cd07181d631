/*
 * Besides invoke, each handler receives the page activity's result and destroy events, to finish
 * or clean up what a call started.
 */
package com.ss.android.cert.manager.web.jsb;

import android.app.Activity;
import android.content.Intent;

/**
 * One native handler of the cert page's bridge calls; params are the call's name and its
 * positional arguments.
 */
public interface IJsBridge {
    void invoke(CertJsBridgeContext context, Object... params);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
