/*
 * Schedules a one-shot Choreographer frame callback that hands the frame time in nanoseconds, with
 * a caller-supplied id, to native code.
 */
package com.zenlafen.animax;

import android.view.Choreographer;

public class VSyncMonitor {

    public static void requestVSync(final long callbackId) {
        // Each callback fires once; another frame needs another requestVSync call.
        Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                dispatchFrame(callbackId, frameTimeNanos);
            }
        });
    }

    private static void dispatchFrame(long callbackId, long frameTimeNanos) {
        nativeInvokeCallback(callbackId, frameTimeNanos);
    }

    private static native void nativeInvokeCallback(long callbackId, long frameTimeNanos);
}
