// Stands in for the bridge SDK's processing log (com.bytedance.sdk.xbridge.cn, its logger is absent
// here): each line goes to logcat under its tag, with its category and container id.
package com.bytedance.sdk.xbridge.cn;

import android.util.Log;

public class XBridgeLogger {
    /**
     * Logs at info level as "[category][containerId] msg"; a null category or id prints as the
     * text null.
     */
    public static void log(String tag, String msg, String category, String containerId) {
        Log.i(tag, "[" + category + "][" + containerId + "] " + msg);
    }
}
