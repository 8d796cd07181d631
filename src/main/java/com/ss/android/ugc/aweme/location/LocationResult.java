/*
 * Public mutable fields with no methods or checks, filled and read directly. No field is
 * transient, so default serialization carries every one of them.
 */
package com.ss.android.ugc.aweme.location;

import java.io.Serializable;

/**
 * One location fix: coordinates (6 decimals), the address parts with their region codes, when it
 * was taken and whether it came from the cache.
 */
public class LocationResult implements Serializable {
    public boolean isGaode;
    public double latitude;
    public double longitude;
    public String country;
    public String province;
    public String city;
    public String district;
    public String address;
    public long time;
    public float accuracy;
    public String provinceCode;
    public String cityCode;
    public String districtCode;
    public boolean isFromCache;
}
