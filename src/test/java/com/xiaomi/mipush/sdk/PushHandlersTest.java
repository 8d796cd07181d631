/*
 * Checks the start mode of four push services under two device brands: START_STICKY for a brand
 * other than "google", START_NOT_STICKY for "google". Each service is created and given
 * onStartCommand with an empty intent. DeviceUtil's static brand flags are reset before each brand
 * is set and after each test, so one test's result cannot leak into another.
 */
package com.xiaomi.mipush.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Service;
import android.content.Intent;

import com.bytedance.lifeservice.crm.utils.DeviceUtil;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** The push services keep the SDK's start mode, except on Google devices where they are never restarted. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class PushHandlersTest {
    /**
     * Sets DeviceUtil's private static googleChecked and isGoogle to false by reflection, so the
     * next check reads the brand just set on ShadowBuild.
     */
    private static void resetGoogleCheck() throws Exception {
        Field checked = DeviceUtil.class.getDeclaredField("googleChecked");
        checked.setAccessible(true);
        checked.setBoolean(null, false);
        Field google = DeviceUtil.class.getDeclaredField("isGoogle");
        google.setAccessible(true);
        google.setBoolean(null, false);
    }

    @After
    public void tearDown() throws Exception {
        resetGoogleCheck();
    }

    /**
     * Creates the service and returns the mode its onStartCommand gives for an empty intent.
     */
    private static int start(Class<? extends Service> type) {
        Service service = Robolectric.buildService(type).create().get();
        return service.onStartCommand(new Intent(), 0, 1);
    }

    @Test
    public void keepTheStickyModeOffGoogleDevices() throws Exception {
        resetGoogleCheck();
        // Any brand string other than "google" must leave all four services sticky.
        ShadowBuild.setBrand("Xiaomi");
        assertEquals(Service.START_STICKY, start(SmpMessageHandleService.class));
        assertEquals(Service.START_STICKY, start(SmpPushMessageHandler.class));
        assertEquals(Service.START_STICKY, start(WidgetProviderMessageHandleService.class));
        assertEquals(Service.START_STICKY, start(WidgetProviderPushMessageHandler.class));
    }

    @Test
    public void areNotRestartedOnGoogleDevices() throws Exception {
        resetGoogleCheck();
        // With the brand "google" all four services return START_NOT_STICKY, so the system does
        // not restart them.
        ShadowBuild.setBrand("google");
        assertEquals(Service.START_NOT_STICKY, start(SmpMessageHandleService.class));
        assertEquals(Service.START_NOT_STICKY, start(SmpPushMessageHandler.class));
        assertEquals(Service.START_NOT_STICKY, start(WidgetProviderMessageHandleService.class));
        assertEquals(Service.START_NOT_STICKY, start(WidgetProviderPushMessageHandler.class));
    }
}
