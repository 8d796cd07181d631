/*
 * Builds a LynxError with code 10203 plus the given root cause and call stack, and hands it to the
 * view's devtool when run.
 */
package com.bytedance.android.anniex.ui

import com.zenlafen.devtoolwrapper.LynxDevtool
import com.zenlafen.tasm.LynxError

internal class BundleFetchErrorReporter(
        private val rootCause: String,
        private val callStack: String,
        private val annieBaseView: AnnieBaseView
) : Runnable {
    override fun run() {
        LynxError(10203, "Error occurred while fetching app bundle resource").apply {
            setRootCause(rootCause)
            setCallStack(callStack)
        }.apply {
            val devtool: LynxDevtool? = annieBaseView.lynxDevTool()
            // Nothing happens when lynxDevTool() returns null.
            devtool?.a(this)
        }
    }
}
