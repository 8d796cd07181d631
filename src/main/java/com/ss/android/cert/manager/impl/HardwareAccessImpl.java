/*
 * The default HardwareAccess, which forwards each call straight to the Android framework.
 * Permission requests go through ActivityCompat, sensors through the given SensorManager, cameras
 * through the older Camera API, and recording through AudioRecord. Every method first consults a
 * patch hook; when that hook reports a supported result, the method returns that result and skips
 * its body. The release and record methods ignore null arguments, so callers may pass a handle
 * that failed to open.
 */
package com.ss.android.cert.manager.impl;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioRecord;

import androidx.core.app.ActivityCompat;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.depend.HardwareAccess;

public class HardwareAccessImpl implements HardwareAccess {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (PatchProxy.proxy(new Object[]{activity, permissions, new Integer(requestCode)}, this, changeQuickRedirect, false, 12818).isSupported) {
            return;
        }
        // The outcome is not returned here; Android delivers it to the activity's
        // permission-result callback under the same requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public Sensor getDefaultSensor(SensorManager manager, int sensorType) {
        PatchProxyResult fixerResult = PatchProxy.proxy(new Object[]{manager, new Integer(sensorType)}, this, changeQuickRedirect, false, 12822);
        if (fixerResult.isSupported) {
            return (Sensor) fixerResult.result;
        }
        // A null manager yields null, the same value the framework returns when the device lacks
        // the sensor type, so callers need only one null check.
        if (manager == null) {
            return null;
        }
        return manager.getDefaultSensor(sensorType);
    }

    @Override
    public Camera openCamera() {
        PatchProxyResult fixerResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12817);
        if (fixerResult.isSupported) {
            return (Camera) fixerResult.result;
        }
        // Camera.open() opens the first back-facing camera and returns null when the device has
        // none, so the result must be null-checked.
        return Camera.open();
    }

    @Override
    public Camera openCamera(int cameraId) {
        PatchProxyResult fixerResult = PatchProxy.proxy(new Object[]{new Integer(cameraId)}, this, changeQuickRedirect, false, 12820);
        if (fixerResult.isSupported) {
            return (Camera) fixerResult.result;
        }
        // Camera.open(id) throws a RuntimeException when the camera is in use or cannot be opened,
        // and nothing here catches it.
        return Camera.open(cameraId);
    }

    @Override
    public void releaseCamera(Camera camera) {
        if (PatchProxy.proxy(new Object[]{camera}, this, changeQuickRedirect, false, 12823).isSupported) {
            return;
        }
        if (camera == null) {
            return;
        }
        // Every opened camera must be released, or other apps cannot open it.
        camera.release();
    }

    @Override
    public void startRecord(AudioRecord record) {
        if (PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect, false, 12824).isSupported) {
            return;
        }
        if (record == null) {
            return;
        }
        record.startRecording();
    }

    @Override
    public void stopRecord(AudioRecord record) {
        if (PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect, false, 12821).isSupported) {
            return;
        }
        if (record == null) {
            return;
        }
        // This stop pairs with startRecord; the record object can be started again until
        // releaseRecord frees it.
        record.stop();
    }

    @Override
    public void releaseRecord(AudioRecord record) {
        if (PatchProxy.proxy(new Object[]{record}, this, changeQuickRedirect, false, 12819).isSupported) {
            return;
        }
        if (record == null) {
            return;
        }
        record.release();
    }
}
