/*
 * Pairs an on/off flag, false by default, with a VideoShareInfoStruct that starts null. The two
 * are set separately, so enable may be true while videoShareInfo is still null.
 */
package com.ss.android.ugc.aweme.services.social.composer.slabs;

import com.ss.android.ugc.aweme.services.social.composer.Slab;
import com.ss.ugc.aweme.VideoShareInfoStruct;

import kotlin.Metadata;

@Metadata
public final class InteractInfo implements Slab {
    private boolean enable;
    private VideoShareInfoStruct videoShareInfo;

    public final boolean getEnable() {
        return this.enable;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final VideoShareInfoStruct getVideoShareInfo() {
        return this.videoShareInfo;
    }

    public final void setVideoShareInfo(VideoShareInfoStruct videoShareInfo) {
        this.videoShareInfo = videoShareInfo;
    }
}
