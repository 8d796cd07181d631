/*
 * Chooses which VideoInfo to play. For a VideoRef it hands off to VideoUtils.selectVideoInfo with
 * an index one below the ordinal of Resolution.Standard. For a VideoModel it returns null, and it
 * never intercepts play. The changeQuickRedirect hook lets a patch replace the VideoRef path.
 */
package com.ss.android.videoshop.api.impl;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.videoshop.api.VideoInfoSelector;
import com.ss.android.videoshop.utils.VideoUtils;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;

public class DefaultVideoSelector implements VideoInfoSelector {
    // Set by the hotfix framework to redirect calls to patched code.
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public VideoInfo selectVideoInfoToPlay(VideoModel videoModel) {
        // The VideoModel overload yields no selection, so callers using it must cope with a null
        // result.
        return null;
    }

    @Override
    public VideoInfo selectVideoInfoToPlay(VideoRef videoRef) {
        // When a patch reports the call as supported, its returned object is cast to VideoInfo and
        // replaces the default selection.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoRef}, this, changeQuickRedirect, false, 45996);
        if (result.isSupported) {
            return (VideoInfo) result.result;
        }

        return VideoUtils.selectVideoInfo(videoRef, Resolution.Standard.ordinal() - 1);
    }

    @Override
    public boolean interceptPlayWhenVideoInfoReady(VideoRef videoRef) {
        // Never holds back playback, whether for info readiness here or for network type below.
        return false;
    }

    @Override
    public boolean interceptPlay(NetworkUtils.NetworkType type) {
        return false;
    }
}
