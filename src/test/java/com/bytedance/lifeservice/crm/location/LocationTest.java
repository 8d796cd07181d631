/*
 * Checks LocationManager2 against Robolectric's shadow LocationManager. setUp enables the GPS
 * provider, initialises BDLocationAgent with only the application, and then initialises
 * LocationManager2, in that order. Each test either sets a last-known fix on the shadow or leaves
 * it empty. The callbacks are read right after requestLocation returns, so these tests expect the
 * answer to be delivered synchronously.
 */
package com.bytedance.lifeservice.crm.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.init.BDLocationAgent;
import com.bytedance.bdlocation.init.LocationInitConfig;
import com.bytedance.lifeservice.crm.model.location.LocationCallback;
import com.bytedance.lifeservice.crm.TestPageHost;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * LocationManager2 answers from the device once the location SDK is up (started here as another
 * part of the app would).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LocationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowLocationManager device;

    @Before
    public void setUp() {
        TestPageHost.quietStart(app);
        // The shadow lets the test enable providers and set the last-known fix that
        // LocationManager2 will read.
        device = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        device.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BDLocationAgent.init(new LocationInitConfig.Builder(app).build());
        // LocationManager2 is process-wide: point its client at this test's device.
        LocationManager2.INSTANCE.init(app);
    }

    /**
     * Builds a GPS fix whose time is in milliseconds since the epoch, so its age can be set
     * relative to now.
     */
    private static Location fix(double lat, double lng, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        return location;
    }

    @Test
    public void requestReturnsTheDeviceFix() {
        // The location initializer must already be registered with ServiceManager.
        assertNotNull(ServiceManager.get().getService(ILocationInitializer.class));

        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(31.23, 121.47, System.currentTimeMillis()));
        AtomicReference<BDLocation> got = new AtomicReference<>();
        // A failure callback fails the test, and got is read right after the call, so the fix must
        // be delivered before requestLocation returns.
        LocationManager2.INSTANCE.requestLocation(new LocationCallback() {
            public void onLocationFailed(String s) { throw new AssertionError(s); }
            public void onLocationReceived(BDLocation location) { got.set(location); }
        });
        assertNotNull(got.get());
        assertEquals(31.23, got.get().getLatitude(), 1e-9);
        assertEquals(121.47, got.get().getLongitude(), 1e-9);
    }

    @Test
    public void noFixFailsAndAStaleFixIsRefusedWithinTheCacheAge() {
        AtomicReference<String> failure = new AtomicReference<>();
        // No last-known fix has been set, so the request must fail with a message and never reach
        // onLocationReceived.
        LocationManager2.INSTANCE.requestLocation(new LocationCallback() {
            public void onLocationFailed(String s) { failure.set(s); }
            public void onLocationReceived(BDLocation location) { throw new AssertionError(); }
        });
        assertNotNull(failure.get());

        // Sets a fix dated 120000 ms before now.
        device.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(1, 2, System.currentTimeMillis() - 120_000));
        // With the first argument true and an age limit of 60, this fix is refused, while false
        // with 0 returns the same fix.
        assertNull(LocationManager2.INSTANCE.getLastLocation(true, 60));
        assertNotNull(LocationManager2.INSTANCE.getLastLocation(false, 0));
    }
}
