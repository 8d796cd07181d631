// Stand-in for the location SDK's place (city) of a reverse-geocoding result: its local id and name.
package com.bytedance.bdlocation.network.model;

public class PlaceInfo {
    public String localID;
    public String name;
}
