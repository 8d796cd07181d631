/*
 * One test starts the LocationFacade singleton with a LocationService over a provider that always
 * returns one fixed result. It checks the facade's permission check, its last location and its
 * update callback. A second, nested class is that fixed provider.
 */
package com.ss.android.ugc.aweme.location;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.bytedance.bpea.basics.Cert;
import com.ss.android.ugc.aweme.utils.permission.PermissionUtils;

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
        // Location is switched on and both location permissions are granted, so the permission
        // check passes.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationResult fix = new LocationResult();
        LocationResult[] located = new LocationResult[1];

        LocationFacade facade = LocationFacade.Companion.getInstance();
        // The service wraps the fixed provider; the facade is given the service before any
        // request, since the test expects init to come first.
        facade.init(app, new LocationService(new FixedProvider(fix), app), null);
        // No cert is passed. The callback keeps whatever result reaches it.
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
        // assertSame checks that the provider's own object comes back, not an equal copy.
        assertSame(fix, facade.getLastLocation(null));
        assertSame(fix, located[0]);
    }

    /** A provider that always knows the same location. */
    static class FixedProvider implements LocationProvider {
        /**
         * The one result that every lookup and update returns.
         */
        private final LocationResult fix;

        FixedProvider(LocationResult fix) {
            this.fix = fix;
        }

        @Override
        public LocationResult getLastLocation(Cert cert) {
            return fix;
        }

        @Override
        public void requestLocationUpdate(Cert cert, LocationCallback callback) {
            // The callback runs at once on the calling thread, so the result is already stored
            // when the asserts run.
            callback.onLocated(fix);
        }

        /**
         * The permission request is left empty, since the test grants permissions through the
         * shadow application.
         */
        @Override
        public void requestLocationPermission(Activity activity, Cert cert, PermissionUtils.PermissionCallback callback) {
        }
    }
}
