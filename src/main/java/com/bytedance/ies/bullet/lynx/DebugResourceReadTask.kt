/*
 * Reads a debug resource stream into a string and gives it to the kit view's delegate as initial
 * data, then loads the uri. Being a Callable lets this run on a chosen executor.
 */
package com.bytedance.ies.bullet.lynx

import android.net.Uri
import com.bytedance.ies.bullet.core.IBulletLifeCycle
import java.io.InputStream
import java.util.concurrent.Callable

internal class DebugResourceReadTask(
        private val kitView: LynxKitView,
        private val stream: InputStream,
        private val uri: Uri,
        private val url: String,
        private val lifeCycle: IBulletLifeCycle
) : Callable<Unit> {

    override fun call() {
        readStreamAndLoad()
    }

    private fun readStreamAndLoad() {
        // The whole stream is read into memory and decoded with the platform default charset.
        // Initial data is set before the load call so it is in place when loading starts.
        kitView.delegate.setInitialData(String(stream.readBytes()))
        kitView.loadUriInner(uri, url, lifeCycle)
    }
}
