/*
 * Answers playback-state queries by forwarding each one to the VideoController given at
 * construction. These include volume, position, playback flags, screen mode, frames, video info,
 * resolution, quality and engine. Every query method first passes its arguments, this instance,
 * the static patchRedirect, false and its own numeric id to PatchProxy.proxy. If the returned
 * result is marked supported, that result is cast and returned and the controller is never
 * consulted. Otherwise the controller answers, and a null controller yields a fixed fallback: zero
 * for numbers, false for flags and null for objects, except getPlayStartType and
 * getCurrentQualityDesc. The controller reference is the only instance state, so each answer
 * reflects what the controller reports at call time.
 */
package com.ss.android.videoshop.api.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.videoshop.api.VideoStateInquirer;
import com.ss.android.videoshop.context.VideoContext;
import com.ss.android.videoshop.controller.VideoController;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;

import java.util.List;

/**
 * 通过 VideoController 查询播放状态
 */
public class ControllerStateInquirer implements VideoStateInquirer {
    /**
     * Static, so every instance shares it; it is passed unchanged as the redirect argument of each
     * PatchProxy.proxy call and is never assigned in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Assigned only in the constructor and may be null, in which case every query returns its
     * fallback value instead of throwing.
     */
    private VideoController controller;

    /**
     * There is no null check, so passing null is accepted and turns every later query into a
     * fallback return.
     */
    public ControllerStateInquirer(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public float getVolume() {
        // The empty array means this query sends no arguments to the proxy. The id differs per
        // method: all query methods in this class use distinct ids.
        PatchProxyResult patchFloReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46000);
        if (patchFloReslt.isSupported) {
            // The cast unboxes to float, so when isSupported is true the result must be a non-null
            // Float; a null result would throw NullPointerException here, and a different type
            // would throw ClassCastException.
            return (Float) patchFloReslt.result;
        }
        // With no controller the volume reads as 0.0f, which callers cannot tell apart from a
        // controller that reports 0.0f.
        return controller != null ? controller.getVolume() : 0.0f;
    }

