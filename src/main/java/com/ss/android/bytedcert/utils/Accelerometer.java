/*
 * Each instance registers for accelerometer events between start and stop and writes one static
 * direction, so every reader sees the last reading from whichever instance produced it.
 */
package com.ss.android.bytedcert.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Device direction from the accelerometer, as the camera renderers read it: 0 and 2 are the two
 * landscape sides, 1 is upright portrait (the value before any reading), 3 is upside down.
 */
public class Accelerometer implements SensorEventListener {
    /**
     * volatile so that a write from the sensor callback is seen by readers on other threads.
     */
    private static volatile int direction = 1;
    private final SensorManager sensorManager;
    private boolean running;

    public Accelerometer(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static int getDirection() {
        return direction;
    }

    public void start() {
        // The running guard prevents a second registration; with no sensor manager or
        // accelerometer, running stays false and direction keeps its last value.
        if (running || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // running takes the answer from registerListener, so after a failed registration a
            // later start() tries again and stop() does nothing.
            running = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        if (running) {
            sensorManager.unregisterListener(this);
            running = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        // The axis with the larger reading decides, so x 9.5 with y 1.0 gives 0 and x 0.5 with y
        // -9.7 gives 3; equal magnitudes fall to the y branch.
        if (Math.abs(x) > Math.abs(y)) {
            direction = x > 0 ? 0 : 2;
        } else {
            direction = y > 0 ? 1 : 3;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
