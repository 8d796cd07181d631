/*
 * Joins the capture data callback with the recorder interface and adds a configuration step for
 * microphone, device, mode, buffer size and sample rate.
 */
package org.libsdl.app;

import com.ss.android.medialib.audio.AudioCapture;

public interface AudioRecorderInterfaceExt extends AudioCapture.ProcessDataCallback, AudioRecorderInterface {
    public abstract int initAudioConfig(int microId, int audioDevice, int audioMode, int bufferSize, int sampleRate);

    @Override
    public abstract int onProcessData(byte[] data, int length, long timestamp);
}
