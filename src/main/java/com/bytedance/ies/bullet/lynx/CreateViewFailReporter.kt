/*
 * Turns a lifecycle and uri into a no-argument function that reports a load failure whenever it is
 * called.
 */
package com.bytedance.ies.bullet.lynx

import android.net.Uri
import com.bytedance.ies.bullet.core.IBulletLifeCycle

internal class CreateViewFailReporter(
        private val lifeCycle: IBulletLifeCycle,
        private val uri: Uri
) : () -> Unit {
    /**
     * Each call builds a new Throwable with a fixed message, so every call reports the failure
     * again.
     */
    override fun invoke() = lifeCycle.onLoadFail(uri, Throwable("create lynx view fail"))
}
