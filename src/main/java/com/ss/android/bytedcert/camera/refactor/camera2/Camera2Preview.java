/*
 * Drives the camera preview for face capture through the Camera2 API when useCamera2() allows it,
 * and otherwise passes each public call to SystemCameraDevice. The expected order is startPreview,
 * then open. startPreview loads camera characteristics, picks preview and JPEG sizes, starts a
 * background handler thread and wraps the SurfaceTexture in a Surface. open then opens the device
 * on the GL thread. The device callback builds a capture session, and that session's configured
 * callback starts a repeating preview request. A one-permit semaphore is held from the open
 * request until the device reports back, and releasing the camera waits on it before closing the
 * session, the device and the reader. onEvent registers the capability callbacks, switches
 * cameras, and rewrites the repeating request with fixed colour gains or incandescent white
 * balance.
 */
package com.ss.android.bytedcert.camera.refactor.camera2;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.RggbChannelVector;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Size;
import android.view.Surface;

import com.ss.android.bytedcert.camera.common.CameraDisplay;
import com.ss.android.bytedcert.camera.common.CameraFactory;
import com.ss.android.bytedcert.camera.refactor.CertCameraDevice;
import com.ss.android.bytedcert.camera.refactor.system.SystemCameraDevice;
import com.ss.android.bytedcert.dialog.camera.api.CameraDialog;
import com.ss.android.bytedcert.face.FaceFlowTracker;
import com.ss.android.bytedcert.manager.BytedCertManager;
import com.ss.android.bytedcert.utils.EventReporter;
import com.ss.android.cert.manager.InitParamHolder;
import com.ss.android.cert.manager.constants.CertConstants;
import com.ss.android.cert.manager.CertLogger;
import com.ss.android.cert.manager.CertEventReporter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Every public override first calls useCamera2() and, when it returns false, hands the call to
 * SystemCameraDevice unchanged; the Camera2 path shares state through the fields below, most of
 * which are filled in turn by startPreview, the device callback and the session callback.
 */
public class Camera2Preview extends SystemCameraDevice implements CertCameraDevice {

    private CameraDevice cameraDevice;
    /**
     * Created in createSession once the device opens; applyWhiteBalance either adds manual gain
     * keys to it or replaces it with a fresh preview template.
     */
    private CaptureRequest.Builder previewRequestBuilder;
    private CaptureRequest previewRequest;
    /**
     * Made from the SurfaceTexture in startPreview; createSession uses it as a session output and
     * as the only request target.
     */
    private Surface previewSurface;
    private final CameraManager cameraManager;
    /**
     * Loaded for the current camera id by configureSizes and again by openCamera;
     * applyWhiteBalance and logDisplayRotation read it, so both depend on one of those having run.
     */
    private CameraCharacteristics characteristics;
    private CameraCaptureSession captureSession;
    private Size pictureSize;
    private Size previewSize;
    /**
     * JPEG reader sized to pictureSize that holds one image; opened in createSession and closed in
     * releaseCamera.
     */
    private ImageReader pictureImageReader;
    private HandlerThread backgroundThread;
    /**
     * Handler on backgroundThread; the device, session and repeating-request callbacks are
     * delivered on it.
     */
    private Handler backgroundHandler;
    /**
     * Set through onEvent and read by checkDepthSupport; registering it after a characteristics
     * load means the result for that load is not delivered.
     */
    private CameraDisplay.ResultCallback depthCallback;
    /**
     * Set through onEvent and read by checkWhiteBalanceSupport, with the same timing rule as
     * depthCallback.
     */
    private CameraDisplay.StateCallback whiteBalanceCallback;
    /**
     * One permit: openCamera takes it before asking CameraManager to open, and the device state
     * callback gives it back. releaseCamera holds it while closing, so a close cannot overlap an
     * open that has not reported back yet.
     */
    private final Semaphore cameraOpenLock = new Semaphore(1);
    /**
     * Degrees read from SENSOR_ORIENTATION in configureSizes; stays 0 until then and is what
     * getOrientation returns on the Camera2 path.
     */
    private int sensorOrientation = 0;
    private final CameraDevice.StateCallback deviceStateCallback;
    /**
     * The anonymous subclass overrides no capture callback, so per-frame results are ignored.
     */
    private final CameraCaptureSession.CaptureCallback captureCallback;

