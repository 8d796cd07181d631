/*
 * Holds only a public log tag constant.
 */
package com.bytedance.debugrouter.usb;

public final class USBInsteadNetInterceptorKt {
    public static final String TAG = "USBTransTemplate";
}
