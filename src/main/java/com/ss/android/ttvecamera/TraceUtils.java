/*
 * Puts Android systrace sections and a matching TraceRecorder log behind one static flag, so trace
 * calls do nothing while it is off. Synchronous sections go to both Trace and TraceRecorder, while
 * async sections go only to Trace and only on API 29 and above.
 */
package com.ss.android.ttvecamera;

import android.os.Build;
import android.os.Trace;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.vesdk.TraceRecorder;

public class TraceUtils {
    public static ChangeQuickRedirect patchRedirect;

    private static boolean enabled = false;

    /**
     * Synchronized on the class, and calls TraceRecorder.reset on every call, whether tracing is
     * being turned on or off.
     */
    public static synchronized void setEnabled(boolean isEnabled) {
        if (PatchProxy.proxy(
                new Object[] { (byte) (isEnabled ? 1 : 0) }, null, patchRedirect, true, 22693).isSupported) {
            return;
        }
        enabled = isEnabled;
        TraceRecorder.reset();
    }

    /**
     * Must be paired with endSection on the same thread, as Trace requires. If enabled changes
     * between the two calls, one side is skipped and the pair no longer matches.
     */
    public static void beginSection(String sectionName) {
        if (PatchProxy.proxy(new Object[] { sectionName }, null, patchRedirect, true, 22697).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        Trace.beginSection(sectionName);
        TraceRecorder.begin(sectionName);
    }

    public static void endSection() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, 22694).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        Trace.endSection();
        TraceRecorder.end();
    }

    /**
     * The begin and end of one async section must use the same name and cookie, which lets
     * overlapping sections with the same name be told apart. Below API 29 both calls do nothing.
     */
    public static void beginAsyncSection(String sectionName, int cookie) {
        if (PatchProxy.proxy(
                new Object[] { sectionName, cookie }, null, patchRedirect, true, 22695).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            Trace.beginAsyncSection(sectionName, cookie);
        }
    }

    public static void endAsyncSection(String sectionName, int cookie) {
        if (PatchProxy.proxy(
                new Object[] { sectionName, cookie }, null, patchRedirect, true, 22696).isSupported) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            Trace.endAsyncSection(sectionName, cookie);
        }
    }
}
