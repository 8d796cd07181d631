/*
 * DefaultLogger implements it by writing each message to logcat at debug level.
 */
package com.bytedance.ies.abmock;

/**
 * Logger of the AB-mock core.
 */
public interface ABMockLogger {
    void log(String tag, String msg);
}
