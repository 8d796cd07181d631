/*
 * Callback that copies the captured isLynxSSR flag into the LoadParams it is given.
 */
package com.bytedance.android.anniex.ui

import com.bytedance.forest.model.LoadParams

internal class SsrFlagParamsSetter(private val isLynxSSR: Boolean) : Function1<LoadParams, Unit> {
    override fun invoke(params: LoadParams) {
        params.setLynxSSR(isLynxSSR)
    }
}
