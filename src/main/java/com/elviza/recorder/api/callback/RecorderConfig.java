package com.elviza.recorder.api.callback;

import kotlin.i;

/**
 * Marker type with no methods; init accepts any implementation.
 */
@i
public interface RecorderConfig {
}
