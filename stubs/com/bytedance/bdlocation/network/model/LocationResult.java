// Stand-in for the location SDK's reverse-geocoding result (its server is absent here): the city.
package com.bytedance.bdlocation.network.model;

public class LocationResult {
    public PlaceInfo city;

    public PlaceInfo getCity() {
        return city;
    }
}
