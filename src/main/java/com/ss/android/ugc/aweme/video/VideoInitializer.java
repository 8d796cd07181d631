package com.ss.android.ugc.aweme.video;

import android.content.Context;

/**
 * Readies the video side once the network stack is up: the video cache folder under the media
 * root (MediaFileHelper's layout, which finds the app through AppContextManager) exists from then on.
 */
public final class VideoInitializer {
    private VideoInitializer() {
    }

    public static void init(Context context) {
        MediaFileHelper.getSubDirectory("video");
    }
}
