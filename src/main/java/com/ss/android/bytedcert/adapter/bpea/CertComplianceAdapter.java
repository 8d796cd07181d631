/*
 * Implements the cert manager's hardware access by routing camera, audio recording, permission and
 * sensor calls through the bpea entry APIs. Each call carries a TokenCert named for its purpose.
 * The public methods only check the patch hook and delegate to four private static helpers. The
 * helpers catch every Throwable and print it, and the getters return null on failure. No state is
 * kept between calls; the caller holds the Camera and AudioRecord objects and decides when to
 * release them.
 */
package com.ss.android.bytedcert.adapter.bpea;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioRecord;

import com.bytedance.bpea.cert.token.TokenCert;
import com.bytedance.bpea.entry.api.audiorecord.AudioRecordEntry;
import com.bytedance.bpea.entry.api.camera.Camera1Entry;
import com.bytedance.bpea.entry.api.device.info.i;
import com.bytedance.bpea.entry.api.permission.PermissionEntry;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.depend.HardwareAccess;

public class CertComplianceAdapter implements HardwareAccess {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Start, stop and release all pass the same token name to the audio record entry API.
     */
    private static class AudioRecordHelper {
        /**
         * Hook field for the static helpers, which call PatchProxy with a null receiver and the
         * static flag set to true.
         */
        public static ChangeQuickRedirect quickRedirect;

