/*
 * Drives a camera preview onto a GLSurfaceView through an external OpenGL texture, and reads each
 * drawn frame back into a byte buffer for listeners and a delegate. startPreview picks a preview
 * size, then either queues setupCamera on the GL thread or calls restartPreview, which drops the
 * frame texture, reruns setupCamera, reconfigures the renderer and asks for a render. The
 * SurfaceTexture listener asks for renders while no restart is pending; onDrawFrame latches the
 * camera image, draws it into pixelBuffer, hands the pixels on and draws to screen. The ready and
 * started flags gate this work, and stopPreview queues GL cleanup before closing the camera.
 */
package com.ss.android.bytedcert.camera.display;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Size;

import com.ss.android.bytedcert.camera.common.CameraDisplay;
import com.ss.android.bytedcert.camera.common.CameraFactory;
import com.ss.android.bytedcert.camera.common.CameraListeners;
import com.ss.android.bytedcert.camera.common.FrameDetector;
import com.ss.android.bytedcert.camera.common.gl.GlUtil;
import com.ss.android.bytedcert.camera.common.gl.TextureHelper;
import com.ss.android.bytedcert.dialog.camera.api.CameraDialog;
import com.ss.android.bytedcert.face.CameraStateDetector;
import com.ss.android.bytedcert.face.FaceFlowTracker;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.utils.Accelerometer;
import com.ss.android.bytedcert.utils.EventReporter;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.InitParamHolder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONObject;

public class CameraDisplayV2 extends CameraDisplay {

    /**
     * Starts at 1, and startPreview only ever sets it to 1 again; setupCamera passes it to
     * setCameraId.
     */
    private int cameraFacing = 1;

    /**
     * Counts frames drawn since the last startPreview; frame 0 fires the first-frame events and
     * the value is passed to the frame detector.
     */
    private int frameCount2 = 0;
    /**
     * When true, onDrawFrame catches GlException from both draw calls, reports it and runs the
     * frame detector; when false those exceptions propagate out of onDrawFrame.
     */
    private boolean glErrorDetectEnabled = false;

    final private CameraController mCameraController;
    private List<Size> previewSizes;

    /**
     * Stays null unless the video or flip branch of startPreview sets it, in which case
     * setupCamera falls back to 640x480.
     */
    private Size previewSize;
    private CameraListeners.SizeListener previewSizeListener;
    private CameraListeners.FrameListener frameListener;
    private FrameDetector frameDetector;

    public CameraDisplayV2(Context context, CameraDialog dialog, CameraListeners.SizeListener sizeListener,
                           GLSurfaceView surfaceView, boolean isFullScreen, boolean isMirror) {
        super(context, dialog, sizeListener, surfaceView, isFullScreen, isMirror);

        mCameraController = new CameraController(context);

        // Read once at construction; a setting that is not a Boolean leaves detection off, and a
        // frame config that is not a JSONObject leaves frameDetector null.
        Object glObj = InitParamHolder.getInstance().getResolver().getSetting("gl_error_detect_enabled");
        if (glObj instanceof Boolean) {
            this.glErrorDetectEnabled = (boolean)glObj;
        }

        Object frameDetectConfig = InitParamHolder.getInstance().getResolver().getSetting("frame_detect_config");
        if (frameDetectConfig instanceof JSONObject) {
            frameDetector = new FrameDetector((JSONObject)frameDetectConfig);
        }
    }

