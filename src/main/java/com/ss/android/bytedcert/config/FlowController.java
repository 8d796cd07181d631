/*
 * Contract for a certification flow: canProceed checks a tag marker, prepare and release bracket
 * the flow's use of an activity, and start runs it with a description and a marker.
 */
package com.ss.android.bytedcert.config;

import android.app.Activity;
import android.content.Context;

import com.ss.android.bytedcert.callback.CertMarker;
import com.ss.android.bytedcert.callback.CertTagMarker;

public interface FlowController {
    boolean canProceed(Context context, CertTagMarker certTagMarker);

    void prepare(Activity activity);

    void release(Activity activity);

    void start(Activity activity, String flowDesc, CertMarker flowDetectType);
}
