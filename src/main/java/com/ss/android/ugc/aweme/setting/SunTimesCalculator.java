/*
 * Works out sunrise and sunset for a given instant and position using approximate solar formulas,
 * and writes the results into public fields rather than returning them. Callers run
 * computeSunTimes and then read sunriseMillis, sunsetMillis and sunState from the same shared
 * instance, which getInstance creates on first use. Each method first asks the hotfix PatchProxy
 * and returns early when it reports the call as handled. In every branch, sunState 0 means the
 * instant is in daylight and 1 means it is not.
 */
package com.ss.android.ugc.aweme.setting;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class SunTimesCalculator {
    public static ChangeQuickRedirect patchRedirect;
    private static SunTimesCalculator instance;
    public long sunriseMillis;
    public long sunsetMillis;
    public int sunState;

    SunTimesCalculator() {
    }

    static SunTimesCalculator getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 35589);
        if (proxyResult.isSupported) {
            return (SunTimesCalculator) proxyResult.result;
        }
        if (instance == null) {
            instance = new SunTimesCalculator();
        }
        return instance;
    }

    public void computeSunTimes(long timeMillis, double latitude, double longitude) {
        // When a patch handles the call, the three result fields keep their previous values.
        if (PatchProxy.proxy(new Object[]{new Long(timeMillis), new Double(latitude), new Double(longitude)}, this,
                patchRedirect, false, 35590).isSupported) {
            return;
        }
        // Days elapsed since 2000-01-01 12:00 UTC (946728000000 ms)
        float days = (timeMillis - 946728000000L) / 8.64E07F;
        float gamma = 0.01720197F * days + 6.24006F;
        double anomaly = gamma;
        double eclipticLongitude = anomaly + Math.sin(anomaly) * 0.03341960161924362 + Math.sin(2.0F * gamma) * 0.00034906598739326
                + Math.sin(gamma * 3.0F) * 5.236000106378924e-06 + 1.796593063 + 3.141592653589793;
        // Longitude becomes a fraction of a day, negated so that east longitudes move solar noon
        // earlier; for example, 90 gives -0.25 day.
        double longitudeOffset = -longitude / 360.0;
        // Rounding picks the whole day nearest the given instant, so solar noon is computed for
        // that day, plus small correction terms.
        double solarTransit = Math.round(days - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset + Math.sin(anomaly) * 0.0053 + Math.sin(2.0 * eclipticLongitude) * -0.0069;
        double declination = Math.asin(Math.sin(eclipticLongitude) * Math.sin(0.4092797040939331));
        double latRad = latitude * 0.01745329238474369;
        // A value outside [-1, 1] means the sun never crosses the threshold altitude on that day.
        double cosHourAngle = (Math.sin(-0.10471975803375244) - Math.sin(latRad) * Math.sin(declination)) / (Math.cos(latRad) * Math.cos(declination));
        // If the sun stays below the threshold all day, the state is night and both times are -1.
        if (cosHourAngle >= 1.0d) {
            this.sunState = 1;
            this.sunriseMillis = -1;
            this.sunsetMillis = -1;
        } else if (cosHourAngle <= -1.0d) {
            this.sunState = 0;
            this.sunriseMillis = -1;
            this.sunsetMillis = -1;
        } else {
            // Dividing the hour angle by 2π gives half the daylight span as a fraction of a day;
            // for example, cosHourAngle 0 gives π/2, which is 0.25 day, or 6 hours on each side of
            // solar noon.
            double cosHourAngle2 = (float) (Math.acos(cosHourAngle) / 6.283185307179586d);
            this.sunriseMillis = Math.round((solarTransit - cosHourAngle2) * 8.64E07) + 946728000000L;
            this.sunsetMillis = Math.round((solarTransit + cosHourAngle2) * 8.64E07) + 946728000000L;
            // The state is daylight only when the instant lies strictly between sunrise and
            // sunset.
            if (this.sunriseMillis < timeMillis && this.sunsetMillis > timeMillis) {
                this.sunState = 0;
            } else {
                this.sunState = 1;
            }
        }
    }
}
