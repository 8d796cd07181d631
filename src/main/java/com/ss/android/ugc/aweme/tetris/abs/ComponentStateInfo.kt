/*
 * Pairs a matching state entry with the dispatcher that will bind it.
 */
package com.ss.android.ugc.aweme.tetris.abs

import com.ss.android.ugc.aweme.tetris.StateInfo
import com.ss.android.ugc.aweme.tetris.dispatch.TetrisDispatcher

data class ComponentStateInfo<T>(val stateInfo: StateInfo<T>, val component: TetrisDispatcher<T>)
