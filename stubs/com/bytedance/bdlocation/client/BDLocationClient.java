// Stand-in for the location SDK's client over the device's android.location.LocationManager: a fix
// is the newest last-known location of the enabled providers (within the option's cache age when
// one is set); startLocation follows the providers' updates at the option's interval.
package com.bytedance.bdlocation.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.callback.BDLocationCallback;
import com.bytedance.bdlocation.exception.BDLocationException;

public class BDLocationClient {
    private final LocationManager manager;
    private BDLocationClientOption option = new BDLocationClientOption();
    private LocationListener updates;

    public BDLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setClientOption(BDLocationClientOption option) {
        this.option = option;
    }

    @SuppressLint("MissingPermission")
    public BDLocation getLocation() throws BDLocationException {
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            throw new BDLocationException("no location permission");
        }
        if (best == null) {
            throw new BDLocationException("no location");
        }
        if (option.maxCacheTime > 0 && System.currentTimeMillis() - best.getTime() > option.maxCacheTime) {
            throw new BDLocationException("location older than the cache time");
        }
        return new BDLocation(best);
    }

    public void getLocation(BDLocationCallback callback) {
        try {
            callback.onLocationChanged(getLocation());
        } catch (BDLocationException e) {
            callback.onError(e);
        }
    }

    @SuppressLint("MissingPermission")
    public void startLocation(BDLocationCallback callback) {
        stopLocation();
        updates = location -> callback.onLocationChanged(new BDLocation(location));
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, option.interval, 0f, updates, Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        if (updates != null) {
            manager.removeUpdates(updates);
            updates = null;
        }
    }
}
