package com.elviza.recorder.api;

import android.content.Context;

import com.elviza.recorder.api.callback.RecorderConfig;
import com.elviza.recorder.api.callback.RecorderListener;

import kotlin.Metadata;

@Metadata
public interface IAutoRecorder {
    /**
     * Hands the recorder its data, a path, a config and a listener; both callback types declare no
     * members.
     */
    void init(String data, String initPath, RecorderConfig recorderConfig, RecorderListener recorderListener);

    boolean getWeekEndRecorderSwitch(Context context);

    /**
     * Passes enable through as the new switch state for the given context.
     */
    void switchEnable(Context context, boolean enable);
}
