/*
 * Interface for receiving captured audio samples, informational events and errors.
 */
package com.ss.android.vesdk.audio;

public interface AudioCallback {

    void onReceive(VEAudioSample vegAudioSample);

    void onInfo(int infoType, int infoValue1, double infoValue2, Object infoObject);

    void onError(int type, int extra, String info);
}