        public static void startRecordingInternal(AudioRecord audioRecord) {
            // A null recorder is ignored silently and never reaches the entry API.
            if (!PatchProxy.proxy(new Object[]{audioRecord}, null, quickRedirect, true, 10873).isSupported && audioRecord != null) {
                try {
                    // Any Throwable is printed and swallowed, so the caller cannot tell whether
                    // recording started.
                    AudioRecordEntry.startRecording(audioRecord, TokenCert.with("bpea-cert_record_audio"));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        public static void stopRecordingInternal(AudioRecord audioRecord) {
            if (!PatchProxy.proxy(new Object[]{audioRecord}, null, quickRedirect, true, 10872).isSupported && audioRecord != null) {
                try {
                    // Stopping does not free the recorder; releaseRecordingInternal must still be
                    // called afterward.
                    AudioRecordEntry.stop(audioRecord, TokenCert.with("bpea-cert_record_audio"));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }

        public static void releaseRecordingInternal(AudioRecord audioRecord) {
            if (!PatchProxy.proxy(new Object[]{audioRecord}, null, quickRedirect, true, 10871).isSupported && audioRecord != null) {
                try {
                    AudioRecordEntry.release(audioRecord, TokenCert.with("bpea-cert_record_audio"));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    private static class PermissionHelper {
        public static ChangeQuickRedirect quickRedirect;

        /**
         * Unlike the other helpers there is no null check on activity; a null goes to the entry
         * API, and any resulting Throwable is printed.
         */
        public static void requestPermissionsInternal(Activity activity, String[] permissions, int i) {
            if (!PatchProxy.proxy(new Object[]{activity, permissions, Integer.valueOf(i)}, null, quickRedirect, true, 10878).isSupported) {
                try {
                    // The request code i is passed through unchanged so the activity's permission
                    // result can be matched to this request.
                    PermissionEntry.requestPermissionsByActivityCompat(activity, permissions, i, TokenCert.with("bpea-cert_request_camera_permission"));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    private static class SensorHelper {
        public static ChangeQuickRedirect quickRedirect;

        public static Sensor getSensorInternal(SensorManager sensorManager, int sensorType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sensorManager, Integer.valueOf(sensorType)}, null, quickRedirect, true, 10877);
            if (proxy.isSupported) {
                return (Sensor) proxy.result;
            } else if (sensorManager == null) {
                return null;
            } else {
                try {
                    // Looks up the default sensor of sensorType through the entry API under the
                    // orientation token.
                    return i.a.a(sensorManager, sensorType, TokenCert.with("bpea-cert_sensor_get_phone_orientation"));
                } catch (Throwable th) {
                    th.printStackTrace();
                    return null;
                }
            }
        }
    }

    private static class CameraHelper {
        public static ChangeQuickRedirect quickRedirect;

        public static Camera openDefaultCamera() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 10874);
            if (proxy.isSupported) {
                return (Camera) proxy.result;
            }
            try {
                // Returns null when opening fails, for example when the camera is already in use,
                // so callers must null-check the result.
                return Camera1Entry.open(TokenCert.with("bpea-cert_take_photo_and_video"));
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            }
        }

        public static Camera openCameraById(int i) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, null, quickRedirect, true, 10875);
            if (proxy.isSupported) {
                return (Camera) proxy.result;
            }
            try {
                // i is a camera id as used by Camera.open(int); an invalid id ends in a printed
                // Throwable and a null return.
                return Camera1Entry.open(i, TokenCert.with("bpea-cert_take_photo_and_video"));
            } catch (Throwable th) {
                th.printStackTrace();
                return null;
            }
        }

        public static void releaseCameraInternal(Camera camera) {
            // Null cameras are skipped; release goes through the entry API with the same token
            // name used for opening.
            if (!PatchProxy.proxy(new Object[]{camera}, null, quickRedirect, true, 10876).isSupported && camera != null) {
                try {
                    Camera1Entry.release(camera, TokenCert.with("bpea-cert_take_photo_and_video"));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    @Override
    public void releaseRecord(AudioRecord audioRecord) {
        if (!PatchProxy.proxy(new Object[]{audioRecord}, this, changeQuickRedirect, false, 10881).isSupported) {
            // Null checks and error handling happen in the helper; this method only adds the hook
            // check.
            AudioRecordHelper.releaseRecordingInternal(audioRecord);
        }
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, int i) {
        if (!PatchProxy.proxy(new Object[]{activity, permissions, Integer.valueOf(i)}, this, changeQuickRedirect, false, 10880).isSupported) {
            PermissionHelper.requestPermissionsInternal(activity, permissions, i);
        }
    }

    @Override
    public Camera openCamera() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10879);
        if (proxy.isSupported) {
            return (Camera) proxy.result;
        }
        // Returns null when the hook is inactive and the default camera cannot be opened.
        return CameraHelper.openDefaultCamera();
    }

    @Override
    public void startRecord(AudioRecord audioRecord) {
        if (!PatchProxy.proxy(new Object[]{audioRecord}, this, changeQuickRedirect, false, 10886).isSupported) {
            // A null recorder or a start failure is absorbed by the helper, and nothing is
            // reported back.
            AudioRecordHelper.startRecordingInternal(audioRecord);
        }
    }

    @Override
    public void stopRecord(AudioRecord audioRecord) {
        if (!PatchProxy.proxy(new Object[]{audioRecord}, this, changeQuickRedirect, false, 10883).isSupported) {
            // Call this before releaseRecord; this adapter does not enforce that order.
            AudioRecordHelper.stopRecordingInternal(audioRecord);
        }
    }

    @Override
    public Sensor getDefaultSensor(SensorManager sensorManager, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{sensorManager, Integer.valueOf(i)}, this, changeQuickRedirect, false, 10884);
        if (proxy.isSupported) {
            return (Sensor) proxy.result;
        }
        // Returns null for a null manager or a failed lookup, as decided in the helper.
        return SensorHelper.getSensorInternal(sensorManager, i);
    }

    @Override
    public Camera openCamera(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 10882);
        if (proxy.isSupported) {
            return (Camera) proxy.result;
        }
        // Same null-on-failure contract as the no-argument overload, but for a specific camera id.
        return CameraHelper.openCameraById(i);
    }

    @Override
    public void releaseCamera(Camera camera) {
        if (!PatchProxy.proxy(new Object[]{camera}, this, changeQuickRedirect, false, 10885).isSupported) {
            // The Camera must not be used after this call; a null camera is ignored.
            CameraHelper.releaseCameraInternal(camera);
        }
    }
}