    public Camera2Preview(Context context, boolean front) {
        super(context, front);
        // The Camera2 objects are built only when useCamera2() holds at construction; otherwise
        // the three final fields stay null.
        if (this.useCamera2()) {
            this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            //相机状态回调
            this.deviceStateCallback = new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    // Stored before createSession, which calls createCaptureRequest and
                    // createCaptureSession on this device.
                    cameraDevice = camera;
                    // Returns the permit openCamera took, so releaseCamera can acquire it later to
                    // close this device.
                    cameraOpenLock.release();
                    //创建会话
                    createSession();
                    // callback is set by open() before openCamera runs; onOpened reports success
                    // to it, then records an open event of type "system".
                    if (callback != null) {
                        callback.onOpened(true);
                    }
                    //相机开启成功时上报
                    reportOpenEvent("system");
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    // The permit is released first because releaseCamera must acquire it; still
                    // holding it here would make releaseCamera wait 2500 ms and then skip the
                    // closing.
                    cameraOpenLock.release();
                    releaseCamera();
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    CertLogger.error("CameraDevice", "camera v2 open failed, error: " + error);
                    cameraOpenLock.release();//释放信号量
                    releaseCamera();
                }
            };
            this.captureCallback = new CameraCaptureSession.CaptureCallback() {

            };
        } else {
            this.cameraManager = null;
            this.deviceStateCallback = null;
            this.captureCallback = null;
        }
    }

    @Override
    public void release() {
        // On the Camera2 path this waits for the open permit, closes the session, the device and
        // the reader, and stops the background thread.
        if (this.useCamera2()) {
            this.releaseCamera();
        } else {
            super.release();
        }
    }

    @Override
    public boolean isFrontFacing() {
        if (this.useCamera2()) {
            // facing is the field written by open() and toggled by switchCamera.
            return facing;
        }
        return super.isFrontFacing();
    }

    @Override
    public int getOrientation() {
        if (this.useCamera2()) {
            return sensorOrientation;
        }
        return super.getOrientation();
    }

    @Override
    public void startPreview(SurfaceTexture st, int width, int height) {
        if (!this.useCamera2()) {
            super.startPreview(st, width, height);
            return;
        }
        // configureSizes also starts the background thread and loads characteristics, so this must
        // run before open for openCamera to pass a live handler and for createSession to find a
        // preview surface.
        this.configureSizes(width, height);
        // Sizing the texture buffer to the chosen preview size makes camera frames arrive at that
        // resolution rather than the texture's default.
        st.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        previewSurface = new Surface(st);
    }

    @Override
    public void open(Context context, boolean front, CertCameraDevice.CameraCallback callback) {
        if (!this.useCamera2()) {
            super.open(context, front, callback);
            return;
        }
        this.facing = front;
        // Stops the repeating request of any earlier session before the new open; on a first call
        // captureSession is null and this only logs.
        this.stopPreview();
        this.callback = callback;
        // getPreviewConfig may return null; a null dialog or a preview mode other than 1 ends in
        // callback.onError() without opening.
        final CameraDialog dialog = this.callback.getPreviewConfig();
        if (dialog != null) {
            dialog.recordTimestamp("face_camera_setup", "face_detect_timestamp");
        }
        if (dialog != null && dialog.getPreviewMode() == 1) {
            GLSurfaceView gl = this.callback.getGlSurfaceView();
            // onCameraReady and openCamera run on the GL render thread through its event queue.
            // The event name is posted right after the open request is made, not when the device
            // actually opens, which happens asynchronously.
            gl.queueEvent(new Runnable() {
                @Override
                public void run() {
                    Camera2Preview.this.callback.onCameraReady();
                    openCamera(front);
                    BytedCertManager.getInstance().postEventMessage(dialog.getParams().eventName, "camera_preview");
                }
            });
            gl.forceLayout();
            gl.requestRender();
        } else {
            this.callback.onError();
        }
    }

    @Override
    public void stopPreview() {
        if (this.useCamera2()) {
            CertLogger.debug("CameraDevice", "camera v2 stopPreview");
            // Only stops the repeating request; the session, device and reader stay open until
            // releaseCamera.
            if (this.captureSession == null) {
                CertLogger.warn("CameraDevice", "camera v2 stopPreview: mCaptureSession is null");
                return;
            }
            try {
                this.captureSession.stopRepeating();
            } catch (Exception e) {
                CertLogger.error("CameraDevice", e.getMessage(), e);
            }
        } else {
            super.stopPreview();
        }
    }

    @Override
    public void onEvent(String type, Object data) {
        // A null or empty type is ignored, and any type not listed in the switch has no effect.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        if (this.useCamera2()) {
            switch (type) {
                // Each callback case keeps only a value of the expected type; other data leaves
                // the stored callback as it was.
                case "depth_detect":
                    if (data instanceof CameraDisplay.ResultCallback) {
                        depthCallback = (CameraDisplay.ResultCallback) data;
                    }
                    break;
                case "white_balance_detect":
                    if (data instanceof CameraDisplay.StateCallback) {
                        whiteBalanceCallback = (CameraDisplay.StateCallback) data;
                    }
                    break;
                case "switch_camera":
                    // Closes the current device and opens the other one at once, without going
                    // through open() or the GL thread.
                    switchCamera();
                    break;
                case "switch_white_balance":
                    if (data instanceof CameraFactory.WhiteBalanceType) {
                        applyWhiteBalance((CameraFactory.WhiteBalanceType) data);
                    }
                    break;
            }
        } else {
            super.onEvent(type, data);
        }
    }

    /**
     * Rebuilds the preview request for the given type and reissues it as the repeating request; it
     * needs a configured session, a request builder and loaded characteristics, and any exception
     * stops it partway.
     */
    private void applyWhiteBalance(CameraFactory.WhiteBalanceType type) {
        try {
            RggbChannelVector rggbChannelVector = null;
            // Defaults used when the settings below are absent or not numeric; with them, RED
            // gives gains R=2, G_even=0.01, G_odd=0.01, B=0.01.
            float maxChannel = 2f;//最大值
            float minChannel = 0.01f;//最小值
            Object vMax = InitParamHolder.getInstance().getResolver().getSetting("camera_wb_rgb_channel_max_value");
            Object vMin = InitParamHolder.getInstance().getResolver().getSetting("camera_wb_rgb_channel_min_value");
            if (vMax instanceof Number) {
                maxChannel = ((Number) vMax).floatValue();
            }
            if (vMin instanceof Number) {
                minChannel = ((Number) vMin).floatValue();
            }
            // RggbChannelVector takes red, even green, odd green and blue in that order, so GREEN
            // lifts only the even green channel and BLUE lifts the fourth value.
            switch (type) {
                case RED:
                    rggbChannelVector = new RggbChannelVector(maxChannel, minChannel, minChannel, minChannel);
                    break;
                case GREEN:
                    rggbChannelVector = new RggbChannelVector(minChannel, maxChannel, minChannel, minChannel);
                    break;
                case BLUE:
                    rggbChannelVector = new RggbChannelVector(minChannel, minChannel, minChannel, maxChannel);
                    break;
            }
            // AUTO_INCANDESCENT switches the camera's own white balance to incandescent when
            // CONTROL_AWB_AVAILABLE_MODES lists it; this edits the current builder, so manual gain
            // keys set earlier stay in it.
            if (type == CameraFactory.WhiteBalanceType.AUTO_INCANDESCENT) {
                boolean autoIncandescent = false;
                int[] awbModes = this.characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
                if (awbModes != null) {
                    for (int mode : awbModes) {
                        if (mode != CameraMetadata.CONTROL_AWB_MODE_INCANDESCENT) {
                            continue;
                        }
                        autoIncandescent = true;
                        break;
                    }
                }
                if (autoIncandescent) {
                    this.previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_INCANDESCENT);
                } else {
                    CertLogger.info("CameraDevice", "camera v2 auto_incandescent unsupported, fallback to BLUE gains");
                    // Without incandescent support it disables DisplayFactorFlag and falls back to
                    // the same gains as BLUE.
                    CameraFactory.DisplayFactorFlag.setEnabled(false);
                    rggbChannelVector = new RggbChannelVector(minChannel, minChannel, minChannel, maxChannel);
                    // Manual gains take effect only with auto white balance off and colour
                    // correction in TRANSFORM_MATRIX mode; CONTROL_MODE stays AUTO so focus and
                    // exposure keep running.
                    this.previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_OFF);
                    this.previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                    this.previewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_MODE, CameraMetadata.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX);
                    this.previewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_GAINS, rggbChannelVector);
                }
            } else {
                // A null vector means a type other than RED, GREEN, BLUE or AUTO_INCANDESCENT; a
                // fresh template builder with the same AF, AE and AWB modes as createSession drops
                // every manual key set before.
                if (rggbChannelVector == null) {
                    this.previewRequestBuilder = this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                    this.previewRequestBuilder.addTarget(this.previewSurface);
                    this.previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                    this.previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH);
                    this.previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_AUTO);
                } else {
                    this.previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CameraMetadata.CONTROL_AWB_MODE_OFF);
                    this.previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
                    this.previewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_MODE, CameraMetadata.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX);
                    this.previewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_GAINS, rggbChannelVector);
                }
            }
            // The rebuilt request replaces the session's repeating request, with callbacks on the
            // background handler.
            this.previewRequest = this.previewRequestBuilder.build();
            this.captureSession.setRepeatingRequest(this.previewRequest, this.captureCallback, this.backgroundHandler);

        } catch (Exception e) {
        }
    }

    /**
     * Starts the background thread, refreshes characteristics and sensorOrientation for the camera
     * of the current facing, and picks previewSize and pictureSize for the requested surface size.
     * Any failure is logged and reported, and the finally block fills whichever size is still null
     * with width x height.
     */
    private void configureSizes(int width, int height) {
        // 找到合适的尺寸
        this.startBackgroundThread();
        try {
            // The camera id is "1" for front and "0" for back, from getCameraId.
            this.characteristics = this.cameraManager.getCameraCharacteristics(Integer.toString(getCameraId()));
            this.checkDepthSupport();
            this.checkWhiteBalanceSupport();

            StreamConfigurationMap map = this.characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            // For still image captures, we use the largest available size.
            Size[] jpegSizes = map.getOutputSizes(ImageFormat.JPEG);
            Size[] outputSizes = map.getOutputSizes(SurfaceTexture.class);
            // largest is the JPEG size with the biggest area; it becomes pictureSize and also sets
            // the aspect ratio chooseOptimalSize matches against.
            Size largest = Collections.max(Arrays.asList(jpegSizes), new SizeComparator());
            // The cast requires an Activity context; any other context throws ClassCastException,
            // which lands in the catch below.
            int displayRotation = ((Activity) this.context).getWindowManager().getDefaultDisplay().getRotation();

            // 获取传感器方向
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // Dimensions swap when the display and sensor orientations are 90 degrees apart, e.g.
            // ROTATION_0 with a sensor at 270, so that the target and display bounds are compared
            // in sensor orientation.
            boolean swappedDimensions = false;
            switch (displayRotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    if (sensorOrientation == 90 || sensorOrientation == 270) {
                        swappedDimensions = true;
                    }
                    break;
                case Surface.ROTATION_90:
                case Surface.ROTATION_270:
                    if (sensorOrientation == 0 || sensorOrientation == 180) {
                        swappedDimensions = true;
                    }
                    break;
                default:
                    CertLogger.warn("CameraDevice", "camera v2 Display rotation is invalid: " + displayRotation);
                    break;
            }
            Point displaySize = new Point();
            ((Activity) this.context).getWindowManager().getDefaultDisplay().getSize(displaySize);
            int rotatedPreviewWidth = width;
            int rotatedPreviewHeight = height;
            int maxPreviewWidth = displaySize.x;
            int maxPreviewHeight = displaySize.y;

            if (swappedDimensions) {
                rotatedPreviewWidth = height;
                rotatedPreviewHeight = width;
                maxPreviewWidth = displaySize.y;
                maxPreviewHeight = displaySize.x;
            }

            // Negative display sizes become 0, which lets no positive option pass the size filter,
            // so chooseOptimalSize then returns choices[0].
            if (maxPreviewWidth < 0) {
                maxPreviewWidth = 0;
            }
            if (maxPreviewHeight < 0) {
                maxPreviewHeight = 0;
            }
            // An exact match for the unswapped width x height is used directly; otherwise, e.g.
            // 1080x1920 requested in portrait with a 90-degree sensor, the search runs with target
            // 1920x1080.
            if (!Arrays.asList(outputSizes).contains(new Size(width, height))) {
                this.previewSize = this.chooseOptimalSize(outputSizes, rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth, maxPreviewHeight, largest);
            } else {
                this.previewSize = new Size(width, height);
            }
            this.pictureSize = largest;
            CertLogger.info("CameraDevice", "camera v2 pictureSize: " + pictureSize + " previewSize: " + this.previewSize + " sensorOrientation" + sensorOrientation);
        } catch (Throwable e) {
            CertLogger.error("CameraDevice", e.getMessage(), e);
            CertEventReporter.report(e, CertLogger.getStackTrace(e));
        } finally {
            // The sizes are not reset on entry, so a value from an earlier call survives a failure
            // here; only a size that was never set gets the fallback.
            if (this.previewSize == null) {
                CertLogger.error("CameraDevice", "camera v2 pictureSize is null");
                this.previewSize = new Size(width, height);
            }
            if (this.pictureSize == null) {
                CertLogger.error("CameraDevice", "camera v2 pictureSize is null");
                this.pictureSize = new Size(width, height);
            }
        }

    }

    ///打开相机
    private void openCamera(boolean isFrontCamera) {
        // Takes the open permit, reloads characteristics for the camera id given by the facing
        // field, then asks CameraManager to open that camera; the outcome arrives in
        // deviceStateCallback, which returns the permit.
        CertLogger.debug("CameraDevice", "openCamera: use camera v2");
        boolean locked = false;
        try {
            // Waits up to 2500 ms for an earlier open or release to finish; on timeout the
            // exception goes to the catch, which logs and reports it and leaves the camera closed.
            if (!cameraOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            // locked lets the catch return the permit only when this call took it, since no device
            // callback follows a failed open request.
            locked = true;
            // 获得CameraId
            int cameraId = getCameraId();

            // 获得CameraCharacteristics
            characteristics = this.cameraManager.getCameraCharacteristics(Integer.toString(cameraId));
            this.checkDepthSupport();
            this.checkWhiteBalanceSupport();

            // Only writes a log line derived from the display rotation and the sensor orientation.
            this.logDisplayRotation();

            // preferType becomes "system" only when no preferred type was set beforehand.
            if (!this.hasPreferType) {
                this.preferType = "system";
            }
            openStartTime = System.currentTimeMillis();
            //在调用 cameraManager.openCamera(...) 之前就记录开始时间
            EventReporter.report(new EventReporter.Event("flow_step", FaceFlowTracker.buildEvent("camera", "open_s")));
            // 打开相机
            cameraManager.openCamera(Integer.toString(cameraId), deviceStateCallback, this.backgroundHandler);
        } catch (Exception e) {
            if (locked) {
                cameraOpenLock.release();
            }
            CertLogger.error("CameraDevice", e.getMessage(), e);
            CertEventReporter.report(e, CertLogger.getStackTrace(e));
        }
    }

    /**
     * Maps facing to a fixed camera id: true gives 1, false gives 0.
     */
    private int getCameraId() {
        return facing ? 1 : 0;
    }

    // Switch between front and back cameras.
    private void switchCamera() {
        // facing is flipped first, so getCameraId and the characteristics loaded by openCamera
        // point at the other camera.
        this.facing = !this.facing;
        CertLogger.info("CameraDevice", "camera v2 switchCamera: facing: " + this.facing);
        // releaseCamera waits for the open permit and closes the session, the device and the
        // reader before the reopen.
        this.releaseCamera();
        openCamera(this.facing);
    }

    /**
     * synchronized keeps two releases apart, and the permit keeps a release apart from a pending
     * open. When the permit cannot be had within 2500 ms nothing is closed, yet the finally block
     * still stops the background thread.
     */
    private synchronized void releaseCamera() {
        CertLogger.debug("CameraDevice", "camera v2 releaseCamera");
        try {
            // 获取信号量
            if (cameraOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                // 停止并关闭 capture session
                if (this.captureSession != null) {
                    try {
                        // Stops the repeat and aborts in-flight captures before closing; a failure
                        // here is logged and close still runs.
                        this.captureSession.stopRepeating();
                        this.captureSession.abortCaptures();
                    } catch (Exception e) {
                        CertLogger.error("CameraDevice", "camera v2 Error stopping capture session", e);
                    }
                    this.captureSession.close();
                    // Nulling the fields lets later calls see the camera as closed, so stopPreview
                    // and applyPreviewRequest return early.
                    this.captureSession = null;
                }
                // 关闭相机设备
                if (this.cameraDevice != null) {
                    this.cameraDevice.close();
                    this.cameraDevice = null;
                }
                // 关闭图片reader
                if (this.pictureImageReader != null) {
                    this.pictureImageReader.close();
                    this.pictureImageReader = null;
                }
                // Returns the permit so a following openCamera can take it.
                cameraOpenLock.release();
            } else {
                CertLogger.error("CameraDevice", "camera v2 Failed to acquire camera lock for release");
            }
        } catch (InterruptedException e) {
            CertLogger.error("CameraDevice", "camera v2 Interrupted while releasing camera", e);
        } finally {
            // 停止后台线程
            this.stopBackgroundThread();
        }
    }

    //设置会话状态回调，并开启预览
    private void createSession() {
        // Called from onOpened; the session outputs are the preview Surface and, when pictureSize
        // is set, a JPEG ImageReader that holds one image.
        List<Surface> surfaceList = new ArrayList<>();
        if (previewSurface != null) {
            CertLogger.info("CameraDevice", "camera v2 createSession add target mPreviewSurface");
            surfaceList.add(previewSurface);
        }
        if (pictureSize != null) {
            CertLogger.info("CameraDevice", "camera v2 createSession add target mPictureImageReader");
            pictureImageReader = ImageReader.newInstance(pictureSize.getWidth(),
                    pictureSize.getHeight(),
                    ImageFormat.JPEG, 1);
            surfaceList.add(pictureImageReader.getSurface());
        }
        try {
            // 创建预览请求
            previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            // Only the preview surface is a target, so the repeating request feeds preview frames
            // and the ImageReader gets nothing from it.
            previewRequestBuilder.addTarget(previewSurface);

            // 设置自动对焦
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // Flash is automatically enabled when necessary.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);

            // Session setup is asynchronous: the request built above starts only once onConfigured
            // stores the session, and on configure failure nothing starts and captureSession stays
            // as it was.
            CameraCaptureSession.StateCallback captureStateCallback = new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    captureSession = session;
                    //会话创建完成后，就开启预览
                    applyPreviewRequest();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    CertLogger.error("CameraDevice", "camera v2 ConfigureFailed. session: " + session);
                }
            };
            cameraDevice.createCaptureSession(surfaceList, captureStateCallback, backgroundHandler);
        } catch (Exception e) {
            CertLogger.error("CameraDevice", e.getMessage(), e);
            CertEventReporter.report(e, CertLogger.getStackTrace(e));
        }
    }

    //开启预览
    private void applyPreviewRequest() {
        CertLogger.debug("CameraDevice", "camera v2 startPreview");
        // With either the session or the builder null, the call only logs and no preview starts.
        if (this.captureSession == null || this.previewRequestBuilder == null) {
            CertLogger.warn("CameraDevice", "camera v2 startPreview: mCaptureSession or mPreviewRequestBuilder is null");
            return;
        }
        try {
            this.previewRequest = this.previewRequestBuilder.build();//连续请求
            // The repeating request keeps the preview running until stopRepeating or the session
            // closes; exceptions are reported, not rethrown.
            this.captureSession.setRepeatingRequest(this.previewRequest, this.captureCallback, this.backgroundHandler);
        } catch (Exception e) {
            CertEventReporter.report(e, CertLogger.getStackTrace(e));
        }
    }

    //开启后台线程
    private void startBackgroundThread() {
        // A new thread is started only when the thread or handler is missing, so repeated
        // startPreview calls reuse one thread.
        if (this.backgroundThread == null || this.backgroundHandler == null) {
            CertLogger.debug("CameraDevice", "camera v2 startBackgroundThread");
            this.backgroundThread = new HandlerThread("CameraBackground");
            this.backgroundThread.start();
            this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        }
    }

    //结束后台线程
    private void stopBackgroundThread() {
        CertLogger.debug("CameraDevice", "camera v2 stopBackgroundThread");
        if (backgroundThread != null) {
            // quitSafely lets messages already due run before the looper exits, then join waits up
            // to 5000 ms for the thread to end.
            backgroundThread.quitSafely();
            try {
                backgroundThread.join(5000);
                if (backgroundThread != null && backgroundThread.isAlive()) {
                    CertLogger.warn("CameraDevice", "camera v2 background thread did not terminate within 5 seconds");
                }
            } catch (Exception e) {
                CertLogger.error("CameraDevice", "camera v2 stopBackgroundThread interrupted", e);
                // Restores the interrupt flag that join cleared, so callers can still see it.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
            } finally {
                // Cleared even when the thread outlives the join, so the next
                // startBackgroundThread creates a fresh one.
                backgroundThread = null;
                backgroundHandler = null;
            }
        }
    }

    /**
     * Maps the display rotation to a degree value and logs (sensor orientation + degrees + 270) %
     * 360; e.g. sensor 270 at ROTATION_0 gives degrees 90 and (270 + 90 + 270) % 360 = 270. It
     * reads characteristics, so it must run after they are loaded.
     */
    private void logDisplayRotation() {
        int displayRotation = ((Activity) this.context).getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (displayRotation) {
            case Surface.ROTATION_0:
                degrees = 90;
                break;
            case Surface.ROTATION_90:
                degrees = 0;
                break;
            case Surface.ROTATION_180:
                degrees = 270;
                break;
            case Surface.ROTATION_270:
                degrees = 180;
                break;
            default:
                // An unknown rotation constant is used as the degree value itself.
                degrees = displayRotation;
                break;
        }
        CertLogger.info("CameraDevice", "camera v2 mDisplayRotation: " +
                (characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) +
                        degrees + 270) % 360);

    }

    //获取合适的尺寸
    private Size chooseOptimalSize(Size[] choices, int width, int height, int maxWidth, int maxHeight, Size aspectRatio) {
        // Keeps options within maxWidth x maxHeight whose height equals width * h / w, then
        // returns the smallest-area one at least width x height, else the largest smaller one,
        // else choices[0]. Example: reference 4000x3000, target 1920x1080, max 2340x1080:
        // 1440x1080 and 1280x960 pass but are too small, 1920x1440 is too tall, so 1440x1080 is
        // returned.
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            if (option.getWidth() <= maxWidth
                    && option.getHeight() <= maxHeight
                    && option.getHeight() == option.getWidth() * h / w) {
                if (option.getWidth() >= width && option.getHeight() >= height) {
                    bigEnough.add(option);
                } else {
                    notBigEnough.add(option);
                }
            }
        }
        CertLogger.info("CameraDevice", "camera v2 supportSize: " + Arrays.asList(choices) + " choices[0]: " + choices[0] + " aspectRatio" + aspectRatio);
        if (bigEnough.size() > 0) {
            return Collections.min(bigEnough, new SizeComparator());
        } else if (notBigEnough.size() > 0) {
            return Collections.max(notBigEnough, new SizeComparator());
        } else {
            return choices[0];
        }
    }

    /**
     * Runs only in auto-finish mode and with characteristics loaded. The callback receives whether
     * depth output exists and DEPTH_DEPTH_IS_EXCLUSIVE is not TRUE (only on M and above). The
     * second argument is always false.
     */
    private void checkDepthSupport() {
        //非自动录制，不走景深检测
        if (!InitParamHolder.getInstance().isAutoFinish()) {
            return;
        }
        if (this.characteristics == null) {
            return;
        }
        // A linear scan stops at the first DEPTH_OUTPUT entry; a null capability array leaves
        // supportDepth false.
        int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        boolean supportDepth = false;
        if (capabilities != null) {
            for (int capability : capabilities) {
                if (capability != CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DEPTH_OUTPUT) {
                    continue;
                }
                supportDepth = true;
                break;
            }
        }
        boolean supportDepthAndJpeg = false;
        // A null DEPTH_DEPTH_IS_EXCLUSIVE value counts as not exclusive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            supportDepthAndJpeg = supportDepth && !Boolean.TRUE.equals(characteristics.get(CameraCharacteristics.DEPTH_DEPTH_IS_EXCLUSIVE));
        }
        CertLogger.info("CameraDevice", "camera v2 depth support:{supportDepth=" + supportDepth + ",supportDepthAndJpeg=" + supportDepthAndJpeg + "}");
        if (depthCallback != null) {
            depthCallback.onResult(supportDepthAndJpeg, false);
        }
    }

    //白平衡是否支持
    private void checkWhiteBalanceSupport() {
        // Runs only when the "camera_collect_wb_data" setting is the Boolean true and
        // characteristics are loaded. The three flags passed to the callback say, in order,
        // whether MANUAL_POST_PROCESSING is a capability, whether aberration mode OFF is available
        // and whether AWB mode OFF is available.
        Object isWb = InitParamHolder.getInstance().getResolver().getSetting("camera_collect_wb_data");
        if (isWb instanceof Boolean && ((Boolean) isWb)) {
            if (this.characteristics == null) {
                return;
            }
            int[] capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            boolean wbSupport = false;
            if (capabilities != null) {
                for (int capability : capabilities) {
                    if (capability != CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_POST_PROCESSING) {
                        continue;
                    }
                    wbSupport = true;
                    break;
                }
            }
            boolean colorAberrationSupport = false;
            int[] modes = characteristics.get(CameraCharacteristics.COLOR_CORRECTION_AVAILABLE_ABERRATION_MODES);
            if (modes != null) {
                for (int mode : modes) {
                    if (mode != CameraMetadata.COLOR_CORRECTION_ABERRATION_MODE_OFF) {
                        continue;
                    }
                    colorAberrationSupport = true;
                    break;
                }
            }

            boolean autoSupport = false;
            int[] awbModes = characteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
            if (awbModes != null) {
                for (int awbMode : awbModes) {
                    if (awbMode != CameraMetadata.CONTROL_AWB_MODE_OFF) {
                        continue;
                    }
                    autoSupport = true;
                    break;
                }
            }
            CertLogger.info("CameraDevice", "camera v2 wbSupport: " + wbSupport + " " + colorAberrationSupport + " " + autoSupport);
            if (whiteBalanceCallback != null) {
                whiteBalanceCallback.onStateChanged(wbSupport, colorAberrationSupport, autoSupport);
            }
        }
    }

    private boolean useCamera2() {
        // Camera2 needs Lollipop or later; above that, a Boolean "upgrade_camera_to_v1" setting of
        // true turns it off, and a missing or non-Boolean value keeps it on. The setting is read
        // on each call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        Object isUpgrade = InitParamHolder.getInstance().getResolver().getSetting("upgrade_camera_to_v1");
        if (isUpgrade instanceof Boolean) {
            return !((Boolean) isUpgrade);
        }
        return true;
    }

    // 用于比较预览尺寸
    private static class SizeComparator implements Comparator<Size> {
        /**
         * Orders sizes by pixel area alone, so two sizes of equal area, such as 1600x900 and
         * 1200x1200, compare as equal.
         */
        @Override
        public int compare(Size lhs, Size rhs) {
            return compareArea(lhs, rhs);
        }

        public int compareArea(Size lhs, Size rhs) {
            // Areas are multiplied as long so large sizes cannot overflow int, and signum turns
            // the long difference into -1, 0 or 1.
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
        }
    }
}
