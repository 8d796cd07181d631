// Stands in for the analytics SDK's event entry. With no collection server the events go to the
// log only.
package com.ss.android.common.lib;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

public class AppLogNewUtils {
    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLogNewUtils", event + " " + params);
    }

    public static void onEventV3Bundle(String event, Bundle params) {
        Log.i("AppLogNewUtils", event + " " + params);
    }
}
