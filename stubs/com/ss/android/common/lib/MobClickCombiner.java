// Stand-in for the analytics SDK's older event entry (absent here): each event goes to the log.
package com.ss.android.common.lib;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class MobClickCombiner {
    public static void onEvent(Context context, String category, String tag, long value, long extValue, JSONObject extJson) {
        Log.i("MobClickCombiner", category + "/" + tag + " " + value + " " + extValue + " " + extJson);
    }
}
