/*
 * Drives a legacy android.hardware.Camera behind the CertCameraDevice interface for a
 * face-detection flow. open stores the callback, opens a camera through the HardwareAccess
 * compliance adapter, sets focus, flash and sizes, reports the outcome and then either schedules
 * onCameraReady on the GL thread or calls onError. startPreview later scales the zoom, applies the
 * requested preview size and starts frames into the given SurfaceTexture. The camera and
 * cameraInfo fields are shared by all methods: openCamera fills both and releaseCamera clears
 * camera. Successful opens and open failures are each reported as events.
 */
package com.ss.android.bytedcert.camera.refactor.system;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.camera.refactor.CertCameraDevice;
import com.ss.android.bytedcert.camera.refactor.CertCameraDevice.CameraCallback;
import com.ss.android.bytedcert.dialog.camera.api.CameraDialog;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.utils.EventReporter;
import com.ss.android.cert.manager.CertManager;
import com.ss.android.cert.manager.depend.HardwareAccess;
import com.ss.android.cert.manager.CertLogger;

import java.util.List;

import org.json.JSONObject;

public class SystemCameraDevice implements CertCameraDevice {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected final Context context;
    /**
     * true selects the front camera; set by openCamera and flipped by switchCamera.
     */
    protected boolean facing;
    /**
     * When true and supported, continuous-video focus replaces continuous-picture focus in
     * configureParameters.
     */
    private final boolean videoFocus;
    protected CameraCallback callback;
    private Camera camera;
    /**
     * Filled by Camera.getCameraInfo on each successful open; until then facing and orientation
     * hold their default 0, so isFrontFacing returns false and getOrientation returns 0.
     */
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

    /**
     * Sent with each open event; openCamera sets it to system_v1 only when hasPreferType is false,
     * and openStartTime is the start from which that event's duration is measured.
     */
    protected String preferType;
    protected boolean hasPreferType = false;
    protected long openStartTime;

    public SystemCameraDevice(Context context, boolean videoFocus) {
        this.context = context;
        this.videoFocus = videoFocus;
    }

