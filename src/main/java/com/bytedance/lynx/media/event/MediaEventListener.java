/*
 * Callbacks the media views fire: onReady after a completed seek, onLoopChanged on transformer
 * toggles.
 */
package com.bytedance.lynx.media.event;

public interface MediaEventListener {

    void onReady();

    void onLoopChanged(boolean enabled);
}
