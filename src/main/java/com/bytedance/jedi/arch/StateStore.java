/*
 * Holds state S, readable directly or as an RxJava Observable; setState and updateState take
 * reducers from old to new state.
 */
package com.bytedance.jedi.arch;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@kotlin.Metadata
public interface StateStore<S> {
    S getState();

    Observable<S> observeState();

    void setState(Function1<? super S, ? extends S> reducer);

    void subscribe(Function1<? super S, Unit> listener);

    void updateState(Function1<? super S, ? extends S> reducer);
}
