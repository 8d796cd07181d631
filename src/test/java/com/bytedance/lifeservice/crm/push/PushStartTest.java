/*
 * Runs the push path end to end, with a local MockWebServer playing the server side of the
 * merchant websocket channel. System properties point the channel at that server and name push
 * service 9, so they must be set before AgreedStart.application() creates the lazily loaded app. A
 * signed-in account lets the channel connect, the server side sends a frame, and the test waits
 * for the posted notification. Firing the notification's intent reaches SplashActivity, and
 * launching SplashActivity then reaches MainActivity. serverSide is the only state shared between
 * the server's thread and the test thread.
 */
package com.bytedance.lifeservice.crm.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.lifeservice.crm.AgreedStart;
import com.bytedance.lifeservice.crm.Await;
import com.bytedance.lifeservice.crm.LoopbackHosts;
import com.bytedance.lifeservice.crm.SplashActivity;
import com.bytedance.lifeservice.crm.TestTokenHost;
import com.bytedance.lifeservice.crm.account_api.model.LastLoginInfo;
import com.bytedance.lifeservice.crm.account_api.model.LoginType;
import com.bytedance.lifeservice.crm.account_api.model.UserInfo;
import com.bytedance.lifeservice.crm.account_impl.manager.AccountManager;
import com.bytedance.lifeservice.crm.app_base.ability.wschannel.MerchantWsChannelManager;
import com.bytedance.lifeservice.crm.app_base.main.MainActivity;
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState;
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The app's start hands the push SDK its pieces (BaseApplication): a push frame on the merchant
 * channel reaches the SDK through FrontierPushRegistrar and LsmPushService, PushClickHub's provider
 * builds its notification, and a tap goes back through the SDK and PushClickHub to the launcher,
 * which routes the message's url to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushStartTest {
    static {
        // Runs once when the class loads, before any test or application is created.
        LoopbackHosts.point();
    }

    /**
     * Set on the mock server's thread in onOpen and polled on the test thread, so it is volatile.
     */
    private volatile WebSocket serverSide;

    @Test
    public void aPushOnTheChannelShowsTheAppsNotificationWhoseTapOpensItsPage() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The first request is upgraded to a websocket. onClosing answers the close so that
            // the disconnect at the end can complete.
            server.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override public void onOpen(WebSocket webSocket, Response response) { serverSide = webSocket; }
                @Override public void onClosing(WebSocket webSocket, int code, String reason) { webSocket.close(code, null); }
            }));
            server.start();
            // Both properties are set before the app starts. The service id 9 matches the
            // "service" value of the frame sent below.
            System.setProperty("lsc.frontier.base_url", "ws://127.0.0.1:" + server.getPort());
            System.setProperty("lsc.push.frontier_service", "9");
            // With LazyApplication ON, the application is created here, after the properties are
            // in place.
            Application app = AgreedStart.application();

            UserInfo user = LsJsonManager.INSTANCE.getGsonInstance().fromJson("{\"employeeId\":\"e1\",\"name\":\"Lin\"}", UserInfo.class);
            AccountManager.INSTANCE.saveUserInfo(user);
            AccountManager.INSTANCE.saveLoginInfo(new LastLoginInfo(LoginType.BD, user));
            // The user info, login info, init flag and token are all put in place before
            // ensureConnected is called.
            AppRuntimeState.isInitialized = true;
            TestTokenHost.signIn();
            MerchantWsChannelManager.INSTANCE.ensureConnected();
            // Waits until the server side has seen the channel open, so that serverSide is usable.
            Await.until(() -> serverSide != null);

            String body = "{\"n\":\"New order\",\"m\":\"Table 4\",\"openUrl\":\"https://console.example/m/app/order?id=4\"}";
            // Frame fields: service 9 is the configured push service and method is 1. The push
            // body goes in as a JSON string under "payload".
            serverSide.send(new JSONObject().put("service", 9).put("method", 1).put("headers", new JSONObject())
                    .put("payload", body).toString());
            NotificationManager manager = app.getSystemService(NotificationManager.class);
            // The notification is posted asynchronously from the channel's thread, so the test
            // polls for it.
            Await.until(() -> !shadowOf(manager).getAllNotifications().isEmpty());
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("New order", notification.extras.getString(Notification.EXTRA_TITLE));
            // Whatever channel the notification was given must exist in the manager.
            assertNotNull(manager.getNotificationChannel(notification.getChannelId()));

            // Fires the tap. Idling the looper lets the SDK and PushClickHub start the launcher.
            notification.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
            // The message's openUrl reaches SplashActivity as an extra of the same name.
            assertEquals("https://console.example/m/app/order?id=4", opened.getStringExtra("openUrl"));

            // Launching SplashActivity with that intent routes on to MainActivity.
            Robolectric.buildActivity(SplashActivity.class, opened).setup();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            // Closes the channel before the try block shuts the server down.
            MerchantWsChannelManager.INSTANCE.disconnect();
        }
    }
}
