// Stands in for the identity SDK's native face liveness engine (libsmash's FL_* calls): no engine
// here, so a handle takes the settings and frames, detects nothing (all result slots stay 0) and
// returns no data or log.
package com.ss.android.bytedcert.cvlibrary;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance keeps its own config map and listener, while handle numbers come from one static
 * counter shared by all instances.
 */
public class FaceLiveness extends FaceLivenessBase {
    /**
     * Starts at 1, so early handles are non-zero. FaceLivenessTask treats a 0 handle as a failed
     * create.
     */
    private static long nextHandle = 1;
    /**
     * Keyed by config id; the handle argument is ignored. Int values are widened, so
     * SetConfigInt(k, 3) and SetConfigFloat(k, 3f) store the same entry.
     */
    private final Map<Integer, Float> settings = new HashMap<>();
    private ResultCallback listener;

    public static String native_FL_GetModelName() {
        return "tt_liveness.model";
    }

    public static String native_FL_GetSdkVersion() {
        return "0";
    }

    public void setOnNativeEventListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Successive calls return 1, 2, 3 and so on.
     */
    public synchronized long native_FL_CreateHandler() {
        return nextHandle++;
    }

    public int native_FL_SetModule(long handle, String path) {
        return 0;
    }

    public int native_FL_SetParamFromBytes(long handle, int mode, int length, int a, int b, int c, int d) {
        return 0;
    }

    public int native_FL_SetConfigInt(long handle, int key, int value) {
        settings.put(key, (float) value);
        return 0;
    }

    public int native_FL_SetConfigFloat(long handle, int key, float value) {
        settings.put(key, value);
        return 0;
    }

    /**
     * Only a null image gives -1, which FaceLivenessTask logs as a doPredict failure. Any frame
     * returns 0 without writing the output arrays.
     */
    public int native_FL_doPredict(long handle, byte[] image, int format, int width, int height, int stride,
            int orientation, int colorIndex, int[] result, int[] sideResult, float[] circle, byte[] flags) {
        return image == null ? -1 : 0;
    }

    public int native_FL_doFaceQuality(long handle, byte[] image, int format, int width, int height, int stride,
            int orientation, int[] cost) {
        return image == null ? -1 : 0;
    }

    public int native_FL_GetInfoDetectResult(long handle, int[] result) {
        return 0;
    }

    public int native_FL_CacheMotionExtremeFrame(long handle, int action) {
        return 0;
    }

    public int native_FL_ClearMotionExtremeFrame(long handle) {
        return 0;
    }

    /**
     * Leaves the buffers and size arrays as passed, so the fresh size arrays FaceLivenessTask
     * passes read widths and heights of 0.
     */
    public int native_FL_GetBestFrame(long handle, byte[] frame, int[] size, byte[] portrait, int[] portraitSize) {
        return 0;
    }

    public String native_FL_GetSdkData(long handle, int timeout, String motions, boolean cacheExtreme, String actions,
            boolean reflection, int colorCount, int[] colors, String quality, String live, String extra,
            boolean infoConfig, boolean debug, String session) {
        return "";
    }

    public String native_FL_GetLogData(long handle) {
        return "";
    }

    public String native_FL_GetQualityLog(long handle) {
        return "";
    }

    public String native_FL_GetStageLogInfo(long handle, int stage) {
        return "";
    }

    /**
     * Reset drops the stored config but keeps the listener. Release below drops both.
     */
    public int native_FL_ResetHandle(long handle, boolean debug, String tag) {
        settings.clear();
        return 0;
    }

    public int native_FL_ReleaseHandle(long handle, boolean debug, String tag) {
        settings.clear();
        listener = null;
        return 0;
    }
}
