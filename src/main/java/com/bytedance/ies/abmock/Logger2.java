package com.bytedance.ies.abmock;

/**
 * Logger of the AB-mock core.
 */
public interface Logger2 {
    void log(String tag, String msg);
}
