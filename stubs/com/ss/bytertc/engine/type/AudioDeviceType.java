// Stand-in for the absent ByteRTC SDK (com.ss.bytertc): a device/host engine with no audio or network here.
package com.ss.bytertc.engine.type;

public enum AudioDeviceType {
    AUDIO_DEVICE_TYPE_UNKNOWN(-1), AUDIO_DEVICE_TYPE_RENDER_DEVICE(0), AUDIO_DEVICE_TYPE_CAPTURE_DEVICE(1);

    private final int value;

    AudioDeviceType(int value) { this.value = value; }

    public int value() { return value; }
}
