/*
 * Declares one callback that receives an activity, an error message, data and an error code.
 */
package com.ss.android.bytedcert.dialog;

import android.app.Activity;

public interface ResultCallback {
    void onResult(Activity activity, String errMsg, String data, int errorCode);
}
