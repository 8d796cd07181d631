/*
 * Bundles what a recorder takes from its host: camera settings, auto-preview and audio switches,
 * and a surface holder.
 */
package com.ss.android.ugc.aweme.services.external.ability.camera;

import android.view.SurfaceHolder;

public interface IAVRecorderContext {

    IAVCameraContext getCameraContext();

    boolean isAutoPreview();

    /**
     * 是否录制音频
     */
    boolean getEnableAudioRecord();

    /**
     * 外部提供的 surfaceHolder
     */
    SurfaceHolder getSurfaceHolder();
}
