/*
 * Presents two camera instances as one TECameraDevice. Each public method first asks the patch
 * redirect and returns its result if the redirect reports the call as supported. The constructor
 * builds a pair of instances, each with its own MultiCameraCallback. open copies the shared
 * settings to each instance and either opens both at once or opens only entry 0, then opens entry
 * 1 after entry 0 reports preview success. The inner callback uses the camerasToOpen and
 * camerasToClose sets so the outer callback receives one open event and one close event for the
 * pair rather than one per instance. Control calls go to the entries chosen by currentControlCam.
 */
package com.ss.android.ttvecamera;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.bytedance.bpea.basics.Cert;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ttvecamera.cameraalgorithm.TECameraAlgorithmInterface;
import com.ss.android.ttvecamera.cameraalgorithm.TECameraAlgorithmParam;
import com.ss.android.ttvecamera.provider.ProviderManager;
import com.ss.android.ttvecamera.size.SizeInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MultiCamera implements TECameraDevice {
    private static final String TAG = "TEMultiCamera";

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Static, so every MultiCamera shares it. create overwrites it unless the mode is 7, and
     * getCameraMode reads it, so a later create with another mode changes what existing objects
     * report.
     */
    private static int sCameraMode;

    private TECameraSettings settings;
    /**
     * Holds exactly two slots after construction, at index 0 and 1, either of which may be null
     * for an unsupported type. open assigns each entry a facing equal to its slot index.
     */
    private final List<CameraInstance> cameraInstances;
    /**
     * Maps each non-null instance to its per-slot callback and listener. Within this class only
     * getFirstCallback reads it.
     */
    private final ConcurrentHashMap<CameraInstance, InstanceInfo> instanceInfos;
    private Context context;
    /**
     * Outer callback that receives the merged events of both instances, always with this
     * MultiCamera passed as the device.
     */
    private final CameraInstance.CameraInstanceCallback callback;
    private CameraInstance.CameraEventListener listener;
    private Handler handler;

    private Cert cert;

    /**
     * Instances whose open has not yet succeeded. open refills it with both slots and
     * onCameraOpened drains it. Whether it is empty decides when the outer open event fires and
     * whether entry 1 still has to be opened.
     */
    private HashSet<CameraInstance> camerasToOpen = new HashSet<>();
    /**
     * Instances that opened successfully and have not yet reported closed. The outer close event
     * waits until this set is empty.
     */
    private final HashSet<TECameraDevice> camerasToClose = new HashSet<>();

    /**
     * Routing key for control calls: 1 selects entry 1, 7 selects both, and 0 or any other value
     * selects entry 0. getCurrentPreviewSize instead compares it against each instance's facing.
     */
    private int currentControlCam = 0;

    private int openState = -1;

    private ProviderManager providerManager;

    /**
     * Per-facing flags so that onFirstFrame reports only the first frame after each preview start.
     * startPreview and the delayed start of entry 1 clear them.
     */
    private boolean frameReady0 = false;
    private boolean frameReady1 = false;
    /**
     * If true when a delayed open succeeds, onCameraOpened sends info 122 to the outer callback
     * and clears it. open resets it to false.
     */
    private boolean switchingToDual = false;

    /**
     * If false, the next close notification that is not forwarded only sets it back to true. open
     * sets it to true.
     */
    private boolean needToCallOnClosed = true;
    /**
     * Start times for the open, first-frame and close costs sent to StatsReporter. Each cost is
     * the current time minus the matching field.
     */
    private long openStartTime = 0;
    private long startPreviewTime = 0;
    private long closeStartTime = 0;

    /**
     * A cameraMode of 7 leaves the previous static mode in place. For example, create(..., 3) and
     * then create(..., 7) leaves getCameraMode returning 3 on both objects.
     */
    public static MultiCamera create(int type, Context context,
                                     CameraInstance.CameraInstanceCallback callbackV2,
                                     Handler handler, CameraInstance.CameraEventListener listener, int cameraMode) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[] { type, context, callbackV2, handler, listener, cameraMode },
                null,
                patchRedirect,
                true,
                22684);
        if (result.isSupported) {
            return (MultiCamera) result.result;
        }
        if (cameraMode != 7) {
            sCameraMode = cameraMode;
        }
        return new MultiCamera(type, context, callbackV2, handler, listener);
    }

    /**
     * Type 2 builds two Camera2Instance objects. Type 8 on API 28 and above first tries the named
     * class through SafeCall.createInstance and falls back to Camera2Instance if either result is
     * null. Any other type logs an error and leaves both slots null.
     */
    public MultiCamera(int type, Context context, CameraInstance.CameraInstanceCallback callbackV2,
                        Handler handler,
                        CameraInstance.CameraEventListener listener) {
        this.cameraInstances = new ArrayList<>();
        this.context = context;
        this.callback = callbackV2;
        this.instanceInfos = new ConcurrentHashMap<>();
        this.handler = handler;
        this.listener = listener;

        // Each slot gets its own callback carrying its slot index. That index is used in the open
        // log and in the per-slot open-cost stat key.
        CameraInstance.CameraInstanceCallback firstCallback = new MultiCameraCallback(0);
        CameraInstance.CameraInstanceCallback secondCallback = new MultiCameraCallback(1);

        Camera2Instance first = null;
        Camera2Instance second = null;
        switch (type) {
            case 2:
                first = new Camera2Instance(type, context, firstCallback, handler, listener);
                // Only the first instance gets the event listener, so listener events come from
                // slot 0 alone.
                second = new Camera2Instance(type, context, secondCallback, handler, null);
                break;
            case 8:
                // Below API 28 both stay null here, and the check below replaces them with plain
                // Camera2Instance objects.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    first = (Camera2Instance)SafeCall.createInstance(
                            "com.ss.android.ttvecamera.TEXmV2Camera",
                            type, context, firstCallback, handler, listener);
                    second = (Camera2Instance)SafeCall.createInstance(
                            "com.ss.android.ttvecamera.TEXmV2Camera",
                            type, context, secondCallback, handler, null);
                    Logger2.info(TAG, "create TEXmV2Camera instance for MultiCamera");
                }
                if (first == null || second == null) {
                    Logger2.error(TAG, "create TEXmV2Camera failed, change to camera2");
                    first = new Camera2Instance(type, context, firstCallback, handler, listener);
                    second = new Camera2Instance(type, context, secondCallback, handler, null);
                }
                break;
            default:
                Logger2.error(TAG, "Unsupported camera type");
        }
        // Nulls are added as well, so get(0) and get(1) never go out of bounds.
        cameraInstances.add(first);
        cameraInstances.add(second);

        // ConcurrentHashMap rejects null keys, so only instances that exist are mapped.
        if (first != null) {
            instanceInfos.put(first, new InstanceInfo(firstCallback, listener, null));
        }
        if (second != null) {
            instanceInfos.put(second, new InstanceInfo(secondCallback, null, null));
        }

        Logger2.info(TAG, "create TEMultiCamera, mCameraInstances = " + cameraInstances);
    }

    /**
     * Returns the first nonzero result from openInstance, or 0. The pair's open outcome is
     * reported later through MultiCameraCallback.onCameraOpened.
     */
    @Override
    public int open(TECameraSettings settings, Cert cert) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { settings, cert }, this, patchRedirect, false, 22669);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        this.cert = cert;
        this.settings = settings;
        switchingToDual = false;
        needToCallOnClosed = true;
        int ret = 0;
        openStartTime = System.currentTimeMillis();

        // Gives each instance the shared extConfig and a facing equal to its slot, so entry 0 has
        // facing 0 and entry 1 has facing 1. openInstance reads this facing back.
        for (int i = 0; i < cameraInstances.size(); i++) {
            CameraInstance instance = cameraInstances.get(i);
            if (instance != null) {
                instance.getSettings().extConfig = settings.extConfig;
                instance.getSettings().facing = i;
            }
        }
        // Refilled before any open so onCameraOpened can count down both slots, including across a
        // second open call.
        camerasToOpen = new HashSet<>(cameraInstances);

        // Opens the slots in order and stops at the first failure, so a failure on entry 0 leaves
        // entry 1 unopened.
        if (!settings.delayOpenSecondCamera) {
            for (CameraInstance instance : cameraInstances) {
                if (instance != null) {
                    ret = openInstance(instance);
                    if (ret != 0) {
                        Logger2.error(TAG, "failed to open camera");
                        break;
                    }
                }
            }
        } else {
            // only the first camera is opened here, the second one follows its preview success
            CameraInstance first = cameraInstances.get(0);
            // Only entry 0 is needed now. Entry 1 is fetched and null-checked in onPreviewSuccess
            // when it is opened.
            if (first == null) {
                Logger2.error(TAG, "failed to open, first camera is null");
                return -1;
            }
            ret = openInstance(first);
            if (ret != 0) {
                Logger2.error(TAG, "failed to open camera");
            }
        }

        openState = 7;
        return ret;
    }

    /**
     * Opens the instance with settings.clone() rather than the shared object, taking facing from
     * the instance's own settings as set by open. Facing 1 is always opened with zoom ratio 1.0,
     * whatever zoomRatio the shared settings hold.
     */
    private int openInstance(CameraInstance instance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { instance }, this, patchRedirect, false, 22675);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        TECameraSettings settingsInstance = (TECameraSettings) settings.clone();
        settingsInstance.facing = instance.getSettings().facing;
        Logger2.info(TAG, "opening camera = " + instance + ", facing = " + settingsInstance.facing);
        if (settingsInstance.facing == 1) {
            settingsInstance.zoomRatio = 1.0f;
        }
        return instance.open(settingsInstance, cert);
    }

    @Override
    public void updateCert(Cert cert) {
        if (PatchProxy.proxy(new Object[] { cert }, this, patchRedirect, false, 22688).isSupported) {
            return;
        }
        for (CameraInstance instance : cameraInstances) {
            instance.updateCert(cert);
        }
    }

    @Override
    public ProviderManager getProviderManager() {
        return providerManager;
    }

    /**
     * In delayed mode only entry 0 starts here and only frameReady0 is cleared, because entry 1 is
     * started from onCameraOpened after its delayed open. Otherwise both start and both flags are
     * cleared after the calls. startPreviewTime is the base for the first-frame cost.
     */
    @Override public void startPreview() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 22687).isSupported) {
            return;
        }
        startPreviewTime = System.currentTimeMillis();
        if (settings.delayOpenSecondCamera) {
            CameraInstance instance = cameraInstances.get(0);
            frameReady0 = false;
            instance.startPreview();
        } else {
            for (CameraInstance instance : cameraInstances) {
                instance.startPreview();
            }
            frameReady0 = false;
            frameReady1 = false;
        }
    }

    @Override public void stopPreview() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 22691).isSupported) {
            return;
        }
        for (CameraInstance instance : cameraInstances) {
            instance.stopPreview();
        }
    }

    /**
     * Closes every slot in order and returns the last nonzero error, so a failure on entry 1
     * overwrites one on entry 0. Both costs are measured from the same closeStartTime: closes
     * taking 30 ms and 20 ms report 30 and then 50 for facing 1.
     */
    @Override
    public int close(Cert cert) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { cert }, this, patchRedirect, false, 22689);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int error = 0;
        closeStartTime = System.currentTimeMillis();
        for (CameraInstance instance : cameraInstances) {
            int err = instance.close(cert);
            if (err != 0) {
                error = err;
            }
            StatsReporter.report("te_record_camera_close_cost_multi_" + instance.getFacing(),
                    System.currentTimeMillis() - closeStartTime);
            Logger2.debug(TAG, "multicamera " + instance.getFacing() + "close cost "
                    + (System.currentTimeMillis() - closeStartTime));
        }
        StatsReporter.report("te_record_dual_camera_close_ret", error);
        return error;
    }

    @Override
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 22690).isSupported) {
            return;
        }
        for (CameraInstance cam : cameraInstances) {
            cam.destroy();
        }
    }

    @Override
    public void suspend() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 22676).isSupported) {
            return;
        }
        for (CameraInstance instance : cameraInstances) {
            instance.suspend();
        }
    }

    @Override
    public TECameraSettings getSettings() {
        return null;
    }

    /**
     * Uses the same slot choice as getActiveInstances, writing the cases out directly.
     */
    @Override
    public void applyParams(TECameraSettings.CameraParams params) {
        if (PatchProxy.proxy(
                new Object[] { params },
                this,
                patchRedirect,
                false,
                22681).isSupported) {
            return;
        }
        switch (currentControlCam) {
            case 7:
                for (CameraInstance instance: cameraInstances) {
                    instance.applyParams(params);
                }
                break;
            case 0:
                cameraInstances.get(0).applyParams(params);
                break;
            case 1:
                cameraInstances.get(1).applyParams(params);
                break;
            default:
                cameraInstances.get(0).applyParams(params);
        }
    }

    /**
     * Targets are still chosen by currentControlCam. cameraIndex and frameIndex are passed
     * unchanged to each chosen instance.
     */
    @Override
    public void applyParamsTo(int cameraIndex, int frameIndex, TECameraSettings.CameraParams params) {
        if (PatchProxy.proxy(
                new Object[] { cameraIndex, frameIndex, params },
                this,
                patchRedirect,
                false,
                22671).isSupported) {
            return;
        }
        for (CameraInstance instance: getActiveInstances()) {
            instance.applyParamsTo(cameraIndex, frameIndex, params);
        }
    }

    /**
     * Builds a new list on each call. For example, 7 gives [entry 0, entry 1], 1 gives [entry 1],
     * and 3 falls to the default and gives [entry 0].
     */
    private List<CameraInstance> getActiveInstances() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 22680);
        if (result.isSupported) {
            return (List<CameraInstance>) result.result;
        }
        List<CameraInstance> instances = new ArrayList<>();
        switch (currentControlCam) {
            case 7:
                instances.addAll(cameraInstances);
                break;
            case 1:
                instances.add(cameraInstances.get(1));
                break;
            case 0:
            default:
                instances.add(cameraInstances.get(0));
                break;
        }
        return instances;
    }

    @Override
    public void applyFocusSettings(TEFocusSettings focusSettings) {
        if (PatchProxy.proxy(new Object[] { focusSettings }, this, patchRedirect, false, 22685).isSupported) {
            return;
        }
        for (CameraInstance instance: getActiveInstances()) {
            instance.applyFocusSettings(focusSettings);
        }
    }

    @Override
    public void applyParamFlag(TECameraSettings.ParamKey f, boolean o) {
        if (PatchProxy.proxy(
                new Object[] { f, (byte) (o ? 1 : 0) },
                this,
                patchRedirect,
                false,
                22667).isSupported) {
            return;
        }
        for (CameraInstance instance: getActiveInstances()) {
            instance.applyParamFlag(f, o);
        }
    }

    /**
     * Does nothing, so pixel format changes reach neither instance through this object.
     */
    @Override
    public void setPixelFormat(int cameraIndex, int pixelFormat) {

    }

    @Override
    public void applyFloatParam(float floatValue, TECameraSettings.ParamKey key) {
        if (PatchProxy.proxy(
                new Object[] { floatValue, key },
                this,
                patchRedirect,
                false,
                22678).isSupported) {
            return;
        }
        for (CameraInstance instance: getActiveInstances()) {
            instance.applyFloatParam(floatValue, key);
        }
    }

    /**
     * Compares currentControlCam with each instance's facing rather than its slot. When no facing
     * matches, for example with value 7 and facings 0 and 1, it returns an empty array.
     */
    @Override
    public int[] getCurrentPreviewSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 22672);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        for (CameraInstance instance : cameraInstances) {
            if (instance.getFacing() == currentControlCam) {
                return instance.getCurrentPreviewSize();
            }
        }
        return new int[0];
    }

    @Override
    public int getFlashMode() {
        return 0;
    }

    @Override
    public void applyRotation(int rotation) {
        if (PatchProxy.proxy(
                new Object[] { rotation },
                this,
                patchRedirect,
                false,
                22683).isSupported) {
            return;
        }
        for (CameraInstance instance: getActiveInstances()) {
            instance.applyRotation(rotation);
        }
    }

    @Override
    public int getState() {
        return 0;
    }

    /**
     * Stores any value as given and always returns 0. The next routed call uses the new value.
     */
    @Override
    public int changeControlCam(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { index }, this, patchRedirect, false, 22670);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Logger2.info(TAG, "changeCurrentControlCam to " + index);
        currentControlCam = index;
        return 0;
    }

    /**
     * Reads the facing of the settings passed to open, not that of either instance.
     */
    @Override
    public int getFacing() {
        return settings.facing;
    }

    @Override
    public int getFrameRate() {
        return 0;
    }

    /**
     * Uses index directly as a slot, so only 0 and 1 address an instance.
     */
    @Override
    public int getCameraOrientation(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { index }, this, patchRedirect, false, 22674);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return cameraInstances.get(index).getOrientation();
    }

    @Override public void setAlgorithmParam(TECameraAlgorithmParam param) {
    }

    /**
     * Returns the MultiCameraCallback created for slot 0, or null when that slot is empty or has
     * no mapping.
     */
    public CameraInstance.CameraInstanceCallback getFirstCallback() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 22686);
        if (result.isSupported) {
            return (CameraInstance.CameraInstanceCallback) result.result;
        }
        CameraInstance first = cameraInstances.get(0);
        if (first != null && instanceInfos.get(first) != null) {
            return instanceInfos.get(first).callback;
        }
        return null;
    }

    /**
     * Stored so getProviderManager can return it, and also forwarded to each slot.
     */
    @Override
    public void setProviderManager(ProviderManager providerManager) {
        if (PatchProxy.proxy(new Object[] { providerManager }, this, patchRedirect, false, 22668).isSupported) {
            return;
        }
        Logger2.info(TAG, "setProviderManager");
        this.providerManager = providerManager;
        for (CameraInstance instance : cameraInstances) {
            instance.setProviderManager(providerManager);
        }
    }

    @Override
    public void restart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 22673).isSupported) {
            return;
        }
        for (CameraInstance instance : cameraInstances) {
            instance.restart();
        }
    }

    /**
     * From here on, most methods return fixed values (false, 0, null or empty arrays) or do
     * nothing instead of querying either instance.
     */
    @Override public boolean isStabilizationSupported() {
        return false;
    }

    public int getCameraMode() {
        return sCameraMode;
    }

    @Override public boolean isPreviewing() {
        return false;
    }

    @Override public void setFps(int fps) {
    }

    @Override public void setExposureCompensation(int value) {
    }

    @Override public int getMinExposureCompensation() {
        return 0;
    }

    @Override
    public List<TEFrameSizei> getSupportedPreviewSizes() {
        return null;
    }

    @Override
    public List<TEFrameSizei> getSupportedPictureSizes() {
        return null;
    }

    @Override
    public void setFrameListener(CameraInstance.CameraFrameListener listener) {

    }

    @Override
    public void setErrorListener(CameraInstance.CameraErrorListener listener) {

    }

    @Override
    public void setStateListener(CameraInstance.CameraStateListener listener) {

    }

    @Override
    public int getMaxExposureCompensation() {
        return 0;
    }

    @Override public void updateAlgorithmParam(TECameraAlgorithmParam params) {
    }

    @Override
    public Handler getHandler() {
        return null;
    }

    @Override
    public void scaleZoom(float scale) {
    }

    @Override
    public void setMaxFaceCount(int maxFaces) {
    }

    @Override
    public boolean isTorchSupported() {
        return false;
    }

    @Override
    public boolean isAutoWhiteBalanceLockSupported() {
        return false;
    }

    @Override
    public TEFrameSizei getBestPreviewSize(float ratio, TEFrameSizei maxSize) {
        return null;
    }

    @Override
    public void capture(int eventCode, CameraInstance.CameraCaptureCallback callback) {
    }

    @Override
    public void setSensorSensitivity(int sensorSensitivity) {
    }

    @Override
    public float getMaxZoom() {
        return 0;
    }

    @Override
    public void cancelMetering() {
    }

    @Override
    public boolean isAutoExposureLockSupported() {
        return false;
    }

    @Override
    public void cancelFocus() {
    }

    @Override
    public void resetSettings() {
    }

    @Override
    public int getOrientation() {
        return 0;
    }

    @Override
    public int[] getFpsRange() {
        return new int[0];
    }

    @Override
    public long[] getExposureTimeRange() {
        return new long[0];
    }

    @Override
    public void setAutoWhiteBalanceLock(boolean enable) {
    }

    @Override
    public void setAutoExposureLock(boolean enable) {
    }

    @Override
    public int getExposureCompensation() {
        return 0;
    }

    @Override
    public void setSceneMode(int type) {
    }

    @Override
    public JSONObject getCameraInfo() {
        return null;
    }

    @Override
    public void unlockFocus() {
    }

    @Override
    public float getCurrentZoom() {
        return 0;
    }

    @Override
    public int[] getIsoRange() {
        return new int[0];
    }

    @Override
    public boolean checkFaceNumber(int faceNumber) {
        return false;
    }

    @Override
    public int[] getExposureCompensationRange() {
        return new int[0];
    }

    @Override
    public float[] getFocalLengths() {
        return new float[0];
    }

    @Override
    public float[] getApertures() {
        return new float[0];
    }

    @Override
    public void lockFocus() {
    }

    @Override
    public void setStabilizationEnabled(boolean enable) {
    }

    @Override public void setFeatureEnabled(boolean enable, String Type) {
    }

    @Override
    public void setMode(TECameraSettings.Mode type) {
    }

    @Override
    public void setFeature(TECameraSettings.Feature p) {
    }

    @Override
    public void resetParam(TECameraSettings.ParamKey type) {
    }

    @Override
    public void setExposureTime(long exposure) {

    }

    @Override
    public void setFeatureParams(Bundle bundle) {

    }

    @Override
    public TECameraFrame processFrame(TECameraFrame cameraFrame) {
        return null;
    }

    @Override
    public void setTorch(boolean flashOn) {

    }

    @Override
    public int getIso() {
        return 0;
    }

    @Override
    public Bundle queryFeatures(String s) {
        return null;
    }

    @Override
    public void setParamLevel(float level, TECameraSettings.ParamKey type) {

    }

    @Override
    public void setZoom(float level) {
    }

    @Override
    public TECameraSettings.Capabilities getCapabilities() {
        return null;
    }

    @Override
    public void setFrameRateRange(TEFrameRateRange fps) {

    }

    @Override public void setAlgorithmDataListener(TECameraAlgorithmInterface.DataListener dataListener) {
    }

    @Override
    public void setOutputSize(SizeInfo size, TECameraSettings.SizeType type) {

    }

    /**
     * One callback per slot. The cameraIndex field is used only in the open log and stat key. The
     * forwarded events carry the cameraIndex parameter, which shadows the field, as received from
     * the instance.
     */
    private class MultiCameraCallback implements CameraInstance.CameraInstanceCallback {

        public static ChangeQuickRedirect patchRedirect;

        int cameraIndex;

        MultiCameraCallback(int camIndex) {
            cameraIndex = camIndex;
        }

        /**
         * Every open result is sent to stats, and a failure is forwarded at once. In immediate
         * mode, entry 0's success leaves entry 1 in camerasToOpen, so nothing is forwarded until
         * entry 1 also succeeds. In delayed mode, entry 0's success is forwarded, and entry 1's
         * later success empties the set and starts entry 1's preview instead of being forwarded.
         */
        @Override
        public void onCameraOpened(int cameraIndex, int err, TECameraDevice cameraInstance, Object instanceInfo) {
            if (PatchProxy.proxy(
                    new Object[] { cameraIndex, err, cameraInstance, instanceInfo },
                    this,
                    patchRedirect,
                    false,
                    22662).isSupported) {
                return;
            }
            StatsReporter.report("te_record_dual_camera_open_ret", err);
            long opencost = System.currentTimeMillis() - openStartTime;
            Logger2.info(TAG,
                    "onCameraOpened, camera index =  " + this.cameraIndex + ", camera = " + cameraInstance
                            + ", ret = " + err + ", cost " + opencost);
            StatsReporter.report("te_record_camera_open_cost_multi_" + this.cameraIndex, opencost);
            if (err != 0) {
                callback.onCameraOpened(cameraIndex, err, MultiCamera.this, instanceInfo);
                return;
            }

            // Moving the instance between the sets is what lets the open count reach zero and lets
            // onCameraClosed wait for this instance.
            if (cameraInstance != null) {
                camerasToOpen.remove(cameraInstance);
                camerasToClose.add(cameraInstance);
            }

            if (settings.delayOpenSecondCamera) {
                if (switchingToDual) {
                    callback.onInfo(122, settings.cameraType, "switch to dual camera done", this);
                    switchingToDual = false;
                }

                if (!camerasToOpen.isEmpty()) {
                    callback.onCameraOpened(cameraIndex, err, MultiCamera.this, instanceInfo);
                } else {
                    Logger2.info(TAG, "startCapture for sec camera = " + cameraInstance);
                    if (cameraInstance != null) {
                        // Clears the flag for this instance's facing so onFirstFrame reports its
                        // first frame.
                        if (cameraInstance.getSettings().facing == 0) {
                            frameReady0 = false;
                        } else {
                            frameReady1 = false;
                        }
                        cameraInstance.startPreview();
                    }
                }
            } else {
                if (camerasToOpen.isEmpty()) {
                    callback.onCameraOpened(cameraIndex, err, MultiCamera.this, instanceInfo);
                }
            }
        }

        /**
         * Sends the open-result stat only for codes -409 and 3, and always forwards the error
         * unchanged.
         */
        @Override
        public void onCameraError(int cameraIndex, int err, String desc, Object cameraInstance) {
            if (PatchProxy.proxy(
                    new Object[] { cameraIndex, err, desc, cameraInstance },
                    this,
                    patchRedirect,
                    false,
                    22665).isSupported) {
                return;
            }
            Logger2.error(TAG, "onCameraError " + desc);
            if (err == -409
                    || err == 3) {
                StatsReporter.report("te_record_dual_camera_open_ret", err);
            }
            callback.onCameraError(cameraIndex, err, desc, cameraInstance);
        }

        /**
         * With both instances open, the first close leaves one entry in camerasToClose and is not
         * forwarded, and the second empties the set and is forwarded once. While
         * needToCallOnClosed is false, a close that does not dispatch only sets it back to true.
         */
        @Override
        public void onCameraClosed(int cameraIndex, TECameraDevice cameraInstance, Object obj) {
            if (PatchProxy.proxy(new Object[] { cameraIndex, cameraInstance, obj }, this, patchRedirect, false, 22666).isSupported) {
                return;
            }
            camerasToClose.remove(cameraInstance);
            Logger2.info(TAG, "onCameraClosed, mCameraToClose size = " + camerasToClose.size()
                    + " camera:" + cameraInstance + ", mbNeedToCallOnClosed = " + needToCallOnClosed);
            if (camerasToClose.isEmpty() && needToCallOnClosed) {
                callback.onCameraClosed(cameraIndex, MultiCamera.this, obj);
            } else if (!needToCallOnClosed) {
                // this close notification is skipped once, the next one is dispatched again
                needToCallOnClosed = true;
            }
        }

        /**
         * Code -437 is raised to the outer onCameraError as -409. Every other code goes to
         * onPreviewError unchanged.
         */
        @Override
        public void onPreviewError(int cameraIndex, int err, String desc, Object cameraInstance) {
            if (PatchProxy.proxy(
                    new Object[] { cameraIndex, err, desc, cameraInstance },
                    this,
                    patchRedirect,
                    false,
                    22664).isSupported) {
                return;
            }
            Logger2.warn(TAG, "onPreviewError ret" + err + " error = " + desc);
            StatsReporter.report("te_record_dual_camera_preview_ret", err);
            if (err == -437) {
                callback.onCameraError(cameraIndex, -409, desc, cameraInstance);
            } else {
                callback.onPreviewError(cameraIndex, err, desc, cameraInstance);
            }
        }

        /**
         * Never forwarded to the outer callback. In delayed mode entry 0's preview success, with
         * entry 1 still in camerasToOpen, opens entry 1; the local named first holds slot 1. Once
         * entry 1 has opened, the set is empty and later successes only report the stat.
         */
        @Override
        public void onPreviewSuccess(int cameraIndex, int desiredWidth, int desiredHeight, String desc, Object cameraInstance) {
            if (PatchProxy.proxy(
                    new Object[] { cameraIndex, desiredWidth, desiredHeight, desc, cameraInstance },
                    this,
                    patchRedirect,
                    false,
                    22663).isSupported) {
                return;
            }
            StatsReporter.report("te_record_dual_camera_preview_ret", 0L);
            if (settings.delayOpenSecondCamera
                    && !camerasToOpen.isEmpty()) {
                Logger2.info(TAG, "onPreviewSuccess instance = "
                        + cameraInstance);
                CameraInstance first = cameraInstances.get(1);
                if (first == null) {
                    Logger2.error(TAG, "failed to open, first camera is null");
                    return;
                }
                // openV camera to switch from single to dual camera
                int ret = openInstance(first);
                if (ret != 0) {
                    Logger2.error(TAG, "failed to open camera");
                }
            }
        }

        /**
         * Preview info, general info, frame size and frame format events from the instances end
         * here and never reach the outer callback.
         */
        @Override
        public void onPreviewInfo(int cameraIndex, int err, int value, String tag, Object cameraInstance) {
        }

        @Override
        public void onInfo(int cameraIndex, int err, String tag, Object cameraInstance) {

        }

        @Override
        public void onFrameSizeInfo(int cameraIndex, int width, int height, String tag, Object cameraInstance) {

        }

        @Override
        public void onFrameFormatInfo(int cameraIndex, int format, int source, String tag, Object cameraInstance) {

        }
    }

    /**
     * Reports only the first frame per facing since its flag was last cleared, and facings other
     * than 0 and 1 are ignored. The cost is measured from startPreviewTime, so in delayed mode
     * facing 1's value also includes the time to open entry 1.
     */
    @Override
    public void onFirstFrame(int facing) {
        if (PatchProxy.proxy(new Object[] { facing }, this, patchRedirect, false, 22677).isSupported) {
            return;
        }
        if ((facing == 0 && !frameReady0)
                || (facing == 1 && !frameReady1)) {
            if (facing == 0) {
                frameReady0 = true;
            } else {
                frameReady1 = true;
            }
            long duration = System.currentTimeMillis() - startPreviewTime;
            CameraInstance.CameraInstanceCallback cb = callback;
            if (cb != null) {
                cb.onInfo(3,
                        0,
                        "Camera first frame captured, multi camera, facing: " + facing,
                        this);
            }
            Logger2.info(TAG, "Camera first frame captured，multi camera, facing = " + facing
                    + ", start preview cost time = " + duration);
            StatsReporter.report(
                    "te_record_camera_preview_first_frame_cost_multi_" + facing, duration);
            Logger2.perf("te_record_camera_preview_first_frame_cost_multi_" + facing, duration);
        }
    }
}
