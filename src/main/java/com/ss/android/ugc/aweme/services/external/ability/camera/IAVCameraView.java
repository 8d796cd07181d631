/*
 * Exposes a camera as an Android view group that is started with a recorder context, tied to a
 * lifecycle, previewed, and asked for still pictures.
 */
package com.ss.android.ugc.aweme.services.external.ability.camera;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface IAVCameraView {
    /**
     * 打开相机
     */
    void start(IAVRecorderContext iavRecorderContext);

    ViewGroup asCameraView();

    /**
     * Whether preview rendering begins without this call is governed by
     * IAVRecorderContext.isAutoPreview.
     */
    void startPreview();

    void attachLifecycleOwner(LifecycleOwner lifecycleOwner);

    void setPreviewSize(int width, int height);

    void enableDoubleClickChangeCamera(boolean enable);

    /**
     * 拍照
     */
    void takePicture(int maxWidth, int maxHeight, Function1<? super byte[], Unit> bytes, Function1<? super Exception, Unit> error);
}
