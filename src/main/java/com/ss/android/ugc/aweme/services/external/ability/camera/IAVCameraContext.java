/*
 * Describes how a camera is set up: the size it renders at, whether lifecycle events open and
 * close it, and which lens it starts with.
 */
package com.ss.android.ugc.aweme.services.external.ability.camera;

public interface IAVCameraContext {
    /**
     * 配置渲染分辨率
     */
    int[] getCameraRenderSize();

    /**
     * 相机是否跟随生命周期自动打开和关闭，总开关，
     * 外部可定制，另外还有一个开关（startPreview是否自动启动渲染）在
     * {@link IAVRecorderContext#isAutoPreview()}
     * */
    boolean getCameraAutoOpenOrCloseByLifecycle();

    /**
     * 默认镜头
     */
    AVCameraFacing getDefaultCameraFacing();
}
