package com.ss.android.ugc.aweme.location;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LocationFacadeTest {

    /** After init, the facade checks permissions on its context and asks its service for updates. */
    @Test
    public void initializedFacadeReachesItsService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationResult fix = new LocationResult();
        LocationResult[] located = new LocationResult[1];

        LocationFacade facade = LocationFacade.Companion.getInstance();
        facade.init(app, new LocationService(new LocationServiceTest.FixedProvider(fix), app), null);
        facade.requestLocationUpdate(null, new LocationCallback() {
            @Override
            public void onLocated(LocationResult result) {
                located[0] = result;
            }

            @Override
            public void onError(LocationException exception) {
            }
        });

        assertTrue(LocationFacade.hasLocationPermissions());
        assertSame(fix, facade.getLastLocation(null));
        assertSame(fix, located[0]);
    }
}
