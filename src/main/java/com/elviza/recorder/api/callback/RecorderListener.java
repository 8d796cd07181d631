/*
 * Empty interface that serves as the listener parameter type of init.
 */
package com.elviza.recorder.api.callback;

import kotlin.Metadata;

@Metadata
public interface RecorderListener {
}
