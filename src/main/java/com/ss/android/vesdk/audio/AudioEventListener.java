/*
 * Interface for audio events and errors, and for raw data delivered as a byte buffer with its
 * valid length.
 */
package com.ss.android.vesdk.audio;

public interface AudioEventListener {
    void onInfo(int infoType, int infoValue1, double infoValue2, Object infoObject);
    void onError(int type, int extra, String info);
    void onData(byte[] buffer, int len);
}
