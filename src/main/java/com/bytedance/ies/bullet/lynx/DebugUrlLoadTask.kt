/*
 * Callable that loads the uri and url into the kit view with the lifecycle, so the load can be
 * submitted to an executor such as the UI thread.
 */
package com.bytedance.ies.bullet.lynx

import android.net.Uri
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import java.util.concurrent.Callable

internal class DebugUrlLoadTask(
        private val kitView: LynxKitView,
        private val uri: Uri,
        private val url: String,
        private val lifeCycle: IBulletLifeCycle
) : Callable<Unit> {
    override fun call() {
        kitView.loadUriInner(uri, url, lifeCycle)
    }
}
