/*
 * Reports a load failure to an optional lifecycle listener; with a null lifecycle nothing happens.
 */
package com.bytedance.android.anniex.ui

import com.bytedance.android.anniex.ui.AnnieXLifeCycle.AnnieXLifeCycleExtension

internal class LoadFailedNotifier(
        private val annieXLifeCycle: AnnieXLifeCycle?,
        private val annieBaseView: AnnieBaseView,
        private val errorMessage: String,
        private val errorCode: Int
) : Function0<Unit> {
    override fun invoke() {
        // An AnnieXLifeCycleExtension gets two calls: this one first, then one that also carries
        // errorCode.
        annieXLifeCycle?.onLoadFailed(annieBaseView, errorMessage)
        (annieXLifeCycle as? AnnieXLifeCycleExtension)?.onLoadFailed(annieBaseView, errorCode, errorMessage)
    }
}
