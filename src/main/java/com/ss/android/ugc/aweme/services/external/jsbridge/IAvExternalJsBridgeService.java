/*
 * Builds the record-open bridge handler from a weakly held context, and checks whether an activity
 * is still active.
 */
package com.ss.android.ugc.aweme.services.external.jsbridge;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

public interface IAvExternalJsBridgeService {
    IToolExternalOpenMethod getRecordOpenMethod(WeakReference<Context> context);

    boolean checkActivityIsActive(Activity activity);
}
