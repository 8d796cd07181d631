/*
 * Feeds the device heading into a map marker's rotation. start and stop register and unregister
 * this object for the orientation sensor. Each reading is offset by the screen rotation and folded
 * into the range -180 to 180. It is stored and pushed to the marker as 360 minus the heading only
 * if at least 100 ms have passed since the last applied update and it differs from the last
 * heading by at least 3 degrees.
 */
package com.bytedance.map.api.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;
import android.view.WindowManager;

import com.bytedance.map.api.model.MapMarker;

public class HeadingSensor implements SensorEventListener {

    private Context context;
    private long lastUpdateTime = 0;
    private final int minIntervalMs = 100;
    private float lastHeading;
    private SensorManager sensorManager;
    private MapMarker listener;
    private Sensor sensor;

    public HeadingSensor(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }


    public void start() {
        sensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }


    public void stop() {
        sensorManager.unregisterListener(this, sensor);
    }



    public void setListener(MapMarker listener) {
        this.listener = listener;
    }

    /**
     * The rotation a marker is given for the last heading, as onSensorChanged turns it.
     */
    public float getAngle() {
        return 360 - lastHeading;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (System.currentTimeMillis() -lastUpdateTime < minIntervalMs) {
            //限流
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // Example: an azimuth of 350 with the screen at 90 gives 440 % 360 = 80. An azimuth of
            // 300 at 0 stays 300 and is folded to -60, so the marker gets 360 - (-60) = 420.
            float heading = (event.values[0] + getDisplayRotation(context)) % 360;
            if (heading > 180) heading -= 360;
            else if (heading < -180) heading += 360;
            //过滤微小变化
            if (Math.abs(lastHeading - heading) < 3f) {
               // Returning here leaves lastUpdateTime unchanged, so the next event is judged
               // without the 100 ms wait.
               return;
            }
            // A NaN heading fails the 3 degree test because the comparison is false, so it reaches
            // this line and is stored as 0.
            lastHeading = Float.isNaN(heading) ? 0 : heading;
            if (listener != null) {
                listener.setRotation(360 - lastHeading);
            }
            lastUpdateTime = System.currentTimeMillis();
        }
    }



    /**
     * Maps the display rotation constant to the degrees added to the sensor azimuth. A rotation of
     * 270 is given as -90, and unknown values as 0.
     */
    public static int getDisplayRotation(Context activity) {
        int retVal;
        int rotation = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                retVal = 0;
                break;
            case Surface.ROTATION_90:
                retVal = 90;
                break;
            case Surface.ROTATION_180:
                retVal = 180;
                break;
            case Surface.ROTATION_270:
                retVal = -90;
                break;
            default:
                retVal = 0;
                break;
        }
        return retVal;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
