/*
 * Names the function shapes for refresh: a state mapped to an Observable or Single of a mutable
 * list, or to list and null-payload pairs.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.State
import io.reactivex.Observable
import io.reactivex.Single

typealias ListWithoutPayloadAsPair<T> = Pair<MutableList<T>, Nothing?>
typealias ObservableRefreshListResult<T> = (State) -> Observable<ListWithoutPayloadAsPair<T>>
typealias ObservableRefreshList<T> = (State) -> Observable<MutableList<T>>
typealias SingleRefreshList<T> = (State) -> Single<MutableList<T>>
