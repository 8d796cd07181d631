package com.elviza.recorder.api.callback;

import kotlin.i;

/**
 * Marker type with no methods, so any implementation satisfies it.
 */
@i
public interface RecorderListener {
}
