/*
 * Abstract base for GLSurfaceView renderers that drive a face liveness or video recording session
 * through a single AudioCommandSender delegate. The constructor sets the view up for OpenGL ES 2
 * with on-demand rendering and fills a vertex buffer. init or initForType then creates the
 * delegate and stores its initialize result in status. setLiveInfo, setConfig, reset, getCameraId
 * and release forward to that delegate, so they must come after an init call. Before init, or
 * after release clears the delegate, all of them return -1 except release, which returns 0.
 * Subclasses supply preview, white balance and callback handling.
 */
package com.ss.android.bytedcert.camera.common;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.camera.common.gl.GlGeometry;
import com.ss.android.bytedcert.camera.common.gl.GlRenderer;
import com.ss.android.bytedcert.face.flow.FaceDetectFlow;
import com.ss.android.bytedcert.dialog.camera.api.CameraDialog;
import com.ss.android.bytedcert.dialog.cert.info.CertDialog;
import com.ss.android.bytedcert.live.base.AudioCommandSender;
import com.ss.android.bytedcert.face.FaceLivenessTask;
import com.ss.android.bytedcert.face.contract.FaceContract;
import com.ss.android.bytedcert.model.LiveInfo;
import com.ss.android.bytedcert.video.VideoLivenessTask;
import com.ss.android.bytedcert.video.VideoRecordTask;
import com.ss.android.cert.manager.CertLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 与一张图像关联的用于更新的渲染器
 */
@SuppressWarnings("unchecked")
public abstract class CameraDisplay implements GLSurfaceView.Renderer {
    public static boolean debug;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected int cameraId = -1;
    protected boolean started = false;
    /**
     * Frame size that updateSize hands to VideoRecordTask.startRecord.
     */
    protected int width;
    protected int height;
    protected int orientation;
    protected int rotation;
    protected int frameCount = 0;
    protected boolean ready = false;
    /**
     * Null until init or initForType assigns it; release sets it back to null, and the forwarding
     * methods check for that.
     */
    protected AudioCommandSender delegate = null;
    protected byte[] buffer = null;
    protected int mode = 0;
    protected int type = 0;
    protected int quality = 100;
    protected String label = "";
    /**
     * Result of the delegate's initialize call from the last init or initForType; it is public, so
     * outside code can also write it, and getStatus reads it back.
     */
    public int status = 0;

    protected final CameraListeners.SizeListener listener;
    protected final Context context;
    protected final boolean mirror;
    public final boolean flip;

    protected final GLSurfaceView surfaceView;
    protected final CameraDialog dialog;
    protected final FloatBuffer vertexBuffer;
    /**
     * Copied once from the dialog in the constructor into a final field, so this value stays fixed
     * for the life of the display.
     */
    protected final int textureCount;
    protected GlRenderer glRenderer;
    protected SurfaceTexture surfaceTexture;
    protected ByteBuffer pixelBuffer;
    protected int[] textures;
    protected long timestamp;

    public CameraDisplay(Context context, CameraDialog dialog, CameraListeners.SizeListener listener, GLSurfaceView glView, boolean flip, boolean mirror) {
        this.listener = listener;
        this.context = context;
        this.mirror = mirror;
        this.flip = flip;
        surfaceView = glView;
        // GLSurfaceView throws if the client version is set after setRenderer or if the render
        // mode is set before it, so these three calls must keep this order. With
        // RENDERMODE_WHEN_DIRTY a frame is drawn only when a render is requested, not
        // continuously.
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(this);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // A direct buffer in native byte order is what OpenGL can read; each float takes 4 bytes,
        // so 8 vertex floats, for example, need 32 bytes. position(0) rewinds after put so reads
        // begin at the first vertex.
        vertexBuffer = ByteBuffer.allocateDirect(GlGeometry.VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(GlGeometry.VERTICES).position(0);
        this.dialog = dialog;
        this.textureCount = this.dialog.getTextureCount();
    }

    public AudioCommandSender getDelegate() {
        return this.delegate;
    }

    // 按当前尺寸开始录制
    public void updateSize() {
        // When the PatchProxy call reports isSupported, the method returns at once and skips its
        // own body; most methods here open with the same guard, each with its own number.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10943).isSupported) {
            return;
        }
        // Only a VideoRecordTask delegate, as init creates, starts recording; with any other
        // delegate, or null, the call does nothing.
        if (delegate instanceof VideoRecordTask)
            ((VideoRecordTask)delegate).startRecord(width, height);
    }

