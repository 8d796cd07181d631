package com.ss.android.ugc.aweme.tetris.dispatch;

import kotlin.i;

/**
 * Marker interface with no members.
 */
@i
public interface TetrisTag {

}
