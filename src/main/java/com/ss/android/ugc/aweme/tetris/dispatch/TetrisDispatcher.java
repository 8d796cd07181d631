/*
 * Binds an int state, host, Bundle and TetrisExtra with an async flag, and exposes its StateInfo
 * items.
 */
package com.ss.android.ugc.aweme.tetris.dispatch;

import android.os.Bundle;

import com.ss.android.ugc.aweme.tetris.StateInfo;

import java.util.Collection;

import kotlin.Metadata;

@Metadata
public interface TetrisDispatcher<T> {
    void bind(int state, T host, Bundle bundle, TetrisExtra tetrisExtra, boolean isPostAsync);
    Collection<StateInfo<T>> getItems();
}