    public void setRecording(boolean end) {
        // The flag is boxed for the proxy as a Byte: 1 for true, 0 for false.
        if (PatchProxy.proxy(new Object[]{new Byte(end ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10940).isSupported) {
            return;
        }
        // end goes straight to stopRecord; nothing happens unless the delegate is a
        // VideoRecordTask.
        if (delegate instanceof VideoRecordTask)
            ((VideoRecordTask)delegate).stopRecord(end);
    }

    public void init(Bundle data, CertDialog dialog) {
        if (PatchProxy.proxy(new Object[]{data, dialog}, this, changeQuickRedirect, false, 10938).isSupported) {
            return;
        }
        // Replaces the delegate with a recording task tied to the cert dialog; status then holds
        // its initialize result.
        delegate = new VideoRecordTask(dialog);
        status = delegate.initialize(context, data);
    }


    public void initForType(FaceContract.FaceView listener, FaceDetectFlow flow, Bundle data) {
        if (PatchProxy.proxy(new Object[]{listener, flow, data}, this, changeQuickRedirect, false, 10941).isSupported) {
            return;
        }
        // The detection type picks the delegate. "video" uses VideoLivenessTask; "still",
        // "motion_with_reflection" and any other value use FaceLivenessTask and differ only in the
        // live type name recorded. A null type throws NullPointerException in the switch.
        String type = flow.getDetectionType();
        switch (type) {
            case "video":
                delegate = new VideoLivenessTask();
                flow.getCacheManager().setLiveTypeName("视频活体");
                status = delegate.initialize(context, data);
                break;
            case "still":
                delegate = new FaceLivenessTask((FaceContract.FaceView) listener);
                flow.getCacheManager().setLiveTypeName("静默活体");
                status = delegate.initialize(context, data);
                break;
            case "motion_with_reflection":
                delegate = new FaceLivenessTask((FaceContract.FaceView) listener);
                flow.getCacheManager().setLiveTypeName("带炫彩的动作活体");
                status = delegate.initialize(context, data);
                break;
            default:
                delegate = new FaceLivenessTask((FaceContract.FaceView) listener);
                flow.getCacheManager().setLiveTypeName("动作活体");
                status = delegate.initialize(context, data);
                break;
        }
    }

    public int release() {
        // With a supported proxy, its result is unboxed and returned as the int result.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10946);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Stays 0 when there is no delegate. Clearing the field afterwards means a second release
        // returns 0 and the forwarding methods return -1.
        int result = 0;
        if (this.delegate != null) {
            result = this.delegate.release();
            this.delegate = null;
        }
        return result;
    }

    /** Resets the delegate for a new run; -1 when there is none. */
    public int reset() {
        return this.delegate == null ? -1 : this.delegate.reset();
    }

    public int getCameraId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10942);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The id comes from the delegate, not from the cameraId field.
        if (this.delegate != null)
            return this.delegate.getCameraId();
        return -1;
    }

    public abstract void startPreview();
    public abstract void stopPreview();

    public abstract void setWhiteBalance(CameraFactory.WhiteBalanceType type);
    public abstract void setResultCallback(ResultCallback callback);
    public abstract void setStateCallback(StateCallback callback);

    public void onResume() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 10944);
        if (proxyResult.isSupported) {
            return;
        }
        // A new GlRenderer is made on each resume and is in place before the view's GL thread
        // resumes.
        glRenderer = new GlRenderer();
        surfaceView.onResume();
    }

    public int setLiveInfo(LiveInfo data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10945);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (this.delegate == null) return -1;
        // The log line is written after the delegate call, whatever result it returns.
        int result = this.delegate.onLiveInfo(data);
        CertLogger.log("debug1  mCameraDisplay", "SetParam");
        return result;
    }

    public int setConfig(int[] sizes, float[] config) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sizes, config}, this, changeQuickRedirect, false, 10939);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        if (this.delegate == null) return -1;
        CertLogger.log("debug1  mCameraDisplay", "SetConfig");
        // check params
        int result = this.delegate.validateConfig();
        if (result != 0) return result;
        result = this.delegate.onFaceData(sizes, config);
        return result;
    }
    //getter
    public int getStatus() {
        return this.status;
    }

    public interface StateCallback {
        void onStateChanged(boolean pr, boolean en, boolean co);
    }

    public interface ResultCallback {
        void onResult(boolean pr, boolean status);
    }
}
