// Stand-in for the absent media SDK's audio capture (com.ss.android.medialib): only its data callback type.
package com.ss.android.medialib.audio;

public class AudioCapture {
    public interface ProcessDataCallback {
        int onProcessData(byte[] data, int length, long timestamp);
    }
}
