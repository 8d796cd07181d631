/*
 * Dispatch contract: dispatchAll takes a list of states and dispatch a single one, each with the
 * host, an async flag, an extra object and a Kotlin completion callback.
 */
package com.ss.android.ugc.aweme.tetris.dispatch;

import com.ss.android.ugc.aweme.tetris.abs.ComponentStateInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;

@Metadata
public interface TetrisCallback<T> {
    void dispatchAll(List<ComponentStateInfo<T>> data, T host, boolean isPostAsync, Object extra, Function0<Unit> callback);

    void dispatch(ComponentStateInfo<T> data, T host, boolean isPostAsync, Object extra, Function0<Unit> callback);
}
