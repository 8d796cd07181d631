/*
 * Defines an abstract camera base that receives autofocus callbacks and holds one status listener,
 * plus a four-state enum of camera modes. Each mode has two transitions: getNextCameraType swaps
 * back and front while keeping photo or video, and getNextSwitchStateCameraType swaps photo and
 * video while keeping the lens side.
 */
package com.bytedance.lifeservice.crm.mediachooser.recorder;

import android.hardware.Camera;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

/**
 * Declares Camera.AutoFocusCallback but does not implement onAutoFocus, so each concrete subclass
 * must supply it.
 */
public abstract class BaseCamera implements Camera.AutoFocusCallback {
    /**
     * Starts null; setOnCameraStatusListener replaces whatever listener was held before.
     */
    protected OnCameraStatusListener listener;

    public enum CameraType {
        CAPTURE_PHOTO_BACK {
            @Override
            public CameraType getNextCameraType() {
                return CAPTURE_PHOTO_FRONT;
            }

            @Override
            public CameraType getNextSwitchStateCameraType() {
                return CAPTURE_VIDEO_BACK;
            }
        },
        CAPTURE_VIDEO_BACK {
            @Override
            public CameraType getNextCameraType() {
                return CAPTURE_VIDEO_FRONT;
            }

            @Override
            public CameraType getNextSwitchStateCameraType() {
                return CAPTURE_PHOTO_BACK;
            }
        },
        CAPTURE_PHOTO_FRONT {
            @Override
            public CameraType getNextCameraType() {
                return CAPTURE_PHOTO_BACK;
            }

            @Override
            public CameraType getNextSwitchStateCameraType() {
                return CAPTURE_VIDEO_FRONT;
            }
        },
        CAPTURE_VIDEO_FRONT {
            @Override
            public CameraType getNextCameraType() {
                return CAPTURE_VIDEO_BACK;
            }

            @Override
            public CameraType getNextSwitchStateCameraType() {
                return CAPTURE_PHOTO_FRONT;
            }
        };

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Each transition undoes itself when applied twice, e.g. CAPTURE_PHOTO_BACK goes to
         * CAPTURE_PHOTO_FRONT and back again.
         */
        public abstract CameraType getNextCameraType();
        public abstract CameraType getNextSwitchStateCameraType();
    }

    /**
     * Declares no methods, so an implementation only marks an object as a status listener.
     */
    public interface OnCameraStatusListener {

    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.listener = listener;
    }
}
