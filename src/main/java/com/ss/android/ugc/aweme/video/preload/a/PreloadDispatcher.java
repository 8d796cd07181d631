/*
 * Forwards pairs of event type and log strings to a single static EventCallback.
 */
package com.ss.android.ugc.aweme.video.preload.a;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class PreloadDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static EventCallback listener;

    public static void dispatch(String type, String log) {
        if (PatchProxy.proxy(new Object[]{type, log}, null, changeQuickRedirect, true, 38967).isSupported) {
            return;
        }
        // With no listener registered, the event is silently dropped.
        if (listener != null)
            listener.onEvent(type, log);
    }

    /**
     * Receives each dispatched pair synchronously, on the thread that called dispatch.
     */
    public interface EventCallback {
        void onEvent(String type, String log);
    }

}
