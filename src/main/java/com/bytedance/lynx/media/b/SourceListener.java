/*
 * Receives a MediaSource to apply, optionally with a forced-stop flag.
 */
package com.bytedance.lynx.media.b;

import com.bytedance.lynx.media.view.MediaSource;

public interface SourceListener {
    void applySource(MediaSource source);

    void applySource(MediaSource source, Boolean forceStop);
}