    /**
     * Returns the facing constant, front 1 or back 0, which the code then uses directly as the
     * camera id both for opening and for getCameraInfo.
     */
    private int toCameraId(boolean facing) {
        return facing ? Camera.CameraInfo.CAMERA_FACING_FRONT
                : Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    public void open(Context context, boolean zoom, final CameraCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, Byte.valueOf((byte) (zoom ? 1 : 0)), callback}, this,
                changeQuickRedirect, false, 11175).isSupported) {
            return;
        }
        this.callback = callback;
        // Any running preview is stopped before the camera is reopened.
        stopPreview();
        boolean ret = openCamera(zoom);
        // onOpened receives the open result, and the preview steps below run whether it is true or
        // false.
        this.callback.onOpened(ret);
        CameraDialog previewConfig = callback.getPreviewConfig();
        // The event is posted only when a preview config is present.
        if (previewConfig != null) {
            BytedCertManager.getInstance().postEventMessage(previewConfig.getParams().eventName, "camera_preview");
        }
        // Preview mode 1 queues onCameraReady and asks for a layout pass and a frame; a missing
        // config or any other mode calls onError instead.
        if (previewConfig != null && previewConfig.getPreviewMode() == 1) {
            GLSurfaceView glSurfaceView = callback.getGlSurfaceView();
            // queueEvent runs the runnable on the GLSurfaceView's render thread, so onCameraReady
            // is called there and not on the thread calling open.
            glSurfaceView.queueEvent(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11171).isSupported) {
                        return;
                    }
                    SystemCameraDevice.this.callback.onCameraReady();
                }
            });
            glSurfaceView.forceLayout();
            glSurfaceView.requestRender();
        } else {
            callback.onError();
        }
    }

    @Override
    public void startPreview(SurfaceTexture surfaceTexture, int w, int h) {
        if (PatchProxy.proxy(new Object[]{surfaceTexture, w, h}, this, changeQuickRedirect, false,
                11183).isSupported) {
            return;
        }
        // Without an open camera the request is ignored.
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        CertLogger.info("CameraDevice", "camera v1 set preview size zoom " + parameters.getZoom());
        final int zoom = (int) (parameters.getZoom() * 0.7);// zoom out to 70% of the current zoom
        // The cast truncates: a zoom index of 10 becomes 7, 3 becomes 2 and 0 stays 0.
        parameters.setZoom(zoom);
        parameters.setPreviewSize(w, h);
        try {
            // A rejected parameter set is only logged, and the preview is still attached below.
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            CertLogger.error("CameraDevice", "camera v1 set parameters fail msg=" + e.getMessage());
        }

        attachPreview(surfaceTexture);
    }

    @Override
    public void stopPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11173).isSupported) {
            return;
        }
        if (camera != null) {
            // Failures are logged and swallowed so callers such as open carry on.
            try {
                camera.stopPreview();
            } catch (Exception e) {
                CertLogger.error("CameraDevice", "camera v1 stop preview failed");
            }
        }
    }

    @Override
    public void onEvent(String type, Object data) {
        if (PatchProxy.proxy(new Object[]{type, data}, this, changeQuickRedirect, false, 11178).isSupported) {
            return;
        }
        // Null or empty types are ignored, and unknown types leave the switch with no effect.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case "switch_camera":
                switchCamera();
                break;
            case "switch_white_balance":
                switchWhiteBalance();
                break;
            default:
                break;
        }
    }

    private void switchWhiteBalance() {

    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11184).isSupported) {
            return;
        }
        releaseCamera();
    }

    @Override
    public boolean isFlashOn() {
        return false;
    }

    @Override
    public boolean isFrontFacing() {
        return cameraInfo != null && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public int getOrientation() {
        return cameraInfo == null ? 0 : cameraInfo.orientation;
    }

    /**
     * duration is the milliseconds since the current open began; a failing put is swallowed and
     * the event still goes out with whatever fields were written.
     */
    public void reportOpenEvent(String realType) {
        if (PatchProxy.proxy(new Object[]{realType}, this, changeQuickRedirect, false, 11182).isSupported) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("prefer_type", preferType);
            jsonObject.put("real_type", realType);
            jsonObject.put("duration", System.currentTimeMillis() - openStartTime);
        } catch (Exception e) {
        }
        EventReporter.report(new EventReporter.Event("face_detection_open_camera", jsonObject));
        CertLogger.info("CameraDevice", "camera open event: " + jsonObject);
    }

    private boolean openCamera(boolean toFront) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (toFront ? 1 : 0))}, this,
                changeQuickRedirect, false, 11176);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CertLogger.error("CameraDevice", "open camera v1: facing: " + toFront);
        facing = toFront;
        try {
            // Any camera from an earlier open is released first so the old handle is freed before
            // a new one is requested.
            releaseCamera();
            HardwareAccess compliance = CertManager.getInstance().getComplianceAdapter();
            // A missing adapter throws into the catch below, so the open returns false with an
            // init-error event instead of propagating.
            if (compliance == null) {
                throw new NullPointerException("cert compliance is null");
            }
            openStartTime = System.currentTimeMillis();
            if (!hasPreferType) {
                preferType = "system_v1";
            }
            camera = compliance.openCamera(toCameraId(facing));
            // The value is discarded; a null camera or a failing getParameters throws here and is
            // handled by the catch.
            camera.getParameters();
            Camera.getCameraInfo(toCameraId(facing), cameraInfo);

            // The success event is sent before configureParameters, so its duration does not
            // include configuration.
            reportOpenEvent("system_v1");

            configureParameters();
            return true;
        } catch (Exception e) {
            // camera is cleared again because a releaseCamera that throws leaves the field set.
            releaseCamera();
            camera = null;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("error_msg", CertLogger.getStackTrace(e));
            } catch (Exception e1) {
            }
            EventReporter.report(new EventReporter.Event("byted_cert_camera_init_error", jsonObject));
            CertLogger.error("CameraDevice", "camera v1 open fail msg=" + e.getMessage());
            return false;
        }
    }

    private void switchCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11172).isSupported) {
            return;
        }
        // The flipped value goes to openCamera, which stores it into facing again; the open result
        // is ignored and no callback learns of the switch.
        facing = !facing;
        CertLogger.info("CameraDevice", "camera v1 switch camera: facing: " + facing);
        releaseCamera();
        openCamera(facing);
    }

    private void configureParameters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11181).isSupported) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        CertLogger.info("CameraDevice", "camera v1 parameters: " + parameters.flatten());
        // Continuous-picture focus is set first and continuous-video focus, when enabled and
        // supported, overwrites it, so the later check wins.
        if (parameters.getSupportedFocusModes()
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        if (videoFocus && parameters.getSupportedFocusModes()
                .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            CertLogger.info("CameraDevice",
                    "camera v1 parameters: set FOCUS_MODE_CONTINUOUS_VIDEO");
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        // Each size comes from the camera's supported list; a null result leaves that size as it
        // was.
        final Point previewSize = getPreviewSize();
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.x, previewSize.y);
        }
        final Point pictureSize = getPictureSize();
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.x, pictureSize.y);
        }
        try {
            // A rejected parameter set is logged, and openCamera still returns true.
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            CertLogger.error("CameraDevice", "camera v1 set parameters fail msg=" + e.getMessage());
        }
    }

    private Point getPreviewSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11174);
        if (result.isSupported) {
            return (Point) result.result;
        }
        // Picks the exact 640x480 if listed, else the first listed size with an area from 450² =
        // 202,500 to 1500² = 2,250,000, else the widest; with 1920x1080 (2,073,600) listed before
        // 320x240 and no 640x480, 1920x1080 is returned.
        final Point best = new Point(640, 480);
        if (camera != null) {
            final List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
            for (final Camera.Size size : sizes) {
                if (size.width == best.x && size.height == best.y) {
                    return best;
                }
            }
            for (final Camera.Size size : sizes) {
                final long v = (long) size.width * size.height;
                if (v >= 450 * 450 && v <= 1500 * 1500) {
                    return new Point(size.width, size.height);
                }
            }
            //select max size
            final Point max = new Point(0, 0);
            for (final Camera.Size size : sizes) {
                if (max.x < size.width) {
                    max.x = size.width;
                    max.y = size.height;
                }
            }
            return max;
        }
        // null only when no camera is open.
        return null;
    }

    private Point getPictureSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11179);
        if (result.isSupported) {
            return (Point) result.result;
        }
        // Same order as getPreviewSize with 1280x720 preferred and an upper bound of 2000² =
        // 4,000,000; a listed 4000x3000 (12,000,000) is skipped and a later 1600x1200 (1,920,000)
        // is returned.
        final Point best = new Point(1280, 720);
        if (camera != null) {
            final List<Camera.Size> sizes = camera.getParameters().getSupportedPictureSizes();
            for (final Camera.Size size : sizes) {
                if (size.width == best.x && size.height == best.y) {
                    return best;
                }
            }
            for (final Camera.Size size : sizes) {
                final long v = (long) size.height * size.width;
                if (v >= 450 * 450 && v <= 2000 * 2000) {
                    return new Point(size.width, size.height);
                }
            }
            //select max size
            final Point max = new Point(0, 0);
            for (final Camera.Size size : sizes) {
                if (max.x < size.width) {
                    max.x = size.width;
                    max.y = size.height;
                }
            }
            return max;
        }
        return null;
    }

    private void releaseCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11177).isSupported) {
            return;
        }
        try {
            if (camera != null) {
                // Frame delivery and preview stop before the adapter releases the handle.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                HardwareAccess compliance = CertManager.getInstance().getComplianceAdapter();
                if (compliance == null) {
                    throw new NullPointerException("cert compliance is null");
                }
                compliance.releaseCamera(camera);
                // camera is cleared only after a release that succeeds; on an exception it keeps
                // the old handle and the failure is only logged.
                camera = null;
            }
        } catch (Exception e) {
            CertLogger.error("CameraDevice", "camera v1 release camera failed", e);
        }
    }

    private void attachPreview(final SurfaceTexture surfaceTexture) {
        if (PatchProxy.proxy(new Object[]{surfaceTexture}, this, changeQuickRedirect, false, 11180).isSupported) {
            return;
        }
        try {
            if (camera == null) {
                return;
            }
            // The texture is set before startPreview so frames go to it; a failure in either call
            // is logged and leaves the preview not started.
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
        } catch (Exception e) {
            CertLogger.error("CameraDevice", "camera v1 start preview failed", e);
        }
    }
}
