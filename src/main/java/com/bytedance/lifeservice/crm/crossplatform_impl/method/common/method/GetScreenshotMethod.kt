/*
 * Looks up a screenshot string in the Keva repo named screen_shot under the page's ssKey. It
 * returns the string in a GetScreenshotResult, or fails when nothing is found.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import com.bytedance.commerce.base.string.isNotNullOrEmpty
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.ies.xbridge.utils.XBridgeUtils
import com.bytedance.keva.Keva

class GetScreenshotMethod : com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.GetScreenshotMethod() {
    override fun handle(
        model: GetScreenshotParams,
        block: CompletionBlock<GetScreenshotResult>,
        type: XBridgePlatformType
    ) {
        fetchScreenshot(
            model,
            block,
            type
        )
    }

    fun fetchScreenshot(
        params: GetScreenshotParams,
        block: CompletionBlock<GetScreenshotResult>,
        type: XBridgePlatformType
    ) {

        // Because the default is an empty string, an absent key and a stored empty string end the
        // same way.
        val screenshot = Keva.getRepo("screen_shot").getString(params.ssKey, "")
        if (screenshot.isNotNullOrEmpty()) {
            val result = XBridgeUtils.createModel(GetScreenshotResult::class.java).apply {
                this.screenshot = screenshot
            }
            block.onSuccess(result)
        } else {
            // The failure uses code 0 and puts the key into the message; for example, ssKey abc
            // gives empty screenshot, sskey:abc.
            block.onFailure(0, "empty screenshot, sskey:${params.ssKey}")
        }
    }

    companion object
}
