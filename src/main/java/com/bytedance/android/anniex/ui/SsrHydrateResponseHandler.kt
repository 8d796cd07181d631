/*
 * Handles the response for an SSR hydrate template. On success it runs the resource check, builds
 * a LynxModel whose template is the fetched bytes plus the SSR data, and asks the view to render
 * the hydrate step. Failures go to the view's onLoadFail with code -3 and a message naming both
 * the SSR and hydrate URLs.
 */
package com.bytedance.android.anniex.ui

import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.forest.model.Response
import com.bytedance.ies.bullet.forest.ForestResourceInfo
import com.bytedance.ies.bullet.forest.SsrHydrateData
import com.zenlafen.tasm.TemplateData

internal class SsrHydrateResponseHandler(
        private val baseErrorMessage: String,
        private val annieXLynxModel: LynxModel,
        private val ssrData: SsrHydrateData,
        private val annieBaseView: AnnieBaseView,
        private val annieXLifeCycle: AnnieXLifeCycle?
) : Function1<Response, Unit> {
    override fun invoke(hydrateResp: Response) {
        // A failed request reports its error info and stops here.
        if (!hydrateResp.isSucceed()) {
            val errMsg = baseErrorMessage + "ssr hydrate template request failed, cause by:" + hydrateResp.getErrorInfo() +
                    ". ssr_url:" + annieXLynxModel.url + ", hydrate_url:" + ssrData.hydrateUrl
            annieBaseView.onLoadFail(annieXLynxModel.schema, annieXLynxModel.containerId, -3, errMsg, annieXLifeCycle)
            return
        }
        // Any exception from provideBytes() is captured as a failure result instead of
        // propagating.
        val bytesResult = kotlin.runCatching {
            (hydrateResp.provideBytes())
        }
        val fetchBytesErr = bytesResult.exceptionOrNull()
        if (fetchBytesErr != null) {
            val errMsg = baseErrorMessage + "fetch ssr hydrate template bytes failed, cause by:" + fetchBytesErr.message +
                    ". ssr_url:" + annieXLynxModel.url + ", hydrate_url:" + ssrData.hydrateUrl
            annieBaseView.onLoadFail(annieXLynxModel.schema, annieXLynxModel.containerId, -3, errMsg, annieXLifeCycle)
        }

        // After a byte fetch failure, getOrNull() is null, so this return ends the call with only
        // one onLoadFail report.
        val bytes: ByteArray = bytesResult.getOrNull() ?: return
        annieBaseView.getArgusSecureAdapter(annieXLynxModel)?.checkResource(ForestResourceInfo(
                annieXLynxModel.resourceUri,
                hydrateResp
        ), true, "AnnieXSSR")
        val hydrateLynxModel = annieXLynxModel.copy(ssrData.hydrateUrl, template = LynxModel.Template(LynxModel.BytesSource(bytes), ssrData.hydrateUrl, TemplateData.fromString(ssrData.data)))
        annieBaseView.renderSSRHydrate(hydrateLynxModel)
    }
}
