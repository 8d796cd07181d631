/*
 * A single static volatile flag: setAgreed writes it, and isAgreed reads the latest value from any
 * thread.
 */
package com.bytedance.map.api;

/**
 * Whether the user agreed to the map SDK's privacy terms; the map backend passes it on before a map
 * is made. Not agreed until the host says so.
 */
public class PrivacyStatus {

    private static volatile boolean agreed;

    public static boolean isAgreed() {
        return agreed;
    }

    public static void setAgreed(boolean isAgreed) {
        agreed = isAgreed;
    }
}
