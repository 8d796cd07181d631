/*
 * Sends an onUserCaptureScreen event with null params through the view when run.
 */
package com.bytedance.android.anniex.ui

internal class UserCaptureScreenRunnable(val annieBaseView: AnnieBaseView) : Runnable {
    override fun run() {
        annieBaseView.sendEvent("onUserCaptureScreen", null)
    }
}
