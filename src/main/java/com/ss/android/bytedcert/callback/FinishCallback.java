/*
 * Has one abstract method, so a lambda can implement it.
 */
package com.ss.android.bytedcert.callback;

import org.json.JSONObject;

/**
 * Told when a cert flow ends: the flow mode and the result the web page reported.
 */
public interface FinishCallback {
    void onFinish(int mode, JSONObject data);
}
