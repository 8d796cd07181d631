/*
 * Turns user-driven progress updates into seeks on the playback controller. Updates that did not
 * come from the user are ignored, and so are updates for a controller that has already been
 * released.
 */
package com.ss.android.videoshop.api.impl;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.videoshop.api.PlayProgressHandler;
import com.ss.android.videoshop.controller.PlaybackController;
import com.ss.android.videoshop.context.VideoContext;

public class SeekProgressHandler implements PlayProgressHandler {
    // Set by the hotfix framework to redirect calls to patched code.
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onProgressUpdate(VideoContext videoContext, PlaybackController playbackController, int position,
                                 int duration, boolean fromUser) {
        // The boolean is boxed as a Byte holding 1 or 0 so it fits the proxy's Object array. If a
        // patch handles the call, the default logic is skipped.
        if (PatchProxy.proxy(new Object[]{videoContext, playbackController, new Integer(position), new Integer(duration), new Byte(fromUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 45994).isSupported) {
            return;
        }

        // A released controller is left untouched, so no seek is issued to it.
        if (playbackController.isReleased()) {
            return;
        }

        // Only user-originated updates seek. Progress reported by playback itself would otherwise
        // seek back onto the position it just reached.
        if (fromUser) {
            playbackController.seekTo(position, 300L);
        }
    }

}
