/*
 * Any state that holds a list exposes it through substate, typed by the item T and the payload P.
 */
package com.bytedance.jedi.arch.ext.list

import com.bytedance.jedi.arch.State

/** A view model state that holds a list part, [substate]. */
interface IListState<T, P : Payload> : State {
    val substate: ListState<T, P>
}
