/*
 * Checks LocationService's two gates with shadowed system state. hasPermissions needs both coarse
 * and fine location granted. isLocationReady also needs location switched on. A null context gives
 * false.
 */
package com.ss.android.ugc.aweme.location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LocationServiceTest {

    /** Ready only with location switched on and both the coarse and the fine permission held. */
    @Test
    public void readyNeedsLocationOnAndBothPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is switched on first, so the next checks depend only on the permissions.
        shadowOf(manager).setLocationEnabled(true);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Coarse alone is not enough, so both results are false.
        assertFalse(LocationService.hasPermissions(app));
        assertFalse(LocationService.isLocationReady(app));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With fine granted as well, both checks pass.
        assertTrue(LocationService.hasPermissions(app));
        assertTrue(LocationService.isLocationReady(app));

        shadowOf(manager).setLocationEnabled(false);
        // Switching location off makes isLocationReady false even though both permissions are
        // still held.
        assertFalse(LocationService.isLocationReady(app));
        // A null context returns false rather than throwing.
        assertFalse(LocationService.hasPermissions(null));
    }
}
