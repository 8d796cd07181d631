/*
 * Gives a tetris item holder a ViewModel scoped to its activity. The activity must be assigned
 * before viewModel is first read, and the lazy delegate then caches that instance.
 */
package com.ss.android.ugc.aweme.tetris

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.ss.android.ugc.aweme.tetris.abs.TetrisItemHolder
import java.lang.reflect.ParameterizedType

/**
 * 支持获得ViewModel的TetrisItemHolder
 */
abstract class ActivityViewModelHost<VM : ViewModel> : TetrisItemHolder<State>() {
    lateinit var activity: FragmentActivity

    val viewModel:VM by lazy { ViewModelProviders.of(activity).get(getViewModelClass()) }

    /**
     * Reads VM from the immediate generic superclass, so class Foo : ActivityViewModelHost<MyVm>()
     * yields MyVm; deeper subclasses must override this.
     */
    open fun getViewModelClass(): Class<VM> {
        return (javaClass
                .genericSuperclass as ParameterizedType?)!!.actualTypeArguments[0] as Class<VM>
    }
}
