/*
 * Describes what a share target offers a share sheet: a weight, name and description, an enabled
 * state, availability checks against a Context or a Sharer, and binding its icon into a
 * RemoteImageView. DefaultImpls holds the static bridge that supplies isImage when a caller leaves
 * it out and then forwards to setIconRes.
 */
package com.ss.android.ugc.aweme.sharer;

import android.content.Context;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;

import kotlin.Metadata;

@Metadata
public interface ShareIconBinder {
    float getWeight();
    String getName();
    String getDescription();
    boolean isEnabled();
    boolean canShare(Context context);
    boolean canShareTo(Sharer sharer, Context context);

    void setIconRes(RemoteImageView remoteImageView, boolean isImage);

    @Metadata
    final class DefaultImpls {
        public static ChangeQuickRedirect quickRedirect;

        // Kotlin default-argument bridge: isImage defaults to false when bit 2 of mask is set.
        public static void setIconRes$default(ShareIconBinder shareIconBinder, RemoteImageView remoteImageView, boolean isImage, int mask, Object marker) {
            // When the proxy reports isSupported, the call counts as handled and setIconRes is not
            // reached.
            if(PatchProxy.proxy(new Object[]{shareIconBinder, remoteImageView, Byte.valueOf(isImage ? (byte) 1 : (byte) 0), Integer.valueOf(mask), marker}, null, quickRedirect, true, 35840).isSupported) {
                return;
            }
            // A non-null marker is rejected with UnsupportedOperationException; with a null marker
            // and mask 2, even isImage true is bound as false.
            if(marker == null) {
                if((mask & 2) != 0) {
                    isImage = false;
                }
                shareIconBinder.setIconRes(remoteImageView, isImage);
                return;
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setIconRes");
        }
    }
}
