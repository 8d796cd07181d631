/*
 * Keeps one process-wide instance that turns frontier frames into notifications and taps into app
 * launches. a(Application) must run first because the three-argument a reads the stored context.
 * That call sets the provider and the click listener before it registers the tap receiver and the
 * frontier listener. show gives each built notification a fresh id and files its body in shown
 * under that id. The tap broadcast carries the id back, and clickReceiver takes the body out of
 * shown before it tells the listener and launches the app.
 */
package com.bytedance.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.bytedance.common.wschannel.app.OnMessageReceiveListener;
import com.bytedance.common.wschannel.event.ConnectEvent;
import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.push.interfaze.y;
import com.bytedance.push.interfaze.z;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * The push module's entry point (stand-in for the push SDK's core, absent here). The application
 * attaches itself from attachBaseContext and hands over its pieces: the notification provider, the
 * click handler and the frontier hook, through which the SDK's listener hears the app's websocket
 * channel. A frame of the push service (the setting lsc.push.frontier_service; unset, no frame is a
 * push) carries a push body as JSON (the SDK's own frame codec is absent); the provider builds its
 * notification. A tap comes back to the SDK, which tells the click handler and opens the app's
 * launcher with the message's url ("openUrl"). No vendor channel and no push server run here.
 */
public class b_2 {
    /**
     * Sent by the notifications' tap intents, which are limited to this package, and heard by
     * clickReceiver, which is registered as not exported.
     */
    private static final String ACTION_CLICK = "com.bytedance.push.action.NOTIFICATION_CLICK";
    /** The channel id the SDK passes for messages of the frontier channel. */
    private static final int FRONTIER = 0;
    private static final b_2 INSTANCE = new b_2();

    private Application application;
    private z provider;
    private y clickListener;
    private final Map<Integer, PushBody> shown = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    private final OnMessageReceiveListener frontierListener = new OnMessageReceiveListener() {
        @Override
        public void onReceiveMsg(WsChannelMsg msg) {
            // Integer.getInteger reads a system property; when it is unset or not a number, the
            // default -1 is compared instead.
            if (msg.getService() != Integer.getInteger("lsc.push.frontier_service", -1)) {
                return;
            }
            show(new Gson().fromJson(new String(msg.getPayload(), StandardCharsets.UTF_8), PushBody.class));
        }

        @Override
        public void onReceiveConnectEvent(ConnectEvent connectEvent, JSONObject connectJson) {
        }
    };

    private final BroadcastReceiver clickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to 0, and ids start at 1. A stray intent, or a second tap after
            // the body was removed, therefore finds nothing and does nothing.
            PushBody body = shown.remove(intent.getIntExtra("id", 0));
            if (body == null) {
                return;
            }
            if (clickListener != null) {
                clickListener.onClickPush(context, FRONTIER, body);
            }
            // Null when the package has no launcher activity; by then the listener has been told
            // and the body removed.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch == null) {
                return;
            }
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (body.openUrl != null) {
                launch.putExtra("openUrl", body.openUrl);
            }
            context.startActivity(launch);
        }
    };

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(Application application) {
        this.application = application;
    }

    /** The app's pieces: called after {@link #a(Application)}. */
    public void a(z provider, y clickListener, com.bytedance.push.frontier.a.b_2 frontier) {
        this.provider = provider;
        this.clickListener = clickListener;
        // The SDK's own channel, on which the app's provider puts a message whose channel is not
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            application.getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_HIGH));
        }
        application.registerReceiver(clickReceiver, new IntentFilter(ACTION_CLICK), Context.RECEIVER_NOT_EXPORTED);
        // Registered last, so a frame always finds the provider set and the tap receiver
        // listening.
        frontier.registerFrontierPush(frontierListener);
    }

    private void show(PushBody body) {
        // With no provider, or with a provider that returns null, nothing is shown and no id is
        // used.
        Notification notification = provider == null ? null : provider.a(application, FRONTIER, body, null);
        if (notification == null) {
            return;
        }
        int id = ids.incrementAndGet();
        // Stored before notify, so no tap can arrive before its body is in shown.
        shown.put(id, body);
        Intent click = new Intent(ACTION_CLICK).setPackage(application.getPackageName()).putExtra("id", id);
        // PendingIntent matching ignores extras, so the id as request code keeps each
        // notification's intent distinct and carrying its own id. Example: the third notification
        // gets request code 3, extra id 3 and shown[3].
        notification.contentIntent = PendingIntent.getBroadcast(application, id, click, PendingIntent.FLAG_IMMUTABLE);
        application.getSystemService(NotificationManager.class).notify(id, notification);
    }
}
