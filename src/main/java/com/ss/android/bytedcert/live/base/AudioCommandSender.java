package com.ss.android.bytedcert.live.base;

import android.content.Context;
import android.os.Bundle;

import com.ss.android.bytedcert.model.LiveInfo;

/**
 * Only the abstract methods must be implemented. onEvent and onLiveEvent default to doing nothing,
 * and getStatus returns 0.
 */
public abstract class AudioCommandSender {

    public void onEvent(String key, Bundle data) {

    }

    public abstract int pause();

    public abstract int stop();

    public abstract String getTag();

    public int getStatus() {
        return 0;
    }

    public void onLiveEvent(String status){

    }

    public abstract int init(Context context, Bundle bundle);

    public abstract int start(LiveInfo config);

    public abstract int encodeFrame(byte[] yuv, int yuvWidth, byte[] pcm, int pcmLength, int frameCount);

    public abstract int detectFaces(int[] format, float[] result);

    public abstract String getErrorMessage(int code);
}
