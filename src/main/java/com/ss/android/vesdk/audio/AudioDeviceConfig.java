/*
 * Holds an audio device type, readable through a getter but with no setter.
 */
package com.ss.android.vesdk.audio;

import com.ss.android.ttve.model.VEAudioDeviceType;

public class AudioDeviceConfig {
    private VEAudioDeviceType deviceType;

    public VEAudioDeviceType getDeviceType() {
        return deviceType;
    }

}
