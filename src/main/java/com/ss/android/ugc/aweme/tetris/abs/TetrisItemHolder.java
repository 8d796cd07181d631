/*
 * Abstract generic base holding a private final list of dispatchers for T, created empty per
 * instance.
 */
package com.ss.android.ugc.aweme.tetris.abs;

import com.ss.android.ugc.aweme.tetris.dispatch.TetrisDispatcher;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;

@Metadata
public abstract class TetrisItemHolder<T> {
    private final List<TetrisDispatcher<T>> items = new ArrayList<>();


}
