/*
 * Every message goes to logcat at debug level under one fixed tag.
 */
package com.bytedance.ies.abmock;

import android.util.Log;

/**
 * Log of mocked reads.
 */
public class MockLog {
    public static void log(String msg) {
        Log.d("ABMock", msg);
    }
}
