/*
 * Puts camera, sensor, microphone and permission access behind one interface, so callers use a
 * replaceable object. HardwareAccessImpl forwards each call to the Android API, and the
 * open/release and start/stop calls come in pairs.
 */
package com.ss.android.cert.manager.depend;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioRecord;

public interface HardwareAccess {
    void requestPermissions(Activity activity, String[] permissions, int requestCode);

    Sensor getDefaultSensor(SensorManager manager, int sensorType);

    Camera openCamera();

    Camera openCamera(int cameraId);

    void releaseCamera(Camera camera);

    void startRecord(AudioRecord record);

    void stopRecord(AudioRecord record);

    void releaseRecord(AudioRecord record);
}