    @Override
    public float getMaxVolume() {
        PatchProxyResult patchFloReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46041);
        if (patchFloReslt.isSupported) {
            return (Float) patchFloReslt.result;
        }
        // Same fallback as getVolume: 0.0f when no controller exists.
        return controller != null ? controller.getMaxVolume() : 0.0f;
    }

    @Override
    public int getDuration() {
        PatchProxyResult patchIntResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46004);
        if (patchIntResult.isSupported) {
            return (Integer) patchIntResult.result;
        }
        // Returns 0 both when no controller exists and when the controller itself reports a zero
        // duration.
        return controller != null ? controller.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        PatchProxyResult patchIntResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46008);
        if (patchIntResult.isSupported) {
            return (Integer) patchIntResult.result;
        }
        // Like the duration, a missing controller reports position 0, so a position of 0 alone
        // does not prove a controller is present.
        return controller != null ? controller.getCurrentPosition() : 0;
    }

    @Override
    public boolean isStarted() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46011);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        // The && short-circuits, so the controller is read only when non-null, and a missing
        // controller reads as not started; all boolean state queries below follow this pattern.
        return controller != null && controller.isStarted();
    }

    @Override
    public boolean isShouldPlay() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46024);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        return controller != null && controller.isShouldPlay();
    }

    @Override
    public boolean isPlaying() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46030);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        // Each flag query asks the controller independently, so two flags read back to back may
        // come from different moments of playback.
        return controller != null && controller.isPlaying();
    }

    @Override
    public boolean isPlayed() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46018);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        return controller != null && controller.isPlayed();
    }

    @Override
    public boolean isPaused() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46038);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        return controller != null && controller.isPaused();
    }

    @Override
    public boolean isError() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46013);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        return controller != null && controller.isError();
    }

    @Override
    public boolean isReleased() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46022);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        return controller != null && controller.isReleased();
    }

    @Override
    public boolean isLoop() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 45997);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        return controller != null && controller.isLoop();
    }

    @Override
    public boolean isVideoPlayCompleted() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 45999);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        // False without a controller, so a missing controller is never reported as completed.
        return controller != null && controller.isVideoPlayCompleted();
    }

    @Override
    public Bitmap getBitmap(int width, int height) {
        // Width and height are boxed into the argument array in that order, so the proxy sees them
        // as Integer objects at index 0 and 1.
        PatchProxyResult patchBitmapResult = PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, this, patchRedirect, false, 46016);
        if (patchBitmapResult.isSupported) {
            return (Bitmap) patchBitmapResult.result;
        }
        // Null when there is no controller; callers must handle a null bitmap, and the controller
        // may also return null itself.
        return controller != null ? controller.getBitmap(width, height) : null;
    }

    @Override
    public Bitmap getBitmapMax(int width, int height, boolean isForLargeResolutionVideo) {
        // The flag reaches the proxy as a Byte, 1 for true and 0 for false, rather than a Boolean.
        // For example, getBitmapMax(720, 1280, true) sends {720, 1280, (byte) 1}.
        PatchProxyResult patchBitmapResult = PatchProxy.proxy(new Object[]{Integer.valueOf(width), Integer.valueOf(height), Byte.valueOf(isForLargeResolutionVideo ? (byte) (byte) 1 : (byte) 0)}, this, patchRedirect, false, 46005);
        if (patchBitmapResult.isSupported) {
            return (Bitmap) patchBitmapResult.result;
        }
        // The original boolean, not the Byte, is what the controller receives.
        return controller != null ? controller.getBitmapMax(width, height, isForLargeResolutionVideo) : null;
    }

    @Override
    public int getWatchedDuration() {
        PatchProxyResult patchIntResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46027);
        if (patchIntResult.isSupported) {
            return (Integer) patchIntResult.result;
        }
        // Reports 0 without a controller, the same value as no watch time at all.
        return controller != null ? controller.getWatchedDuration() : 0;
    }

    @Override
    public int getWatchedDurationForLastLoop() {
        PatchProxyResult patchIntResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46029);
        if (patchIntResult.isSupported) {
            return (Integer) patchIntResult.result;
        }
        // Same zero fallback as getWatchedDuration, applied to the last-loop figure.
        return controller != null ? controller.getWatchedDurationForLastLoop() : 0;
    }

    @Override
    public boolean isFullScreen() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46039);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        // Screen-mode flags all read false without a controller, so neither full nor half screen
        // is reported then.
        return controller != null && controller.isFullScreen();
    }

    @Override
    public boolean isHalfScreen() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46042);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        return controller != null && controller.isHalfScreen();
    }

    @Override
    public boolean isFullScreening() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46033);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        return controller != null && controller.isFullScreening();
    }

    @Override
    public boolean isEnteringFullScreen() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46002);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        return controller != null && controller.isEnteringFullScreen();
    }

    @Override
    public boolean isExitingFullScreen() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46036);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        return controller != null && controller.isExitingFullScreen();
    }

    @Override
    public long getStartPlayPosition() {
        PatchProxyResult patchLongResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46031);
        if (patchLongResult.isSupported) {
            return (Long) patchLongResult.result;
        }
        // The fallback is the long literal 0L to match the return type.
        return controller != null ? controller.getStartPlayPosition() : 0L;
    }

    @Override
    public SparseArray<VideoInfo> getVideoInfos() {
        PatchProxyResult patchSpaArrResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46028);
        if (patchSpaArrResult.isSupported) {
            // The cast is to raw SparseArray, so the element type is not checked at this point. A
            // wrong element type would only fail later, where an element is read as VideoInfo.
            return (SparseArray) patchSpaArrResult.result;
        }
        return controller != null ? controller.getVideoInfos() : null;
    }

    @Override
    public List<VideoInfo> getAllVideoInfoList() {
        PatchProxyResult patchListResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46023);
        if (patchListResult.isSupported) {
            // Raw List cast: element types are unchecked here, as with getVideoInfos.
            return (List) patchListResult.result;
        }
        return controller != null ? controller.getAllVideoInfoList() : null;
    }

    @Override
    public VideoInfo getCurrentVideoInfo() {
        PatchProxyResult patchVidInfoResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46037);
        if (patchVidInfoResult.isSupported) {
            return (VideoInfo) patchVidInfoResult.result;
        }
        return controller != null ? controller.getCurrentVideoInfo() : null;
    }

    @Override
    public Resolution getResolution() {
        PatchProxyResult patchResolResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 45998);
        if (patchResolResult.isSupported) {
            return (Resolution) patchResolResult.result;
        }
        // Null without a controller; this and getAutoResolution return null rather than a default
        // Resolution.
        return controller != null ? controller.getResolution() : null;
    }

    @Override
    public Resolution getAutoResolution() {
        PatchProxyResult patchResolResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46012);
        if (patchResolResult.isSupported) {
            return (Resolution) patchResolResult.result;
        }
        return controller != null ? controller.getAutoResolution() : null;
    }

    @Override
    public int getResolutionCount() {
        PatchProxyResult patchIntResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46014);
        if (patchIntResult.isSupported) {
            return (Integer) patchIntResult.result;
        }
        // A count of 0 is returned when no controller exists, which matches an empty resolution
        // set.
        return controller != null ? controller.getResolutionCount() : 0;
    }

    @Override
    public PlaybackParams getPlaybackParams() {
        PatchProxyResult patchChangeQuickRedirect = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46034);
        if (patchChangeQuickRedirect.isSupported) {
            return (PlaybackParams) patchChangeQuickRedirect.result;
        }
        // Null when there is no controller, so playback params cannot be read back before a
        // controller exists.
        return controller != null ? controller.getPlaybackParams() : null;
    }

    @Override
    public boolean isSystemPlayer() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46020);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        return controller != null && controller.isSystemPlayer();
    }

    @Override
    public Context getContext() {
        PatchProxyResult patchCtxResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46019);
        if (patchCtxResult.isSupported) {
            return (Context) patchCtxResult.result;
        }
        // Written as an if block instead of a ternary, but it behaves the same: the controller
        // value when present, otherwise null.
        if (controller != null) {
            return controller.getContext();
        }
        return null;
    }

    @Override
    public VideoContext getVideoContext() {
        PatchProxyResult patchContext = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46007);
        if (patchContext.isSupported) {
            return (VideoContext) patchContext.result;
        }
        if (controller != null) {
            return controller.getVideoContext();
        }
        return null;
    }

    @Override
    public boolean isReleaseEngineEnabled() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46035);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        // The explicit false fallback behaves the same as the && form used by the other flags.
        return controller != null ? controller.isReleaseEngineEnabled() : false;
    }

    @Override
    public VideoModel getVideoModel() {
        PatchProxyResult patchModelResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46015);
        if (patchModelResult.isSupported) {
            return (VideoModel) patchModelResult.result;
        }
        if (controller != null) {
            // The model comes straight from the controller; this class keeps no copy of it.
            return controller.getVideoModel();
        }
        return null;
    }

    @Override
    public String getFileHash() {
        PatchProxyResult patchStringResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46006);
        if (patchStringResult.isSupported) {
            return (String) patchStringResult.result;
        }
        if (controller != null) {
            return controller.getFileHash();
        }
        return null;
    }

    @Override
    public long getCacheFileSize() {
        PatchProxyResult patchLongResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46010);
        if (patchLongResult.isSupported) {
            return (Long) patchLongResult.result;
        }
        if (controller != null) {
            return controller.getCacheFileSize();
        }
        // Cache size falls back to 0L, matching the other long query.
        return 0L;
    }

    @Override
    public boolean isRenderStarted() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46025);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        return controller != null && controller.isRenderStarted();
    }

    @Override
    public boolean isDashSource() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46003);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        return controller != null && controller.isDashSource();
    }

    @Override
    public VideoEngineInfos getVideoEngineInfos(String videoId) {
        // videoId is the only proxy argument and is then handed to the controller unchanged, null
        // included.
        PatchProxyResult patchEngineResult = PatchProxy.proxy(new Object[]{videoId}, this, patchRedirect, false, 46001);
        if (patchEngineResult.isSupported) {
            return (VideoEngineInfos) patchEngineResult.result;
        }
        if (controller != null) {
            return controller.getVideoEngineInfos(videoId);
        }
        return null;
    }

    @Override
    public int getPlayStartType() {
        PatchProxyResult patchTypeResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46026);
        if (patchTypeResult.isSupported) {
            return (Integer) patchTypeResult.result;
        }
        if (controller != null) {
            return controller.getPlayStartType();
        }
        // Unlike the other int queries, the fallback here is 1 rather than 0.
        return 1;
    }

    @Override
    public String getCurrentQualityDesc() {
        PatchProxyResult patchStringResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46017);
        if (patchStringResult.isSupported) {
            return (String) patchStringResult.result;
        }
        if (controller != null) {
            return controller.getCurrentQualityDesc();
        }
        // Returns an empty string rather than null when there is no controller. The controller's
        // own value, which may itself be null, is passed through as is.
        return "";
    }

    @Override
    public boolean isCurrentAutoQuality() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46009);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        // False without a controller, so auto quality is never reported then.
        return controller != null ? controller.isCurrentAutoQuality() : false;
    }

    @Override
    public List<String> supportedQualityInfoList() {
        PatchProxyResult patchListResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46021);
        if (patchListResult.isSupported) {
            return (List) patchListResult.result;
        }
        // The controller's list is asked for once here to test for null. It is asked for again on
        // the return line, so the controller is called twice on that path.
        if (controller == null || controller.supportedQualityInfoList() == null) {
            return null;
        }
        return controller.supportedQualityInfoList();
    }

    @Override
    public TTVideoEngine getVideoEngine() {
        // The proxy id for this query is passed like all the others, and a supported result is
        // returned as the engine without consulting the controller.
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46032);
        if (patchResult.isSupported) {
            return (TTVideoEngine) patchResult.result;
        }
        if (controller != null) {
            // The engine object comes straight from the controller each call, so callers get
            // whatever engine the controller holds at that moment.
            return controller.getVideoEngine();
        }
        return null;
    }

    @Override
    public boolean isLoading() {
        PatchProxyResult patchBoolReslt = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 46040);
        if (patchBoolReslt.isSupported) {
            return (Boolean) patchBoolReslt.result;
        }
        // False without a controller, so a missing controller is never reported as loading.
        return controller != null && controller.isLoading();
    }


}
