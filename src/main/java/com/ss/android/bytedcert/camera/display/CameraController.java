/*
 * Runs one Camera2 device for a face-capture flow. configure starts a background handler thread,
 * loads the camera's characteristics, and picks the preview and JPEG sizes. openCamera takes a
 * one-permit semaphore and asks the camera service to open the device; the device callback stores
 * the device, returns the permit and builds a capture session whose repeating preview request
 * feeds the preview surface. Still capture moves through captureState inside captureCallback and
 * ends in captureStillPicture, which pauses the repeating request and resumes it after the shot.
 * White balance is either written into the live preview request, or, when a setting asks for it,
 * applied by closing and reopening the camera with a pending type that session creation reads.
 */
package com.ss.android.bytedcert.camera.display;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.RggbChannelVector;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.WindowManager;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.camera.common.CameraDisplay;
import com.ss.android.bytedcert.camera.common.CameraFactory;
import com.ss.android.bytedcert.face.CameraStateDetector;
import com.ss.android.bytedcert.face.FaceFlowTracker;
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

import org.json.JSONObject;

public class CameraController {

    /**
     * Each method first passes its arguments and this field to PatchProxy.proxy. When the returned
     * result reports isSupported, the method returns at once (with result.result for value
     * methods) and its own body below never runs.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Maps a display rotation constant (ROTATION_0 to ROTATION_270) to the degree term used by
     * getJpegOrientation. It holds the same four values as the switch in updateDisplayRotation, so
     * the two calculations agree.
     */
    private static final SparseIntArray DEFAULT_ORIENTATIONS = new SparseIntArray();

