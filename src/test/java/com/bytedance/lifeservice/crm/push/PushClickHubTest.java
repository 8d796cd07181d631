/*
 * Calls PushClickHub's default notification provider directly with a hand-built PushBody, passing
 * 0 and null for its other two arguments. The first test uses a channel the test has registered;
 * the second uses an unregistered channel and an empty title and checks the fallback channel and
 * the label written back.
 */
package com.bytedance.lifeservice.crm.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import com.bytedance.lifeservice.crm.push.dispatch.PushClickHub;
import com.bytedance.push.PushBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The push SDK asks PushClickHub's provider for the notification of each message. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PushClickHubTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills three PushBody fields from the arguments. The tests compare the title and text
     * arguments against the notification's title and text extras.
     */
    private static PushBody body(String title, String text, String channel) {
        PushBody body = new PushBody();
        body.n = title;
        body.m = text;
        body.channelId = channel;
        return body;
    }

    @Test
    public void providerBuildsTheNotificationOnARegisteredChannel() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The notification keeps "orders" only because this channel was registered first. The
        // second test skips this step and gets "push" instead.
        manager.createNotificationChannel(new NotificationChannel("orders", "Orders", NotificationManager.IMPORTANCE_HIGH));

        Notification notification = PushClickHub.INSTANCE.getDefaultProvider().a(context, 0, body("New order", "Table 4", "orders"), null);

        assertNotNull(notification);
        assertEquals("orders", notification.getChannelId());
        assertEquals("New order", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Table 4", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void unknownChannelFallsBackToPushAndMissingTitleToTheAppLabel() {
        // An empty title together with a channel id that was never registered.
        PushBody body = body("", "Hello", "nope");
        Notification notification = PushClickHub.INSTANCE.getDefaultProvider().a(context, 0, body, null);

        assertNotNull(notification);
        assertEquals("push", notification.getChannelId());
        String label = context.getString(context.getApplicationInfo().labelRes);
        // The app label is written back into the body itself, in the field the helper filled with
        // the title, as well as into the notification.
        assertEquals(label, body.n);
        assertEquals(label, notification.extras.getString(Notification.EXTRA_TITLE));
    }
}
