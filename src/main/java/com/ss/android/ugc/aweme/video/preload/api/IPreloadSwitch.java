/*
 * Reports whether preloading is on globally and for a given scene name.
 */
package com.ss.android.ugc.aweme.video.preload.api;

public interface IPreloadSwitch {
    boolean isEnabled();
    boolean isEnabledForScene(String scene);
}
