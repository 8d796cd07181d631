/*
 * Empty interface with no members, usable as a type for extras.
 */
package com.ss.android.ugc.aweme.tetris.dispatch;

import kotlin.Metadata;

@Metadata
public interface TetrisExtra {

}
