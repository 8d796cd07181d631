/*
 * Static helpers with no shared state; the null checks let an absent dialog or handler skip its
 * part.
 */
package com.ss.android.bytedcert.utils;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.cert.manager.depend.DialogController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the cert flow: showing and dismissing an optional loading dialog, running on a
 * handler's thread, and time-based names for recorded files.
 */
public class FileNameUtils {

    public static void showDialog(DialogController dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }

    public static void dismissDialog(DialogController dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void runOnHandler(Handler handler, Runnable runnable) {
        // A null handler, or a call already on the handler's looper, runs the runnable at once;
        // otherwise it is queued and runs later.
        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static String generateFileName() {
        // The name is local time from year down to milliseconds, so two calls within the same
        // millisecond give the same name; a new formatter is made on each call because
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
