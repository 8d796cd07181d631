/*
 * Tracks the camera's lifecycle state and, when a setting enables it, sends a frame error event
 * through the face detection flow if no first frame arrives in time after opening starts.
 * updateState records each new state, and an OPENING report posts a delayed check on the handler.
 * When that check runs, it reports an error only if the state is still below FIRST_FRAME.
 * cancelFirstFrameCheck removes pending checks. The state is volatile so the handler's check sees
 * writes made from other threads.
 */
package com.ss.android.bytedcert.face;

import android.os.Handler;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.bytedcert.face.flow.FaceDetectFlow;
import com.ss.android.cert.manager.InitParamHolder;

import java.util.Objects;

import org.json.JSONObject;

public class CameraStateDetector {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final boolean enabled;
    private final Handler handler;
    private final FaceDetectFlow tracker;
    /**
     * Starts at CLOSED (value 4), so a check that runs before any update reports nothing.
     */
    private volatile CameraState state = CameraState.CLOSED;
    /**
     * One shared instance, so removeCallbacks drops every pending post of it at once.
     */
    private final Runnable frameTimeoutTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // java.lang.Runnable
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11290).isSupported) {
                return;
            }
            // Compares by ordinal value: OPENED (1) is below 2 and reports, while DISCONNECTED,
            // CLOSED and ERROR (3 to 5) do not.
            if (CameraStateDetector.this.state.value() < CameraState.FIRST_FRAME.value()) {
                JSONObject jSONObject = new JSONObject();
                // A JSON failure is swallowed, and the possibly partial object is still reported
                // below.
                try {
                    StringBuilder sb = new StringBuilder();
                    sb.append("first frame timeout(");
                    // The timeout is read again here, so the message shows the current setting,
                    // which may differ from the delay that was actually posted.
                    sb.append(CameraStateDetector.getFirstFrameTimeout());
                    sb.append("ms), current state: ");
                    sb.append(CameraStateDetector.this.state);
                    jSONObject.put("fail_step", "first_frame");
                    jSONObject.put("fail_reason", sb.toString());
                } catch (Exception unused) {
                }
                CameraStateDetector.this.reportFrameError(jSONObject);
            }
        }
    };

    /**
     * The numeric values order the states, and the first-frame check relies on that order.
     */
    public enum CameraState {
        OPENING(0),
        OPENED(1),
        FIRST_FRAME(2),
        DISCONNECTED(3),
        CLOSED(4),
        ERROR(5);
        
        public static ChangeQuickRedirect changeQuickRedirect;
        private final int value;

        CameraState(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    public CameraStateDetector(Handler handler, FaceDetectFlow faceDetectFlow) {
        this.handler = handler;
        this.tracker = faceDetectFlow;
        // Read once at construction, so a missing or non-Boolean setting disables detection for
        // this instance's lifetime.
        Object setting = InitParamHolder.getInstance().getResolver().getSetting("camera_error_detect_enabled");
        this.enabled = (setting instanceof Boolean) && ((Boolean) setting).booleanValue();
    }

    public void reportFrameError(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11293).isSupported || !this.enabled) {
            return;
        }
        // Data that is not a JSONObject is silently ignored.
        if (data instanceof JSONObject) {
            this.tracker.sendEvent("face_detection_camera_frame_error", (JSONObject) data);
        }
    }

    public void updateState(Object data) {
        // When disabled, no state is recorded and no check is armed, so the state stays CLOSED.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11296).isSupported || !this.enabled) {
            return;
        }
        if (data instanceof CameraState) {
            CameraState cameraState = (CameraState) data;
            // Once the first frame has arrived, a late OPENED notification must not roll the state back
            if (!Objects.equals(cameraState, CameraState.OPENED) || !Objects.equals(this.state, CameraState.FIRST_FRAME)) {
                this.state = cameraState;
                // Each OPENING report posts another check, and earlier ones stay queued until
                // cancelled.
                if (Objects.equals(cameraState, CameraState.OPENING)) {
                    this.handler.postDelayed(this.frameTimeoutTask, getFirstFrameTimeout());
                }
            }
        }
    }

    /**
     * This is not gated by the enabled flag, so it can be called in either case.
     */
    public void cancelFirstFrameCheck() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11297).isSupported) {
            return;
        }
        this.handler.removeCallbacks(this.frameTimeoutTask);
    }

    private static long getFirstFrameTimeout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11295);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        Object setting = InitParamHolder.getInstance().getResolver().getSetting("camera_detect_first_frame_interval");
        // Any Number is accepted and truncated to a long, so 2500.7 becomes 2500 ms; otherwise the
        // default is 3000 ms.
        if (setting instanceof Number) {
            return ((Number) setting).longValue();
        }
        return 3000L;
    }
}
