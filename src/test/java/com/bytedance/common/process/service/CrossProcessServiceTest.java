/*
 * Builds and creates the push keeper service under Robolectric with the build brand set, then
 * checks the value onStartCommand returns.
 */
package com.bytedance.common.process.service;

import static org.junit.Assert.assertEquals;

import android.app.Service;
import android.content.Intent;

import com.bytedance.lifeservice.crm.compliance.MainProcCrossProcessServiceForPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

/** The app's push-service keeper (in the manifest) asks not to be restarted on Google devices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrossProcessServiceTest {

    @Test
    public void notRestartedOnAGoogleDevice() {
        // The brand is set before the service is created, so creation already sees it.
        ShadowBuild.setBrand("google");
        MainProcCrossProcessServiceForPushService service =
                Robolectric.buildService(MainProcCrossProcessServiceForPushService.class).create().get();
        // An empty intent with flags 0 and start id 1 is enough to reach the return value.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(), 0, 1));
    }
}
