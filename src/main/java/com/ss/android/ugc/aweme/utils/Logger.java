/*
 * Static wrappers over android.util.Log: v, d, i and w print only while isDebug is set, and e
 * always prints. isDebug starts from DebugConfig.isOpen() at class load and debug() can switch it
 * on, but nothing here switches it off.
 */
package com.ss.android.ugc.aweme.utils;

import android.util.Log;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.debug.DebugConfig;

public class Logger {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read once when the class loads; later DebugConfig changes are not seen unless debug() is
     * called.
     */
    private static boolean isDebug = DebugConfig.isOpen();

    public static void debug() {
        isDebug = true;
    }

    public static void v(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 38009).isSupported) {
            return;
        }
        if (isDebug) Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 38010).isSupported) {
            return;
        }
        // Not gated by isDebug, so errors reach logcat in every build.
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 38011).isSupported) {
            return;
        }
        if (isDebug) Log.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 38012).isSupported) {
            return;
        }
        if (isDebug) Log.d(tag, msg);
    }


    public static void i(String tag, String msg) {
        if (PatchProxy.proxy(new Object[]{tag, msg}, null, changeQuickRedirect, true, 38013).isSupported) {
            return;
        }
        if (isDebug) Log.i(tag, msg);

    }
}