    @Override
    public void startPreview() {
        ready = false;
        mCameraController.stopPreview();
        // Sizes are chosen only while no camera device exists, so a restart with an open device
        // keeps the earlier previewSize.
        if (mCameraController.getCameraDevice() == null) { //init Camera
            if (dialog != null) {
                dialog.recordTimestamp("face_camera_setup", "face_detect_timestamp");
            }
            if (mCameraController.isBackCamera()) {
                cameraFacing = 1;
            }
            previewSizes = new ArrayList<>();
            previewSizes.addAll(Arrays.asList(mCameraController.getSupportedPreviewSizes()));
            Size videoSize = new Size(1280, 720);
            // Size equality compares width and height, so 1280x720 is picked only for the "video"
            // detection type and only if the camera lists that exact size.
            if (dialog != null && dialog.getLiveInfo() != null && "video".equals(dialog.getLiveInfo().detectionType) && previewSizes.contains(videoSize)) {
                previewSize = videoSize;
            }
            // Flip overrides any earlier choice. The full-screen size is appended to previewSizes;
            // when it is null, 1280x720 is forced even if the camera does not list it.
            if (flip) {
                Size fullScreenSize = mCameraController.getFullScreenSize();
                if (fullScreenSize != null) {
                    previewSizes.add(fullScreenSize);
                    previewSize = fullScreenSize;
                    CertLogger.debug("CameraDisplayV2 ", "previewSize full " + fullScreenSize);
                } else {
                    previewSize = videoSize;
                }
            }
        }

        // Mode 1 queues setupCamera straight onto the GL thread, skipping restartPreview's guards
        // and renderer reconfiguration. Other modes go through restartPreview, which returns early
        // unless a camera device exists.
        if (dialog != null && dialog.getPreviewMode() == 1) {
            surfaceView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    setupCamera();
                }
            });
            surfaceView.forceLayout();
            surfaceView.requestRender();
        } else {
            restartPreview(frameCount);
        }
        frameCount2 = 0;
    }


    /**
     * Must run on the GL thread because it creates a GL texture. cameraId holds that texture's
     * name; -1 means none, so one texture and SurfaceTexture are reused until deleteTexture resets
     * it.
     */
    private void setupCamera() {
        if (cameraId == -1) {
            this.cameraId = TextureHelper.createExternalTexture();
            this.surfaceTexture = new SurfaceTexture(this.cameraId);
            this.surfaceTexture.setOnFrameAvailableListener(frameAvailableListener);
        }

        if (previewSize == null) {
            previewSize = new Size(640, 480);
        }

        mCameraController.setCameraId(cameraFacing);
        mCameraController.configure(previewSize.getWidth(), previewSize.getHeight());

        // width takes the short side and height the long side, so 1280x720 gives width 720 and
        // height 1280.
        width = Math.min(previewSize.getWidth(), previewSize.getHeight());
        height = Math.max(previewSize.getWidth(), previewSize.getHeight());

        mCameraController.setPreviewTexture(surfaceTexture);

        boolean isFlip = mCameraController.isBackCamera();
        glRenderer.setOrientation(mCameraController.getSensorOrientation(), isFlip);
        mCameraController.openCamera();
        CertLogger.info("CameraDisplayV2 ", " height " + height + " width " + width + " isFlip " + isFlip);
        BytedCertManager.getInstance().postEventMessage(dialog.getParams().scene, "camera_preview");
    }


     /**
      * Stores the surface size in the orientation and rotation fields, which are kept apart from
      * this.width and this.height for the preview. In mirror mode a centred 360-pixel square is
      * cropped: with 720x1280, dx = (720-360)*0.5/720 = 0.25 and dy = (1280-360)*0.5/1280 =
      * 0.359375.
      */
     private void setViewport(int width, int height) {
        orientation = width;
        this.rotation = height;
        GLES20.glViewport(0, 0, orientation, this.rotation);
       if (mirror) {
            glRenderer.setDisplayMode(0);
            float dx = ((this.width - 360) * 0.5f) / this.width;
            float dy = ((this.height - 360) * 0.5f) / this.height;
            glRenderer.setCropRect(dx, dy, 1 - dx, 1 - dy);
            glRenderer.setMargin(0.05f);
        }
        glRenderer.setSizes(orientation, this.rotation, this.width, this.height);
    }

    /**
     * Subtracts one from the accelerometer direction; only 0 goes negative, and 0^3 wraps it to 3,
     * so 0→3, 1→0, 2→1, 3→2.
     */
    private int getDisplayRotation() {
        int orientation = Accelerometer.getDirection();
        int rotation = orientation - 1;
        if (rotation < 0) {
            rotation = orientation ^ 3;
        }
        return rotation;
    }

    @Override
    public void setWhiteBalance(CameraFactory.WhiteBalanceType type) {
        if (mCameraController == null) {
            return;
        }
        // The delegate is told only when the controller returns a non-empty match.
        String matchWB = mCameraController.setWhiteBalance(type);
        if (!TextUtils.isEmpty(matchWB) && delegate != null) {
            delegate.onWhiteBalanceMatched(matchWB);
        }
    }

    @Override
    public void setResultCallback(ResultCallback resultCallback) {
        mCameraController.setDepthCallback(resultCallback);
    }

    @Override
    public void setStateCallback(StateCallback stateCallback) {
        mCameraController.setWhiteBalanceCallback(stateCallback);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Skips GL state setup once ready is set.
        if (ready) {
            return;
        }
        GLES20.glEnable(GLES20.GL_DITHER);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if(ready || glRenderer == null) {
            return;
        }
        setViewport(width, height);
        // The timestamp is reset so the first interval that onDrawFrame measures starts at this
        // surface change.
        glRenderer.configure(textureCount > 0, this.width, this.height);
        timestamp = System.currentTimeMillis();
    }

     @Override
    public void onDrawFrame(GL10 gl) {
        // Recomputed on every frame: with no dialog, or once liveness is done, drawing stops.
        // started stays true while a restart is queued.
        ready = dialog == null || dialog.isLiveDone();
        if (started || ready || glRenderer == null) {
            return;
        }

        if (mCameraController.getCameraDevice() == null) {
            return;
        }

        // Created lazily as 4 bytes per pixel (720x1280 gives 3,686,400 bytes). Restart and stop
        // null it, so the next frame sizes it for the current preview.
        if (pixelBuffer == null) {
            pixelBuffer = ByteBuffer.allocate(height * width * 4);
        }
        // Runs before this frame is drawn, so the listener gets the pixels from the previous
        // frame, or zeros on the first frame.
        if (frameListener != null) {
            frameListener.onFrame(pixelBuffer.array(), width, height);
        }

        if (textures == null) {
            textures = new int[1];
            GlUtil.createTextures(width, height, textures, GLES20.GL_TEXTURE_2D);
        }

        // Latches the newest camera image into the external texture; this is only valid on the GL
        // thread that owns the texture.
        this.surfaceTexture.updateTexImage();

        long now = System.currentTimeMillis();
        // Milliseconds since the last frame, or since onSurfaceChanged for the first frame.
        long frameInterval = now - this.timestamp;
        this.timestamp = now;
        if (this.frameListener != null) {
            this.frameListener.onStateChanged((int) frameInterval);
        }

        if (flip) {
            GLES20.glClearColor(0, 0, 0, 0);
        } else {
            GLES20.glClearColor(1, 1, 1, 1);
        }

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Rewinds so drawToBuffer fills the buffer from position 0.
        pixelBuffer.rewind();
        if (glErrorDetectEnabled) {
            // If drawToBuffer throws, the raw camera texture is drawn to screen instead.
            int frameTexture = cameraId;
            try {
                frameTexture = glRenderer.drawToBuffer(cameraId, pixelBuffer, null);
            } catch (GlUtil.GlException e) {
                CertLogger.error("CameraDisplayV2 ", "glUseProgram fail msg=" + e.getMessage());
                JSONObject params = new JSONObject();
                try {
                    params.put("fail_step", "frame_loop");
                    params.put("fail_reason", CertLogger.getStackTrace(e));
                } catch (Exception ex) {
                    //ignored
                }

                EventReporter.post(new EventReporter.Event("camera_error", params));
            }

            if (delegate != null) {
                // buffer is rebuilt only when the preview size changes. Only mode and type, the
                // width and height, reach the delegate; the pixels come from pixelBuffer.
                if (buffer == null || this.type != height || this.mode != width ) {
                    this.mode = width;
                    this.type = height;
                    buffer = new byte[this.mode * this.type * 4];
                }
                int rotation = getDisplayRotation();

                delegate.onFrame(pixelBuffer.array(), rotation, null, mode, type);
            }


            if (frameDetector != null) {
                frameDetector.detectFrame(pixelBuffer.array(), width, height, frameCount2);
            }

            // Restores the surface-sized viewport from setViewport before drawing to screen.
            GLES20.glViewport(0, 0, orientation, this.rotation);
            try {
                glRenderer.drawFrame(frameTexture, textureCount);
            } catch (GlUtil.GlException e) {
                CertLogger.error("CameraDisplayV2 ", "glUseProgram fail msg=" + e.getMessage());
                JSONObject params = new JSONObject();
                try {
                    params.put("fail_step", "frame_loop");
                    params.put("fail_reason", CertLogger.getStackTrace(e));
                } catch (Exception ex) {
                    //ignored
                }

                EventReporter.post(new EventReporter.Event("camera_error", params));
            }

        } else {
            // In this branch a GlException is not caught and leaves onDrawFrame.
            int frameTexture = glRenderer.drawToBuffer(cameraId, pixelBuffer, null);
            if (delegate != null) {
                if (buffer == null || this.type != height || this.mode != width ) {
                    this.mode = width;
                    this.type = height;
                    buffer = new byte[this.mode * this.type * 4];
                }
                int rotation = getDisplayRotation();

                delegate.onFrame(pixelBuffer.array(), rotation, null, mode, type);
            }
            //绘制实时图像
            GLES20.glViewport(0, 0, orientation, this.rotation);
            glRenderer.drawFrame(frameTexture, textureCount);
        }

        // Fires once per startPreview, because startPreview resets frameCount2 to 0.
        if (frameCount2 == 0) {
            EventReporter.post(new EventReporter.Event("flow_step", FaceFlowTracker.buildEvent("camera", "frame_1")));
            EventReporter.post(new EventReporter.Event("on_camera_state_change", CameraStateDetector.CameraState.FIRST_FRAME));
        }
        frameCount2++;
    }


    @Override
    public void stopPreview() {
        // Texture deletion must run on the GL thread, so it is queued before the view pauses.
        // Setting ready then blocks restartPreview and the surface callbacks.
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                pixelBuffer = null;
                releaseGlResources();
                if (glRenderer != null) {
                    glRenderer.release();
                }
            }
        });
        surfaceView.onPause();

        ready = true;
        mCameraController.closeCamera();
    }

    public void releaseGlResources() {
        deleteTexture();
        deleteFrameTexture();
    }

    /**
     * Resetting to -1 makes the next setupCamera create a new texture and SurfaceTexture.
     */
    private void deleteTexture() {
        if (cameraId != -1)
            GLES20.glDeleteTextures(1, new int[]{cameraId}, 0);
        cameraId = -1;
    }

    private void deleteFrameTexture() {
        if (textures != null) {
            GLES20.glDeleteTextures(1, textures, 0);
            textures = null;
        }
    }

    /**
     * Returns early when there is no camera device, a restart is already pending, the preview is
     * ready, or there is no renderer. started stays true until the queued GL work ends, which
     * holds off onDrawFrame and frame-driven renders meanwhile. The size listener gets the long
     * side first.
     */
    public void restartPreview(int frameCount) {
        if (mCameraController.getCameraDevice() == null || started || ready || glRenderer == null) {
            CertLogger.info("CameraDisplayV2 ", "camera device " + mCameraController.getCameraDevice());
            return;
        }

        this.frameCount = frameCount;
        started = true;
        mCameraController.stopPreview();
        surfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (pixelBuffer != null) {
                    pixelBuffer.clear();
                }

                pixelBuffer = null;
                deleteFrameTexture();
                setupCamera();

                glRenderer.configure(textureCount > 0, width, height);
                glRenderer.setSizes(orientation, rotation, width, height);
                if (previewSizeListener != null) {
                    previewSizeListener.onSizeChanged(height, width);
                }

                started = false;
                surfaceView.requestRender();
            }
        });
    }

    /**
     * Frames can arrive off the GL thread; this only asks for a render, and not while a restart is
     * pending.
     */
    private final SurfaceTexture.OnFrameAvailableListener frameAvailableListener = new SurfaceTexture.OnFrameAvailableListener() {
        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            if (!started) {
                surfaceView.requestRender();
            }
        }
    };
}
