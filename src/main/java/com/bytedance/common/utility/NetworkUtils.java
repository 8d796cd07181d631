/*
 * Reads the active connection from ConnectivityManager. getNetworkType sorts it into a
 * NetworkType, and getNetworkAccessType turns that type into a short name. Both read the same
 * active NetworkInfo, so they agree with each other but not always with isNetworkAvailable, which
 * tests isConnected rather than isAvailable.
 */
package com.bytedance.common.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network state helpers. */
public class NetworkUtils {
    /** Kinds of connection, each with the number callers pass around. */
    public enum NetworkType {
        UNKNOWN(-1), NONE(0), MOBILE(1), MOBILE_2G(2), MOBILE_3G(3), WIFI(4), MOBILE_4G(5),
        MOBILE_3G_H(6), WIFI_24GHZ(7), WIFI_5GHZ(8), MOBILE_3G_HP(9), MOBILE_5G(10);

        /**
         * The fixed number for each constant, returned by getValue; it is not the ordinal, e.g.
         * UNKNOWN is -1 although its ordinal is 0.
         */
        final int nativeInt;

        NetworkType(int ni) {
            nativeInt = ni;
        }

        public int getValue() {
            return nativeInt;
        }
    }

    /**
     * The context must not be null; a missing ConnectivityManager or no active network just gives
     * false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The kind of the active connection: NONE when there is none, the mobile generation from its subtype. */
    public static NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isAvailable()) {
                return NetworkType.NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType.WIFI;
            }
            // Any type that is neither Wi-Fi nor mobile, such as Ethernet, also reports MOBILE.
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return NetworkType.MOBILE;
            }
            // The radio subtype picks the generation. The HSPA variants get their own 3G values,
            // and unknown subtypes fall back to plain MOBILE.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return NetworkType.MOBILE_2G;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return NetworkType.MOBILE_3G_H;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NetworkType.MOBILE_3G_HP;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    return NetworkType.MOBILE_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetworkType.MOBILE_4G;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return NetworkType.MOBILE_5G;
                default:
                    return NetworkType.MOBILE;
            }
        } catch (Throwable t) {
            // Any error while reading the state reports MOBILE rather than NONE.
            return NetworkType.MOBILE;
        }
    }

    /** The active connection's kind as the access name sent with requests ("wifi", "2g" ... "5g", "mobile"); empty with none. */
    public static String getNetworkAccessType(Context context) {
        // All three 3G kinds collapse to "3g"; NONE and any kind not listed give the empty string.
        switch (getNetworkType(context)) {
            case WIFI:
                return "wifi";
            case MOBILE_2G:
                return "2g";
            case MOBILE_3G:
            case MOBILE_3G_H:
            case MOBILE_3G_HP:
                return "3g";
            case MOBILE_4G:
                return "4g";
            case MOBILE_5G:
                return "5g";
            case MOBILE:
                return "mobile";
            default:
                return "";
        }
    }
}
