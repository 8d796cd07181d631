/*
 * Base dispatcher whose TetrisDispatcher overrides are final and inert: getItems always returns
 * null and bind does nothing. Subclasses therefore cannot supply items or binding through these
 * methods.
 */
package com.ss.android.ugc.aweme.tetris

import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.ss.android.ugc.aweme.tetris.dispatch.TetrisDispatcher
import com.ss.android.ugc.aweme.tetris.dispatch.TetrisExtra

/**
 * 基础的派发器
 */
abstract class BaseComponent<VM : ViewModel> : TetrisDispatcher<State> {

    /**
     * 标识
     */
    private val key by lazy { this::class.java.simpleName }


    final override fun getItems(): Collection<StateInfo<State>>? {
        return null
    }

    final override fun bind(index: Int, state: State, bundle: Bundle, extra: TetrisExtra, fromMainThread: Boolean) {
    }


}
