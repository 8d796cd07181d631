/*
 * Chooses how to continue after the main template request. A failed raw response in SSR mode
 * switches to requesting SSR data, and anything else goes to the URL template load.
 */
package com.bytedance.android.anniex.ui

import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.forest.model.Response
import com.bytedance.forest.postprocessor.ProcessedResponse
import com.zenlafen.tasm.LynxLoadMode

internal class SsrResponseHandler(
        private val isLynxSSR: Boolean,
        private val annieBaseView: AnnieBaseView,
        private val annieXLynxModel: LynxModel,
        private val loadMode: LynxLoadMode,
        private val annieXLifeCycle: AnnieXLifeCycle?,
        private val modelGlobalPropsFirst: Boolean,
        private val preDecode: Boolean
) : Function1<Response, Unit> {
    override fun invoke(response: Response) {
        // A ProcessedResponse, a successful response, or any response with SSR off takes the
        // normal path, even when it failed.
        if (isLynxSSR && response !is ProcessedResponse && !response.isSucceed()) {
            annieBaseView.requestLynxSSRData(annieXLynxModel, loadMode, annieXLifeCycle, modelGlobalPropsFirst, preDecode)
        } else {
            annieBaseView.handleResponseWithLoadTemplateWithUrl(response, annieXLynxModel, loadMode, annieXLifeCycle, modelGlobalPropsFirst)
        }
    }
}