    static {
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_0, 90);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_90, 0);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_180, 270);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }
    /**
     * Shared callback for the repeating preview request and for the single precapture request sent
     * by triggerPrecapture. Both partial and total results go to processResult, which reads and
     * advances the outer captureState field.
     */
    final CameraCaptureSession.CaptureCallback captureCallback =
            new CameraCaptureSession.CaptureCallback() {

                // Listener handed to captureStillPicture from processResult and registered on the
                // picture reader with the background handler. It only logs that an image arrived.
                private final ImageReader.OnImageAvailableListener imageListener =
                        new ImageReader.OnImageAvailableListener() {
                            @Override
                            public void onImageAvailable(ImageReader reader) {
                                if (PatchProxy.proxy(new Object[]{reader}, this, quickRedirect, false, 11102).isSupported) {
                                    return;
                                }
                                CertLogger.debug("CameraV2Proxy ", "get image data");
                            }
                        };

                // Small state machine over captureState: 0 ignores results, 1 waits for autofocus
                // to lock, 2 waits for auto-exposure precapture to begin, and 3 waits for
                // precapture to finish. Values of 4 and above fall to default and do nothing, so
                // setting 4 before a capture keeps later results from firing a second capture.
                private void processResult(CaptureResult result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false, 11105).isSupported) {
                        return;
                    }
                    switch (captureState) {
                        case 0: {
                            break;
                        }
                        case 1: {
                            // A null AF state means the result carries no autofocus information,
                            // so the picture is taken straight away; this branch leaves
                            // captureState at 1.
                            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
                            if (afState == null) {
                                CameraController.this.captureStillPicture(imageListener);
                            } else if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState ||
                                        CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState) {
                                // CONTROL_AE_STATE can be null on some devices
                                Integer aeState =
                                        result.get(CaptureResult.CONTROL_AE_STATE);
                                // Once focus is locked, converged or unreported exposure means the
                                // still can be taken now. Any other AE state starts a precapture
                                // sequence, and triggerPrecapture moves the state to 2.
                                if (aeState == null ||
                                        aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                                    captureState = 4;
                                    CameraController.this.captureStillPicture(imageListener);
                                } else {
                                    CameraController.this.triggerPrecapture(CameraController.this.backgroundHandler);
                                }
                            }
                            break;
                        }
                        case 2: {
                            // CONTROL_AE_STATE can be null on some devices
                            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                            // In state 2 the sequence is treated as started once AE reports
                            // PRECAPTURE or FLASH_REQUIRED, or reports nothing. Only then does
                            // state 3 begin watching for precapture to end.
                            if (aeState == null ||
                                    aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE ||
                                    aeState ==
                                    CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {
                                captureState = 3;
                            }
                            break;
                        }
                        case 3: {
                            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                            // Any AE state other than PRECAPTURE, including null, counts as
                            // metering finished. For example, CONVERGED moves the state to 4 and
                            // takes the picture.
                            if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                                captureState = 4;
                                CameraController.this.captureStillPicture(imageListener);
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }

                @Override
                public void onCaptureProgressed(CameraCaptureSession session,
                                                CaptureRequest request,
                                                CaptureResult result) {
                    if (PatchProxy.proxy(new Object[]{session, request, result}, this, quickRedirect, false, 11103).isSupported) {
                        return;
                    }
                    // Partial results are fed too, so the state can advance as soon as the AF or
                    // AE fields appear rather than waiting for the total result.
                    processResult(result);
                }

                @Override
                public void onCaptureCompleted(CameraCaptureSession session,
                                               CaptureRequest request,
                                               TotalCaptureResult result) {
                    if (PatchProxy.proxy(new Object[]{session, request, result}, this, quickRedirect, false, 11104).isSupported) {
                        return;
                    }
                    // Total results go through the same path as partial ones, so a state change is
                    // seen whichever kind arrives first.
                    processResult(result);
                }

                @Override
                public void onCaptureFailed(CameraCaptureSession session,
                                            CaptureRequest request,
                                            CaptureFailure failure) {

                }
            };
    /**
     * One permit guards opening and closing. openCamera takes it; onOpened, onDisconnected and
     * onError give it back; closeCamera takes it and returns it around teardown. The two sequences
     * therefore wait up to 2500 ms for each other instead of running at once.
     */
    private final Semaphore cameraOpenLock = new Semaphore(1);
    /**
     * Obtained once from the context in the constructor and used for characteristics, camera id
     * lists and openCamera.
     */
    private final CameraManager cameraManager;
    private final Context context;
    /**
     * Camera id as an integer, turned into a string for getCameraCharacteristics and openCamera.
     * openCamera(int) and setCameraId overwrite it, and configure reads whatever value it holds at
     * call time.
     */
    protected int cameraId = 1;
    /**
     * Computed by updateDisplayRotation during openCamera; in this class it is only written to the
     * log.
     */
    private int displayRotation = 0;
    /**
     * Set by configure from SENSOR_ORIENTATION and read by getJpegOrientation and
     * getSensorOrientation. It stays 0 until configure succeeds in reading it.
     */
    private int sensorOrientation = 0;
    /**
     * Chosen by configure; the finally block there falls back to the requested width x height, so
     * it is non-null after configure returns. setPreviewTexture dereferences it.
     */
    private Size previewSize;
    /**
     * Largest JPEG output size, or the requested size as a fallback. createPreviewSession uses it
     * to size the picture ImageReader.
     */
    private Size pictureSize;
    /**
     * Handler on backgroundThread. Camera open callbacks, session callbacks, repeating requests,
     * captures and the image listener all run on it. stopBackgroundThread sets it back to null.
     */
    private Handler backgroundHandler;
    private HandlerThread backgroundThread;
    // new camera2 api
    private CameraCharacteristics cameraCharacteristics;
    private CameraDevice cameraDevice;
    /**
     * The last request built from previewRequestBuilder and set as the repeating request, by
     * startPreview or setWhiteBalance.
     */
    private CaptureRequest previewRequest;
    /**
     * Preview request builder, created fresh in createPreviewSession and possibly replaced in
     * setWhiteBalance. Edits to it, such as white balance, the AF trigger cancel or the precapture
     * trigger, reach the camera only when a request is next built from it.
     */
    private CaptureRequest.Builder previewRequestBuilder;
    /**
     * Wraps the texture passed to setPreviewTexture. createPreviewSession adds it as a session
     * output and request target, and the gains-null branch of setWhiteBalance targets it again.
     */
    private Surface previewSurface;
    /**
     * JPEG reader holding one image, created for each preview session and closed by closeCamera.
     * captureStillPicture returns early while it is null.
     */
    private ImageReader pictureImageReader;
    /**
     * Set only in onConfigured and cleared in closeCamera. startPreview and stopPreview check it
     * for null, but captureStillPicture, triggerPrecapture and setWhiteBalance call it directly.
     */
    private CameraCaptureSession captureSession;
    private final int initialFocusMode = CaptureRequest.CONTROL_AF_MODE_OFF;
    private final int initialExposureMode = CaptureRequest.CONTROL_AE_MODE_OFF;
    private CameraDisplay.ResultCallback depthCallback;
    private CameraDisplay.StateCallback whiteBalanceCallback;
    /**
     * Still-capture progress read by processResult: 0 idle, 1 waiting for focus, 2 waiting for
     * precapture to start, 3 waiting for precapture to end, 4 picture taken.
     */
    private int captureState = 0;
    /**
     * Read from the camera_wb_reopen_camera_on_wb_change setting in the constructor. When true,
     * setWhiteBalance reopens the camera and createPreviewSession applies pendingWhiteBalance;
     * when false, the live request is edited.
     */
    private boolean reopenOnWbChange = false;
    /**
     * Written only by setWhiteBalance on the reopen path. Nothing here resets it, so every later
     * session created while reopenOnWbChange is true applies the same type again.
     */
    private CameraFactory.WhiteBalanceType pendingWhiteBalance = null;
    /**
     * Device lifecycle callback passed to cameraManager.openCamera. Its methods run on
     * backgroundHandler.
     */
    private final CameraDevice.StateCallback cameraStateCallback =
            new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    if (PatchProxy.proxy(new Object[]{camera}, this, quickRedirect, false, 11098).isSupported) {
                        return;
                    }
                    // The device must be stored before createPreviewSession runs, because that
                    // method builds its request from cameraDevice.
                    CameraController.this.cameraDevice = camera;
                    // Hands the permit back so a later closeCamera can acquire it; the open
                    // sequence that openCamera began ends here.
                    cameraOpenLock.release();
                    createPreviewSession();
                    EventReporter.post(new EventReporter.Event("flow_step", FaceFlowTracker.buildEvent("camera", "open_e")));
                    EventReporter.post(new EventReporter.Event("on_camera_state_change", CameraStateDetector.CameraState.OPENED));
                    // LENS_FACING comes from the characteristics loaded in openCamera for the id
                    // just opened. A camera that is not front-facing, or that does not report
                    // facing, yields a camera_error event, but the session has already been
                    // requested and the flow continues.
                    Integer reportCameraId = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    if (reportCameraId == null || reportCameraId != CameraCharacteristics.LENS_FACING_FRONT) {
                        JSONObject errorMsg = new JSONObject();
                        try {
                            errorMsg.put("fail_step", "open");
                            // getCameraIdList can throw a camera access exception. The surrounding
                            // catch swallows it, and the event is still posted with whatever
                            // fields were set before the throw.
                            errorMsg.put("fail_reason", "camera id(" + camera.getId() + ") not match " + 1 +
                                    ", camera length: " + cameraManager.getCameraIdList().length
                                    + ", camera 2 front id:" + 0);
                        } catch (Exception ignored) {
                        }
                        EventReporter.post(new EventReporter.Event("camera_error", errorMsg));
                    }
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    if (PatchProxy.proxy(new Object[]{camera}, this, quickRedirect, false, 11099).isSupported) {
                        return;
                    }
                    // A permit is returned before closeCamera, because closeCamera must acquire
                    // one within 2500 ms before it tears anything down.
                    cameraOpenLock.release();
                    // Also stops the background thread through closeCamera's finally block.
                    closeCamera();
                    EventReporter.post(new EventReporter.Event("flow_step", FaceFlowTracker.buildEvent("camera", "close")));
                    EventReporter.post(new EventReporter.Event("on_camera_state_change", CameraStateDetector.CameraState.DISCONNECTED));
                }

                @Override
                public void onClosed(CameraDevice camera) {
                    if (PatchProxy.proxy(new Object[]{camera}, this, quickRedirect, false, 11096).isSupported) {
                        return;
                    }
                    // The permit has already been returned by onOpened or closeCamera.
                    EventReporter.post(new EventReporter.Event("flow_step", FaceFlowTracker.buildEvent("camera", "close")));
                    // Posts the CLOSED state after device.close takes effect; no lock or field is
                    // touched here.
                    EventReporter.post(new EventReporter.Event("on_camera_state_change", CameraStateDetector.CameraState.CLOSED));
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    if (PatchProxy.proxy(new Object[]{camera, error}, this, quickRedirect, false, 11097).isSupported) {
                        return;
                    }
                    // The integer is the CameraDevice.StateCallback error code, copied as is into
                    // the log and into fail_reason.
                    CertLogger.error("CameraV2Proxy ", "Camera Open failed, error: " + error);
                    // Returns the permit before closeCamera for the same reason as in
                    // onDisconnected, then reports the open failure as camera_error and ERROR.
                    cameraOpenLock.release();
                    closeCamera();
                    JSONObject errorMsg = new JSONObject();
                    try {
                        errorMsg.put("fail_step", "open");
                        errorMsg.put("fail_reason", "error: " + error);
                    } catch (Exception ignored) {
                    }
                    EventReporter.post(new EventReporter.Event("camera_error", errorMsg));
                    EventReporter.post(new EventReporter.Event("on_camera_state_change", CameraStateDetector.CameraState.ERROR));
                }
            };

    /**
     * The context must be an Activity: configure, updateDisplayRotation and captureStillPicture
     * cast it to reach the WindowManager. A setting that is not a Boolean leaves reopenOnWbChange
     * false.
     */
    public CameraController(Context context) {
        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        Object reopenFlag = InitParamHolder.getInstance().getResolver()
                .getSetting("camera_wb_reopen_camera_on_wb_change");
        if (reopenFlag instanceof Boolean) {
            reopenOnWbChange = (Boolean) reopenFlag;
        }
    }

    /**
     * Must run after configure, since it reads previewSize, and before the camera opens, because
     * createPreviewSession reads previewSurface. The texture's buffer is sized to the preview size
     * so that camera frames fill it at that resolution.
     */
    public void setPreviewTexture(final SurfaceTexture surfaceTexture) {
        if (PatchProxy.proxy(new Object[]{surfaceTexture}, this, quickRedirect, false, 11118).isSupported) {
            return;
        }
        surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
        this.previewSurface = new Surface(surfaceTexture);
    }

    /**
     * Lists the sizes the camera can stream to a SurfaceTexture. It returns an empty array until
     * configure or openCamera has loaded the characteristics.
     */
    public Size[] getSupportedPreviewSizes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11119);
        if (result.isSupported) return (Size[]) result.result;
        if (cameraCharacteristics != null) {
            StreamConfigurationMap configurationMap =
                    cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            return configurationMap.getOutputSizes(SurfaceTexture.class);
        } else {
            return new Size[0];
        }
    }

    /** The largest preview size with the screen's aspect ratio, or null when the camera has none. */
    public Size getFullScreenSize() {
        Size[] sizes = getSupportedPreviewSizes();
        // An empty array, from characteristics that are not yet loaded, passes through the loop
        // untouched and also produces null.
        if (sizes == null) {
            return null;
        }
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Ratio of long side to short side, so portrait and landscape compare alike. Math.max(1,
        // …) keeps a zero dimension from dividing by zero. Example: a 1080x2400 screen gives
        // 2400/1080 ≈ 2.222.
        float ratio = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        Size best = null;
        for (Size size : sizes) {
            // Each size is measured the same way, long side over short. Against 2.222, 1920x864
            // gives 2.222 and is kept within the 0.01 tolerance, while 1920x1080 gives 1.778 and
            // is skipped.
            float r = (float) Math.max(size.getWidth(), size.getHeight()) / Math.min(size.getWidth(), size.getHeight());
            // Among sizes whose ratio matches, the one with the largest area (width x height)
            // wins.
            if (Math.abs(r - ratio) < 0.01f && (best == null || size.getWidth() * size.getHeight() > best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        return best;
    }

    /**
     * Must run before openCamera, since it starts the background thread whose handler openCamera
     * passes to the camera service. Anything thrown here is logged and reported rather than
     * rethrown; the finally block still guarantees non-null sizes.
     */
    public void configure(int width, int height) {
        if (PatchProxy.proxy(new Object[]{width, height}, this, quickRedirect, false, 11131).isSupported) {
            return;
        }
        // Started first so that the handler exists by the time openCamera and the session
        // callbacks need it; repeated calls reuse a running thread.
        startBackgroundThread();
        try {
            cameraCharacteristics = cameraManager.getCameraCharacteristics(Integer.toString(cameraId));
            // Both support checks run here and again in openCamera, so their callbacks can fire
            // twice in one start-up flow.
            checkDepthSupport();
            checkWhiteBalanceSupport();
            StreamConfigurationMap map = cameraCharacteristics.get(
                    CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            Size[] choicePicture = map.getOutputSizes(ImageFormat.JPEG);
            Size[] choicePreview = map.getOutputSizes(SurfaceTexture.class);

            // The JPEG size with the largest area becomes pictureSize, and it also sets the aspect
            // ratio that chooseOptimalSize filters preview sizes by.
            Size largest = Collections.max(Arrays.asList(choicePicture),
                    new SizeAreaComparator());

            WindowManager wm = ((Activity) context).getWindowManager();
            int rotation = wm.getDefaultDisplay().getRotation();
            sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // True when the screen and sensor axes are perpendicular. Example: a phone in
            // ROTATION_0 with sensorOrientation 90 swaps, so a 720x1280 request is matched as
            // 1280x720 against sensor-oriented sizes.
            boolean swappedDimensions = false;
            switch (rotation) {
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
                    // An unknown rotation leaves swappedDimensions false, and the requested sizes
                    // are used unrotated.
                    CertLogger.error("CameraV2Proxy ", "Display rotation is invalid: " + rotation);
            }
            Point displaySize = new Point();
            // The display size is the upper bound for preview candidates; it is swapped below
            // together with the requested size.
            wm.getDefaultDisplay().getSize(displaySize);
            int rotatedPreviewWidth = width;
            int rotatedPreviewHeight = height;
            int maxPreviewWidth = displaySize.x;
            int maxPreviewHeight = displaySize.y;

            // Width and height are exchanged for both the target size and its bounds, so every
            // value passed to chooseOptimalSize is in the sensor's orientation.
            if (swappedDimensions) {
                rotatedPreviewWidth = height;
                rotatedPreviewHeight = width;
                maxPreviewWidth = displaySize.y;
                maxPreviewHeight = displaySize.x;
            }

            // Clamp the preview bounds
            if (maxPreviewWidth < 0) {
                maxPreviewWidth = 0;
            }

            if (maxPreviewHeight < 0) {
                maxPreviewHeight = 0;
            }

            // An exact, unrotated match among the supported SurfaceTexture sizes is used as is;
            // Size equality compares width and height. Otherwise the rotated target and bounds
            // choose the closest fit.
            List<Size> list = Arrays.asList(choicePreview);
            Size cPreviewSize = new Size(width, height);
            if (!list.contains(cPreviewSize)) {
                previewSize = chooseOptimalSize(choicePreview, rotatedPreviewWidth, rotatedPreviewHeight, maxPreviewWidth, maxPreviewHeight, largest);
            } else {
                previewSize = new Size(width, height);
            }
            pictureSize = largest;
            CertLogger.debug("CameraV2Proxy ", "pictureSize: " + pictureSize +
                    " previewSize: " + previewSize + " sensorOrientation" + sensorOrientation);
        } catch (Throwable e) {
            CertLogger.error("CameraV2Proxy ", e.getMessage(), e);
            CertEventReporter.report(e, CertLogger.getStackTrace(e));
        } finally {
            // This runs on success as well, but it only replaces sizes that are still null. If an
            // exception struck before either size was set, both become the requested width x
            // height.
            if (previewSize == null) {
                CertLogger.error("CameraV2Proxy ", "pictureSize is null");
                previewSize = new Size(width, height);
            }
            if (pictureSize == null) {
                CertLogger.error("CameraV2Proxy ", "mPictureSize is null");
                pictureSize = new Size(width, height);
            }
        }
    }

    /**
     * Reports whether depth output can run together with other outputs, but only when
     * InitParamHolder's auto-finish flag is on. The second argument to onResult is always false
     * here.
     */
    private void checkDepthSupport() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11109).isSupported) {
            return;
        }
        if (!InitParamHolder.getInstance().isAutoFinish()) {
            return;
        }
        if (cameraCharacteristics == null) return;

        boolean supportDepth = false;
        // Depth is supported when the DEPTH_OUTPUT capability appears in the capability list. A
        // missing list counts as no depth.
        int[] capabilities = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        if (capabilities != null) {
            for (int capability : capabilities) {
                if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DEPTH_OUTPUT) {
                    supportDepth = true;
                    break;
                }
            }
        }

        // This is true only when depth output exists and DEPTH_DEPTH_IS_EXCLUSIVE is not reported
        // as TRUE. Before API 23 it stays false.
        boolean supportDepthAndJpeg = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Boolean dependExclusive = cameraCharacteristics.get(CameraCharacteristics.DEPTH_DEPTH_IS_EXCLUSIVE);
            // An unreported DEPTH_DEPTH_IS_EXCLUSIVE value counts as not exclusive, so
            // supportDepth alone decides the result.
            supportDepthAndJpeg = supportDepth && !Boolean.TRUE.equals(dependExclusive);
        }
        CertLogger.debug("CameraV2Proxy ", "depth support:{supportDepth="
                + supportDepth
                + ",supportDepthAndJpeg="
                + supportDepthAndJpeg
                + "}");
        // The callback must be set through setDepthCallback before configure or openCamera runs,
        // or the result is only logged.
        if (depthCallback != null) {
            depthCallback.onResult(supportDepthAndJpeg, false);
        }
    }

    /**
     * Runs only when the camera_collect_wb_data setting is Boolean true. It tests three separate
     * white-balance abilities and passes them, in this order, to whiteBalanceCallback.
     */
    private void checkWhiteBalanceSupport() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11133).isSupported) {
            return;
        }
        Object switchFlag = InitParamHolder.getInstance().getResolver().getSetting(
                "camera_collect_wb_data");
        if (!(switchFlag instanceof Boolean) || !((Boolean) switchFlag)) {
            return;
        }
        if (cameraCharacteristics == null) {
            return;
        }

        boolean controlSupport = false;
        int[] capabilities = cameraCharacteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        if (capabilities != null) {
            for (int capability : capabilities) {
                // First flag: the device lists the MANUAL_POST_PROCESSING capability, which manual
                // color correction gains rely on.
                if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_POST_PROCESSING) {
                    controlSupport = true;
                    break;
                }
            }
        }

        boolean wbSwitchSupport = false;
        int[] availableAberrationModes = cameraCharacteristics
                .get(CameraCharacteristics.COLOR_CORRECTION_AVAILABLE_ABERRATION_MODES);
        if (availableAberrationModes != null) {
            for (int mode : availableAberrationModes) {
                // Second flag: chromatic aberration correction can be set to OFF.
                if (mode == CameraMetadata.COLOR_CORRECTION_ABERRATION_MODE_OFF) {
                    wbSwitchSupport = true;
                    break;
                }
            }
        }

        boolean autoSupport = false;
        int[] availableModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
        if (availableModes != null) {
            for (int mode : availableModes) {
                // Third flag: auto white balance can be set to OFF, which the manual gains path in
                // setWhiteBalance and createPreviewSession selects.
                if (mode == CameraMetadata.CONTROL_AWB_MODE_OFF) {
                    autoSupport = true;
                    break;
                }
            }
        }

        CertLogger.debug("CameraV2Proxy ", "wbSupport: " + controlSupport
                + " "
                + wbSwitchSupport
                + " "
                + autoSupport);
        if (whiteBalanceCallback != null) {
            whiteBalanceCallback.onStateChanged(controlSupport,
                    wbSwitchSupport, autoSupport);
        }
    }

    /**
     * Linear scan of CONTROL_AWB_AVAILABLE_MODES. It returns false when the characteristics or the
     * list are missing, so callers take their fallback path.
     */
    private boolean isAwbModeSupported(final int awbMode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{awbMode}, this, quickRedirect, false, 11120);
        if (result.isSupported) return (boolean) result.result;
        if (cameraCharacteristics == null) {
            return false;
        }
        int[] availableModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES);
        if (availableModes == null) {
            return false;
        }
        for (int mode : availableModes) {
            if (mode == awbMode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get jpeg picture orientation
     *
     * @param rotation Display orientation relative to its natural position
     */
    public int getJpegOrientation(int rotation) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{rotation}, this, quickRedirect, false, 11129);
        if (result.isSupported) return (int) result.result;
        // SparseIntArray.get returns 0 for a key it does not hold. Example: ROTATION_0 (90) with
        // sensorOrientation 270 gives (90 + 270 + 270) % 360 = 270.
        return (DEFAULT_ORIENTATIONS.get(rotation) + sensorOrientation + 270) % 360;
    }

    /**
     * Filters choices to those inside maxWidth x maxHeight that have exactly the aspect ratio of
     * aspectRatio, then splits them by whether they cover width x height.
     */
    private Size chooseOptimalSize(Size[] choices, int width, int height, int maxWidth,
                                   int maxHeight, Size aspectRatio) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{choices, width, height, maxWidth, maxHeight, aspectRatio}, this, quickRedirect, false, 11116);
        if (result.isSupported) return (Size) result.result;
        // Collect the supported resolutions that are at least as big as the preview Surface
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notEnough = new ArrayList<>();
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        for (Size option : choices) {
            // The ratio test uses integer math. With aspectRatio 4000x3000, 1280x960 passes
            // (1280*3000/4000 = 960), while 1280x720 fails because 720 is not 960.
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight &&
                    option.getHeight() == option.getWidth() * h / w) {
                if (option.getWidth() >= width && option.getHeight() >= height) {
                    bigEnough.add(option);
                } else {
                    notEnough.add(option);
                }
            }
        }
        CertLogger.debug("CameraV2Proxy ", "supportSize: " + Arrays.asList(choices)
                + " choices[0]: " + choices[0] + " aspectRatio" + aspectRatio);
        // Pick the smallest of those big enough. If there is no one big enough, pick the
        // largest of those not big enough.
        if (bigEnough.size() > 0) {
            // The smallest covering size keeps the preview resolution close to the target without
            // undershooting it.
            return Collections.min(bigEnough, new SizeAreaComparator());
        } else if (notEnough.size() > 0) {
            return Collections.max(notEnough, new SizeAreaComparator());
        } else {
            // When no size matches the ratio and bounds, the first supported size is used whatever
            // its shape.
            return choices[0];
        }
    }

    /**
     * Opens the camera specified by {@link CameraController#cameraId}.
     */
    @SuppressLint("MissingPermission")
    public void openCamera(int cameraId) {
        if (PatchProxy.proxy(new Object[]{cameraId}, this, quickRedirect, false, 11123).isSupported) {
            return;
        }
        this.cameraId = cameraId;
        CertLogger.info("CameraV2Proxy ", "openCamera id is " + this.cameraId);
        boolean lockAcquired = false;
        try {
            // Acquire lock before open the camera
            if (!cameraOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            lockAcquired = true;
            // The characteristics are loaded again for this id, so that onOpened's facing check
            // and the support checks below describe the camera being opened.
            cameraCharacteristics = cameraManager.getCameraCharacteristics(Integer.toString(cameraId));
            updateDisplayRotation();
            EventReporter.post(new EventReporter.Event("flow_step", FaceFlowTracker.buildEvent("camera", "open_s")));
            // The open completes asynchronously: onOpened or onError runs later on
            // backgroundHandler.
            cameraManager.openCamera(Integer.toString(cameraId), cameraStateCallback,
                    backgroundHandler);
        } catch (Exception e) {
            if (lockAcquired) {
                cameraOpenLock.release();
            }
            CertLogger.error("CameraV2Proxy ", e.getMessage(), e);
            JSONObject errorMsg = new JSONObject();
            try {
                errorMsg.put("fail_step", "open");
                errorMsg.put("fail_reason", CertLogger.getErrorMessage(e));
            } catch (Exception ignored) {
            }
            EventReporter.post(new EventReporter.Event("camera_error", errorMsg));
        }
        // OPENING is posted and the support checks run even when the open failed above. In that
        // case the checks use whatever characteristics were loaded last.
        EventReporter.post(new EventReporter.Event("on_camera_state_change", CameraStateDetector.CameraState.OPENING));
        checkDepthSupport();
        checkWhiteBalanceSupport();
    }

    /**
     * Reopens the id stored by configure, setCameraId or a previous openCamera(int).
     */
    public void openCamera() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11132).isSupported) {
            return;
        }
        openCamera(cameraId);
    }

    /**
     * Closes the current {@link CameraDevice}.
     */
    public synchronized void closeCamera() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11136).isSupported) {
            return;
        }
        CertLogger.info("CameraV2Proxy ", "releaseCamera");
        // Wait for the camera lock with a timeout
        try {
            if (cameraOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                // Clean up the session first
                if (captureSession != null) {
                    try {
                        // Errors from stopping or aborting are only logged, so session.close still
                        // runs afterwards.
                        captureSession.stopRepeating();
                        captureSession.abortCaptures();
                    } catch (Exception e) {
                        CertLogger.error("CameraV2Proxy ", "Error stopping capture session", e);
                    }
                    captureSession.close();
                    captureSession = null;
                }
                // Then close the device and the reader
                if (cameraDevice != null) {
                    cameraDevice.close();
                    cameraDevice = null;
                }
                if (pictureImageReader != null) {
                    pictureImageReader.close();
                    pictureImageReader = null;
                }
                // The permit returns only after teardown, so an openCamera waiting on it cannot
                // start until the old device is closed.
                cameraOpenLock.release();
            } else {
                CertLogger.error("CameraV2Proxy ", "Failed to acquire camera lock for release");
            }
        } catch (InterruptedException e) {
            CertLogger.error("CameraV2Proxy ", "Interrupted while releasing camera", e);
        } finally {
            // Ensure background thread cleanup even if exceptions occur
            stopBackgroundThread();
        }
    }

    /**
     * Combines a degree value for the display rotation with the sensor orientation, using the same
     * formula as getJpegOrientation. An unrecognised rotation value is used as its own degree
     * term. Example: ROTATION_90 (0) with sensor 270 gives (0 + 270 + 270) % 360 = 180.
     */
    private void updateDisplayRotation() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11112).isSupported) {
            return;
        }
        WindowManager wm = ((Activity) context).getWindowManager();
        int rotation = wm.getDefaultDisplay().getRotation();
        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
            default:
                degree = rotation;
                break;
        }
        displayRotation = (degree + cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) + 270)
                % 360;
        CertLogger.debug("CameraV2Proxy ", "mDisplayRotation: " + displayRotation);
    }

    /**
     * Creates a new {@link CameraCaptureSession} for camera preview.
     */
    private void createPreviewSession() {
        // Called from onOpened on the background thread. Session outputs are the preview surface,
        // when one is set, and a new one-image JPEG reader at pictureSize. The preview request
        // itself targets only the preview surface, so a null previewSurface makes addTarget throw;
        // the catch reports it and no session is created.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11135).isSupported) {
            return;
        }
        List<Surface> surfaceList = new ArrayList<>();

        //add previewSurface as target
        if (null != this.previewSurface) {
            CertLogger.debug("CameraV2Proxy ", "createSession add target mPreviewSurface");
            surfaceList.add(this.previewSurface);
        }

        //add mPictureImageReader's surface as target
        Size pictureSizeTmp = this.pictureSize;
        if (null != pictureSizeTmp) {
            CertLogger.debug("CameraV2Proxy ", "createSession add target mPictureImageReader");
            this.pictureImageReader = ImageReader.newInstance(pictureSizeTmp.getWidth(), pictureSizeTmp.getHeight(),
                    ImageFormat.JPEG,
                    1);
            surfaceList.add(pictureImageReader.getSurface());
        }
        try {
            // We set up a CaptureRequest.Builder with the output Surface
            previewRequestBuilder = cameraDevice.
                    createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            previewRequestBuilder.addTarget(previewSurface);

            // Auto focus should be continuous for camera preview.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            // Applies the white balance stored by setWhiteBalance on the reopen path, with the
            // same choices as its live-edit path: incandescent AWB when supported, otherwise BLUE
            // gains with the display factor flag disabled. Any other type uses manual gains.
            if (reopenOnWbChange && pendingWhiteBalance != null) {
                if (pendingWhiteBalance == CameraFactory.WhiteBalanceType.AUTO_INCANDESCENT) {
                    if (isAwbModeSupported(CaptureRequest.CONTROL_AWB_MODE_INCANDESCENT)) {
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                                CaptureRequest.CONTROL_AWB_MODE_INCANDESCENT);
                    } else {
                        CertLogger.debug("CameraV2Proxy ",
                                "auto_incandescent unsupported on reopen, fallback to BLUE gains");
                        CameraFactory.DisplayFactorFlag.setEnabled(false);
                        // The BLUE fallback turns AWB off and sets the transform-matrix color
                        // correction mode, so the fixed gains below replace automatic white
                        // balance.
                        RggbChannelVector blueGains = getWhiteBalanceGains(CameraFactory.WhiteBalanceType.BLUE);
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                                CaptureRequest.CONTROL_AWB_MODE_OFF);
                        previewRequestBuilder.set(CaptureRequest.CONTROL_MODE,
                                CaptureRequest.CONTROL_MODE_AUTO);
                        previewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_MODE,
                                CameraMetadata.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX);
                        previewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_GAINS, blueGains);
                    }
                } else {
                    // getWhiteBalanceGains returns null for NONE and for any type without a gain
                    // vector; those reach the AUTO branch below.
                    RggbChannelVector gains = getWhiteBalanceGains(pendingWhiteBalance);
                    if (gains != null) {
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                                CaptureRequest.CONTROL_AWB_MODE_OFF);
                        previewRequestBuilder.set(CaptureRequest.CONTROL_MODE,
                                CaptureRequest.CONTROL_MODE_AUTO);
                        previewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_MODE,
                                CameraMetadata.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX);
                        previewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_GAINS, gains);
                    } else {
                        // If gains are unavailable, fall back to AUTO.
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                                CaptureRequest.CONTROL_AWB_MODE_AUTO);
                    }
                }
            } else {
                // Without a pending type, or with the reopen setting off, the preview runs in
                // plain automatic white balance.
                previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                        CaptureRequest.CONTROL_AWB_MODE_AUTO);
            }

            // Session callbacks run on backgroundHandler. The repeating request starts only once
            // onConfigured has stored the session.
            cameraDevice.createCaptureSession(surfaceList,
                    new CameraCaptureSession.StateCallback() {

                        @Override
                        public void onConfigured(
                                CameraCaptureSession cameraCaptureSession) {
                            if (PatchProxy.proxy(new Object[]{cameraCaptureSession}, this, quickRedirect, false, 11101).isSupported) {
                                return;
                            }
                            captureSession = cameraCaptureSession;
                            startPreview();
                        }

                        @Override
                        public void onConfigureFailed(
                                CameraCaptureSession cameraCaptureSession) {
                            if (PatchProxy.proxy(new Object[]{cameraCaptureSession}, this, quickRedirect, false, 11100).isSupported) {
                                return;
                            }
                            // A failed configuration leaves captureSession null, so startPreview
                            // and stopPreview return early from then on, while the methods that
                            // use the session directly hit the null.
                            CertLogger.error("CameraV2Proxy ", "ConfigureFailed. session: " +
                                    cameraCaptureSession);
                        }

                    }, backgroundHandler
            );
        } catch (Exception e) {
            CertLogger.error("CameraV2Proxy ", e.getMessage(), e);
            CertEventReporter.report(e, CertLogger.getStackTrace(e));
        }
    }

    /**
     * Starts the repeating camera preview request.
     */
    private void startPreview() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11134).isSupported) {
            return;
        }
        CertLogger.info("CameraV2Proxy ", "startPreview");
        if (captureSession == null || previewRequestBuilder == null) {
            CertLogger.warn("CameraV2Proxy ",
                    "startPreview: mCaptureSession or mPreviewRequestBuilder is null");
            return;
        }
        try {
            previewRequest = previewRequestBuilder.build();
            captureSession.setRepeatingRequest(previewRequest,
                    captureCallback, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
            CertEventReporter.report(e, CertLogger.getStackTrace(e));
        }
    }

    /**
     * Stops the camera preview
     */
    public void stopPreview() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11130).isSupported) {
            return;
        }
        CertLogger.info("CameraV2Proxy ", "stopPreview");
        if (captureSession == null) {
            CertLogger.warn("CameraV2Proxy ", "stopPreview: mCaptureSession is null");
            return;
        }
        try {
            captureSession.stopRepeating();
        } catch (Exception ex) {
            CertLogger.error("CameraV2Proxy ", ex.getMessage(), ex);
        }
    }

    /**
     * Starts a background thread and its {@link Handler}.
     */
    private void startBackgroundThread() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11126).isSupported) {
            return;
        }
        if (backgroundThread == null || backgroundHandler == null) {
            CertLogger.info("CameraV2Proxy ", "startBackgroundThread");
            backgroundThread = new HandlerThread("CameraBackground");
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

    /**
     * Stops the background thread and its {@link Handler}.
     */
    private void stopBackgroundThread() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11113).isSupported) {
            return;
        }
        CertLogger.info("CameraV2Proxy ", "stopBackgroundThread");
        if (backgroundThread != null) {
            // Use quitSafely to ensure currently running tasks are completed
            backgroundThread.quitSafely();
            try {
                // Add timeout to prevent indefinite blocking on shutdown
                backgroundThread.join(5000); // 5 second timeout
                if (backgroundThread != null && backgroundThread.isAlive()) {
                    CertLogger.warn("CameraV2Proxy ", "Background thread did not terminate "
                            + "within 5 seconds");
                }
            } catch (Exception e) {
                CertLogger.error("CameraV2Proxy ", "stopBackgroundThread interrupted", e);
                // The interrupt flag is set again on the calling thread, so code further up can
                // still see it.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
            } finally {
                backgroundThread = null;
                backgroundHandler = null;
            }
        }
    }

    /**
     * Initiate a still image capture.
     */
    public void captureStillPicture(ImageReader.OnImageAvailableListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, quickRedirect, false, 11114).isSupported) {
            return;
        }
        if (pictureImageReader == null) {
            CertLogger.warn("CameraV2Proxy ",
                    "captureStillPicture failed! mPictureImageReader is null");
            return;
        }
        //set imageAvailable callback
        pictureImageReader.setOnImageAvailableListener(listener, backgroundHandler);
        try {
            // This is the CaptureRequest.Builder that we use to take a picture.
            CaptureRequest.Builder captureBuilder;
            WindowManager wm = ((Activity) context).getWindowManager();
            // The rotation is read at capture time, so the JPEG orientation follows the current
            // display rotation, not the rotation at open time.
            int rotation = wm.getDefaultDisplay().getRotation();
            captureBuilder = cameraDevice.createCaptureRequest(
                    CameraDevice.TEMPLATE_STILL_CAPTURE);
            captureBuilder.addTarget(pictureImageReader.getSurface());

            // Use the same AF mode as the preview.
            captureBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

            // Orientation
            int jpegOrientation = getJpegOrientation(rotation);
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation);

            // Copying the preview's crop region makes the still cover the same zoomed field of
            // view as the preview.
            Rect scalerCropRegion = previewRequestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
            if (scalerCropRegion != null) {
                captureBuilder.set(CaptureRequest.SCALER_CROP_REGION, scalerCropRegion);
            }

            // The repeating preview request is stopped and queued captures are aborted first, so
            // the single still capture is not queued behind preview frames.
            stopPreview();
            captureSession.abortCaptures();
            System.currentTimeMillis();

            captureSession.capture(captureBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(CameraCaptureSession session,
                                               CaptureRequest request,
                                               TotalCaptureResult result) {
                    if (PatchProxy.proxy(new Object[]{session, request, result}, this, quickRedirect, false, 11106).isSupported) {
                        return;
                    }
                    try {
                        // Cancels any autofocus trigger through one preview-template capture
                        // before the repeating preview restarts. The builder keeps this trigger
                        // value when startPreview rebuilds from it.
                        previewRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                                CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
                        captureSession.capture(previewRequestBuilder.build(), null, backgroundHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startPreview();
                }
            }, backgroundHandler);
        } catch (Exception e) {
            CertLogger.error("CameraV2Proxy ", e.getMessage(), e);
        }
    }

    /**
     * Run the precapture sequence for capturing a still image.
     */
    private void triggerPrecapture(Handler handler) {
        if (PatchProxy.proxy(new Object[]{handler}, this, quickRedirect, false, 11121).isSupported) {
            return;
        }
        try {
            // This is how to tell the camera to trigger.
            previewRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);

            // Tell capture callback to wait for the precapture sequence to be set.
            captureState = 2;
            // The result is sent to captureCallback, whose processResult moves from state 2 to 3
            // and then takes the picture.
            captureSession.capture(previewRequestBuilder.build(), captureCallback, handler);
        } catch (Exception e) {
            CertLogger.error("CameraV2Proxy ", e.getMessage(), e);
        }
    }

    /**
     * Get preview size.
     */
    public Size getPreviewSize() {
        return previewSize;
    }

    /**
     * Returns null on success or an error message. On the reopen path, errors inside openCamera
     * are reported as events, not returned here. The direct path edits the live builder and needs
     * an open session and builder; if either is missing, the null dereference is caught and
     * returned as a message.
     */
    public String setWhiteBalance(final CameraFactory.WhiteBalanceType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, quickRedirect, false, 11117);
        if (result.isSupported) return (String) result.result;
        if (reopenOnWbChange) {
            try {
                // The type must be stored before the reopen, because onOpened →
                // createPreviewSession reads it to build the new preview request.
                pendingWhiteBalance = type;
                // Closing stops the background thread, so it is started again before the reopen.
                closeCamera();
                startBackgroundThread();
                openCamera(cameraId);
                return null;
            } catch (Exception e) {
                return CertLogger.getErrorMessage(e);
            }
        }
        try {
            if (type == CameraFactory.WhiteBalanceType.AUTO_INCANDESCENT) {
                if (isAwbModeSupported(CaptureRequest.CONTROL_AWB_MODE_INCANDESCENT)){
                    CertLogger.info("CameraV2Proxy ", "auto_incandescent supported，use it");
                    previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                            CaptureRequest.CONTROL_AWB_MODE_INCANDESCENT);
                } else {
                    CertLogger.info("CameraV2Proxy ",
                            "auto_incandescent unsupported, fallback to BLUE gains");
                    CameraFactory.DisplayFactorFlag.setEnabled(false);
                    RggbChannelVector blueGains = getWhiteBalanceGains(CameraFactory.WhiteBalanceType.BLUE);
                    previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                            CaptureRequest.CONTROL_AWB_MODE_OFF);
                    previewRequestBuilder.set(CaptureRequest.CONTROL_MODE,
                            CaptureRequest.CONTROL_MODE_AUTO);
                    previewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_MODE,
                            CameraMetadata.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX);
                    previewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_GAINS, blueGains);
                }
            } else {
            RggbChannelVector gains = getWhiteBalanceGains(type);
            if (gains == null) {
                // The gains-null case (NONE, for instance) builds a new builder because setting
                // AWB back to AUTO on the old one would leave COLOR_CORRECTION_MODE and
                // COLOR_CORRECTION_GAINS from an earlier manual type still set.
                previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                previewRequestBuilder.addTarget(previewSurface);
                // Auto focus should be continuous for camera preview.
                previewRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                previewRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                        CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                        CaptureRequest.CONTROL_AWB_MODE_AUTO);
                } else {
                    previewRequestBuilder.set(CaptureRequest.CONTROL_AWB_MODE,
                            CaptureRequest.CONTROL_AWB_MODE_OFF);
                    previewRequestBuilder.set(CaptureRequest.CONTROL_MODE,
                            CaptureRequest.CONTROL_MODE_AUTO);
                    previewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_MODE,
                            CameraMetadata.COLOR_CORRECTION_MODE_TRANSFORM_MATRIX);
                    previewRequestBuilder.set(CaptureRequest.COLOR_CORRECTION_GAINS, gains);
                }
            }
            // The rebuilt request replaces the repeating preview request, so the new white balance
            // applies from the next preview frame.
            previewRequest = previewRequestBuilder.build();
            captureSession.setRepeatingRequest(previewRequest,
                    captureCallback, backgroundHandler
            );
        } catch (Exception e) {
            return CertLogger.getErrorMessage(e);
        }
        return null;
    }

    /**
     * Builds a fixed RggbChannelVector in red, green-even, green-odd, blue order, with one channel
     * (or both greens) raised to the max value and the rest at the min. NONE, AUTO_INCANDESCENT
     * and any other unlisted type give null.
     */
    private static RggbChannelVector getWhiteBalanceGains(CameraFactory.WhiteBalanceType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, null, quickRedirect, true, 11111);
        if (result.isSupported) return (RggbChannelVector) result.result;
        if (type == CameraFactory.WhiteBalanceType.NONE) {
            return null;
        }
        Object maxSetting = InitParamHolder.getInstance().getResolver()
                .getSetting("camera_wb_rgb_channel_max_value");
        Object minSetting = InitParamHolder.getInstance().getResolver()
                .getSetting("camera_wb_rgb_channel_min_value");
        // Settings that are not numbers fall back to 2.0 for max and 0.01 for min. Example: RED
        // then gives (2.0, 0.01, 0.01, 0.01).
        float maxValue = maxSetting instanceof Number ? ((Number) maxSetting).floatValue() : 2.0f;
        float minValue = minSetting instanceof Number ? ((Number) minSetting).floatValue() : 0.01f;

        switch (type) {
            case RED:
                return new RggbChannelVector(maxValue, minValue, minValue, minValue);
            case GREEN:
                Object greenFlag = InitParamHolder.getInstance().getResolver()
                        .getSetting("camera_wb_green_full_mode");
                // When the camera_wb_green_full_mode setting is Boolean true, both green channels
                // are raised; otherwise only the even green channel is raised.
                boolean greenFull = greenFlag instanceof Boolean && (Boolean) greenFlag;
                if (greenFull) {
                    return new RggbChannelVector(minValue, maxValue, maxValue, minValue);
                } else {
                    return new RggbChannelVector(minValue, maxValue, minValue, minValue);
                }
            case BLUE:
                return new RggbChannelVector(minValue, minValue, minValue, maxValue);
            default:
                return null;
        }
    }

    public CameraDevice getCameraDevice() {
        return cameraDevice;
    }

    /**
     * Counts the ids the camera service lists. Any exception, or a null list, gives 0.
     */
    public int getCameraCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 11115);
        if (result.isSupported) return (int) result.result;
        try {
            String[] cameraIdList = cameraManager.getCameraIdList();
            return cameraIdList != null ? cameraIdList.length : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * True only when the stored id equals 1. The lens facing value is not consulted.
     */
    public boolean isBackCamera() {
        return cameraId == 1;
    }

    public int getSensorOrientation() {
        return sensorOrientation;
    }

    /**
     * Only changes the stored id; it takes effect at the next configure or at openCamera() without
     * arguments.
     */
    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /**
     * Must be set before configure or openCamera for checkDepthSupport to deliver its result.
     */
    public void setDepthCallback(CameraDisplay.ResultCallback callback) {
        this.depthCallback = callback;
    }

    /**
     * Must be set before configure or openCamera for checkWhiteBalanceSupport to deliver its three
     * flags.
     */
    public void setWhiteBalanceCallback(CameraDisplay.StateCallback callback) {
        this.whiteBalanceCallback = callback;
    }


    /**
     * Compares two {@code Size}s based on their areas.
     */
    static class SizeAreaComparator implements Comparator {

        public static ChangeQuickRedirect quickRedirect;

        @Override
        public int compare(Object o, Object t1) {
            return compareArea((Size) o, (Size) t1);
        }

        /**
         * The area difference is computed in long and signum reduces it to -1, 0 or 1. Example:
         * 4000x3000 (12,000,000) against 1920x1080 (2,073,600) returns 1.
         */
        public int compareArea(Size lhs, Size rhs) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{lhs, rhs}, this, quickRedirect, false, 11107);
            if (result.isSupported) return (int) result.result;
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) lhs.getWidth() * lhs.getHeight() -
                    (long) rhs.getWidth() * rhs.getHeight());
        }

    }
}
