/*
 * Runs as a start-only foreground service that keeps the process alive during a call by showing an
 * ongoing notification, typed as microphone use on Q and later. onCreate enters the foreground at
 * once. Each start command whose command extra is start or stop either refreshes the notification
 * or leaves the foreground and stops the service. Every start command goes through
 * interceptStartCommand, which runs the handler and then may override its return code. On API
 * levels below P it never enters the foreground.
 */
package com.vellavex.agentWebcall;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bytedance.lifeservice.crm.utils.DeviceUtil;

public class OcicWebCallKeepLifeService extends Service {
    public static final String NOTIFICATION_CHANNEL_ID = "OcicWebCallKeepLifeServiceChannel";
    private static final String TAG = "ActivityManager";
    private static final String CMD_START = "start";
    private static final String CMD_STOP = "stop";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound, so it is driven only by start
        // commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Intent intent = new Intent();
        // The empty intent lets the service enter the foreground before any start command arrives,
        // and the notification's tap intent then carries no target.
        startAsForeground(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return interceptStartCommand(this,intent, flags,startId);
    }

    public int handleStartCommand(Intent intent, int flags,int startId) {
        // A null intent runs no command and skips the super call.
        if (intent == null) return Service.START_NOT_STICKY;

        // The command is read from the extra named command; values other than start or stop fall
        // through to default and change nothing.
        String cmd = intent.getStringExtra("command");
        switch (cmd) {
            case CMD_START:
                startAsForeground(intent);
                break;
            case CMD_STOP:
                stopKeepAlive();
                break;
            default:
                break;
        }
        super.onStartCommand(intent, flags, startId);
        // Whatever the command, the system is asked not to recreate the service if its process is
        // killed.
        return Service.START_NOT_STICKY;
    }

    /**
     * Leaves the foreground, removing the notification, and stops the service on every SDK level.
     */
    public void stopKeepAlive() {
        stopForeground(true);
        // 结束service
        stopSelf();
    }

    private void startAsForeground(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.d("startAsForeground", "startAsForeground");
            createNotificationChannel();
            // The copy becomes the notification's tap target, so tapping launches whatever
            // activity the given intent names, and the caller's intent is not changed.
            Intent notificationIntent = new Intent(intent);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, notificationIntent,
                            PendingIntent.FLAG_IMMUTABLE);

            Notification notification =
                    new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                            .setContentTitle("通话正在进行中...")
                            .setContentIntent(pendingIntent)
                            .setShowWhen(false)
                            .build();

            // From Q on, the microphone foreground type lets audio capture continue while the app
            // is in the background. The notification id 110 is the same on every call, so a
            // repeated start replaces one notification instead of adding another.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(110, notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
            } else {
                startForeground(110, notification);
            }
        }
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "OCIC WebCall Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            // Creating a channel that already exists with the same id does nothing, so running
            // this before each foreground start is harmless.
            NotificationManager manager = getSystemService(NotificationManager.class);
            if (manager != null) {
                manager.createNotificationChannel(serviceChannel);
            }
        }
    }

    /**
     * The command is always handled first. DeviceUtil.isGoogle() only decides whether the return value is
     * forced to START_NOT_STICKY, and a failure there keeps the handler's result.
     */
    public static int interceptStartCommand(OcicWebCallKeepLifeService service, Intent intent, int flags, int startId) {
        int result = service.handleStartCommand(intent, flags, startId);
        try {
            if (DeviceUtil.isGoogle()) {
                Log.d(TAG, "intercept service onStartCommand " + result + " ----  " + service.getClass().getName());
                return Service.START_NOT_STICKY;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
