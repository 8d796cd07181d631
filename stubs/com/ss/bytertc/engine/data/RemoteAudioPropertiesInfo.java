// Stand-in for the absent ByteRTC SDK (com.ss.bytertc): a device/host engine with no audio or network here.
package com.ss.bytertc.engine.data;

public class RemoteAudioPropertiesInfo {
    public AudioPropertiesInfo audioPropertiesInfo;
}
