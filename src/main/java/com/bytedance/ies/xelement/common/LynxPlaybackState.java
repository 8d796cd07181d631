/*
 * Four playback states, each carrying a lowercase text form read through getDesc; DefaultXPlayer
 * maps engine states onto them and logs desc as the status.
 */
package com.bytedance.ies.xelement.common;

/**
 * The playback state an x-audio player reports to its element.
 */
public enum LynxPlaybackState {
    STOPPED("stopped"),
    PLAYING("playing"),
    PAUSED("paused"),
    ERROR("error");

    private final java.lang.String desc;

    private LynxPlaybackState(java.lang.String desc)
    {
        this.desc = desc;
    }

    public final java.lang.String getDesc()
    {
        return this.desc;
    }
}
