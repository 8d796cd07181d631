// Stands in for the error log channel of the app's logging kit: writes the message to the error log.
package com.ss.android.ugc.aweme.log;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(String message) {
        Log.e("ErrorLogger", String.valueOf(message));
    }
}
