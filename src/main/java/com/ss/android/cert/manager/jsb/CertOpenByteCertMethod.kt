/*
 * Implements a bridge method that opens a certification flow for web content. It reports a start
 * event, preloads plugins using the scene, ticket and flow, then launches either the face-only
 * flow or the full flow on the owner activity and turns the CertResult into a ResultModel. Control
 * runs from handle to processOpenCert, then the preload callback, dispatchOpenCert,
 * launchCertPlugin, the ActivityAuthCallback and buildResultModel. Results go back through a
 * CertOpenByteCallback, which forwards them to the caller's block and reports a result event with
 * the elapsed time. Most methods first call PatchProxy with the shared quickRedirect and return
 * early when it reports the call as supported.
 */
package com.ss.android.cert.manager.jsb

import android.text.TextUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.sdk.xbridge.cn.registry.core.BridgeMethodRegistry
import com.bytedance.sdk.xbridge.cn.registry.core.exception.XBridgeException
import com.bytedance.sdk.xbridge.cn.registry.core.utils.ModelFactory
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.utils.JsonMapConverter
import com.ss.android.cert.manager.BytedCertSdkInitParam
import com.ss.android.cert.manager.CertInitHelper
import com.ss.android.cert.manager.CertManager
import com.ss.android.cert.manager.callback.ActivityAuthCallback
import com.ss.android.cert.manager.jsb.idl.AbsCertOpenByteCertMethodIDL
import com.ss.android.cert.manager.jsb.idl.AbsCertOpenByteCertMethodIDL.Params
import com.ss.android.cert.manager.jsb.idl.AbsCertOpenByteCertMethodIDL.ResultModel
import com.ss.android.cert.manager.CertEventReporter
import com.ss.android.cert.manager.CertLogger
import com.ss.android.cert.manager.model.CertResult
import kotlin.DeprecationLevel
import org.json.JSONObject

class CertOpenByteCertMethod : AbsCertOpenByteCertMethodIDL() {

    /**
     * Entry point called by the bridge registry; all of the work is delegated to processOpenCert.
     */
    override fun handle(
        bridgeContext: BridgeMethodRegistry,
        params: Params,
        block: CompletionBlock<ResultModel>
    ) {
        processOpenCert(bridgeContext, params, block)
    }

    fun processOpenCert(
        bridgeContext: BridgeMethodRegistry,
        params: Params,
        block: CompletionBlock<ResultModel>
    ) {
        // When the proxy reports the call as supported, this method does nothing else: no event is
        // reported and the block is never called from here.
        if (PatchProxy.proxy(arrayOf<Any?>(bridgeContext, params, block), this, quickRedirect, false, 12835).isSupported) {
            return
        }
        // This timestamp is taken before plugin preloading, so the duration reported later covers
        // preloading as well as the flow itself.
        val start = System.currentTimeMillis()

        // The ticket and flow keys are added only when present, so the start event never carries
        // null values for them.
        val paramsObj = JSONObject().apply {
            put("face_only", params.faceOnly)
            put("scene", params.scene)
            params.ticket?.let { put("ticket", it) }
            params.flow?.let { put("flow", it) }
        }

        CertEventReporter.reportEvent("auth_jsb_open_byte_cert_start", paramsObj)

        // This wrapper, not the caller's block, is what reaches launchCertPlugin, so every outcome
        // is also reported as a result event.
        val callback = CertOpenByteCallback(params, start, block)


        // Preload parameters repeat scene, ticket and flow, and add enter_method set to x-bridge,
        // so the plugin loader sees the same context as the flow that follows.
        val preLoadParams = HashMap<String, String>()
        preLoadParams["scene"] = params.scene
        preLoadParams["enter_method"] = "x-bridge"
        params.ticket?.let {
            preLoadParams["ticket"] = it
        }
        params.flow?.let {
            preLoadParams["flow"] = it
        }

        CertInitHelper.preloadPlugins(preLoadParams, object : BytedCertSdkInitParam.PluginParams.PluginCallback {
            override fun onFinish(
                type: BytedCertSdkInitParam.PluginParams.PluginType?,
                status: BytedCertSdkInitParam.PluginParams.Status?,
                msg: String?
            ) {
                if (PatchProxy.proxy(arrayOf<Any?>(type, status, msg), this, quickRedirect, false, 12830).isSupported) {
                    return
                }
                // A null status, or any status other than SUCCESS or CANCEL, falls through to the
                // generic failure message at the end.
                if (status != null) {
                    when (status) {
                        BytedCertSdkInitParam.PluginParams.Status.SUCCESS -> {
                            // The preload message becomes the result string, defaulting to empty.
                            // It is later passed as the success message and quoted in failure
                            // texts, for example "plugin result:ok; certResult is null".
                            dispatchOpenCert(this@CertOpenByteCertMethod, bridgeContext, params, callback, msg ?: "")
                            return
                        }
                        BytedCertSdkInitParam.PluginParams.Status.CANCEL -> {
                            // A cancel reports code 0, the same code as the other failures, and is
                            // told apart only by its message text.
                            callback.onFailure(0, "preload ${type} plugin cancel by user")
                            return
                        }
                        else -> {
                        }
                    }
                }

                callback.onFailure(0, "preload ${type} plugin fail:$msg")
            }
        })
    }

    /**
     * Builds the flow parameters and starts the flow. Without an owner activity it fails at once
     * and nothing is launched.
     */
    private fun launchCertPlugin(
        bridgeContext: BridgeMethodRegistry,
        params: Params,
        block: CompletionBlock<ResultModel>,
        result: String
    ) {
        if (PatchProxy.proxy(arrayOf<Any?>(bridgeContext, params, block, result), this, quickRedirect, false, 12838).isSupported) {
            return
        }
        val activity = bridgeContext.getOwnerActivity()
        if (activity == null) {
            block.onFailure(0, "plugin result:" + result + "; bridgeContext.getOwnerActivity() return null")
        } else {
            // A LinkedHashMap keeps insertion order. A later put with the same key replaces the
            // value but keeps the first position, so extra parameters can override scene, flow,
            // ticket or cert_app_id.
            val certParams = LinkedHashMap<String, String>().apply {
                put("scene", params.scene)
                params.flow?.let { put("flow", it) }
                params.ticket?.let { put("ticket", it) }
                params.certAppId?.let { put("cert_app_id", it) }

                // Empty keys and null values are skipped, and other values are stringified. For
                // example, an entry foo mapped to 3 becomes foo mapped to "3".
                params.extraParams?.let { extraParams ->
                    for (key in extraParams.keys) {
                        if (!TextUtils.isEmpty(key)) {
                            if (extraParams.get(key) != null) {
                                put(key, extraParams.get(key).toString())
                            }
                        }
                    }
                }

                // Query parameters are namespaced: a key a with value 1 becomes h5-params-a mapped
                // to "1". This keeps them from colliding with the plain keys.
                params.h5QueryParams?.let { h5Params ->
                    for (key in h5Params.keys) {
                        if (!TextUtils.isEmpty(key)) {
                            if (h5Params.get(key) != null) {
                                put("h5-params-$key", h5Params.get(key).toString())
                            }
                        }
                    }
                }

                params.identityName?.let { put("identity_name", it) }
                params.identityCode?.let { put("identity_code", it) }

                // This is put last, so enter_method is always x-bridge even if the extra
                // parameters supplied that key.
                put("enter_method", "x-bridge")
            }

            val callback = object : ActivityAuthCallback {
                override fun onResult(certResult: CertResult?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(certResult), this, quickRedirect, false, 12834).isSupported) {
                        return
                    }
                    // A null result is treated as a failure with code 0. Any non-null result,
                    // including one with a nonzero errorCode, goes to onSuccess, and its errorCode
                    // is reported later.
                    if (certResult == null) {
                        block.onFailure(0, "plugin result:" + result + "; certResult is null")
                    } else {
                        block.onSuccess(
                            buildResultModel(this@CertOpenByteCertMethod, certResult, params.faceOnly == true),
                            result
                        )
                    }

                    CertLogger.info("CertOpenByteCertMethod", "callback onSuccess without crash")
                }
            }

            // A null faceOnly counts as false and selects the full flow.
            if (params.faceOnly == true) {
                CertManager.getInstance().startFaceOnlyFlow(activity, certParams, callback)

            } else {
                CertManager.getInstance().startFlow(activity, certParams, callback)
            }
        }
    }

    /**
     * Copies the status fields from the CertResult. The mode then decides where extData comes
     * from: the sdk data string in face-only mode, or the extra JSON otherwise.
     */
    private fun convertCertResult(
        certResult: CertResult,
        faceOnly: Boolean
    ): ResultModel {
        // The Boolean is passed as a byte, 1 or 0. A supported proxy result replaces the whole
        // conversion.
        val patchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(certResult, (if (faceOnly) 1 else 0).toByte()),
            this,
            quickRedirect,
            false,
            12837
        )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as ResultModel
        }
        val result = ModelFactory
            .createModel(ResultModel::class.java)
        result.errorCode = certResult.errorCode()
        result.errorMsg = certResult.errorMsg()
        result.ticket = certResult.ticket()
        result.certStatus = certResult.certStatus()
        result.manualStatus = certResult.manualStatus()
        result.ageRange = certResult.ageRange()
        if (faceOnly) {
            val sdkData = certResult.sdkData()
            // An empty or null sdk data string leaves extData at whatever the model's default is,
            // instead of wrapping an empty value.
            if (!TextUtils.isEmpty(sdkData)) {
                try {
                    result.extData = JsonMapConverter
                        .toMap(JSONObject().apply {
                            put("sdk_data", sdkData)
                        })
                        .filterValues { it != null } as? Map<String, Any>
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        } else {
            try {
                result.extData = JsonMapConverter
                    .toMap(certResult.extra())
                    .filterValues { it != null } as? Map<String, Any>
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }

        return result
    }

    /**
     * Wraps the caller's completion block. Each notification forwards to the block first and then
     * reports a result event built from the captured params and start time.
     */
    class CertOpenByteCallback(
        private val params: Params,
        private val startTime: Long,
        private val block: CompletionBlock<ResultModel>
    ) : CompletionBlock<ResultModel> {

        @Throws(XBridgeException::class)
        override fun onRawSuccess(result: ResultModel?) {
            notifyRawSuccess(result)
        }

        override fun onSuccess(result: ResultModel, msg: String) {
            notifySuccess(result, msg)
        }

        override fun onFailure(code: Int, msg: String, result: ResultModel?) {
            notifyFailure(code, msg, result)
        }

        /**
         * The result flag is true only when the code equals 0. The ticket and flow keys are
         * omitted when null, and duration is measured in milliseconds since processOpenCert began.
         */
        fun reportResult(code: Number?, msg: String) {
            if (PatchProxy.proxy(arrayOf<Any?>(code, msg), this, quickRedirect, false, 12832).isSupported) {
                return
            }
            val cost = System.currentTimeMillis() - startTime
            val params = JSONObject().apply {
                put("result", code == 0)
                put("code", code)
                put("message", msg)
                put("scene", this@CertOpenByteCallback.params.scene)
                put("face_only", this@CertOpenByteCallback.params.faceOnly)
                this@CertOpenByteCallback.params.ticket?.let { put("ticket", it) }
                this@CertOpenByteCallback.params.flow?.let { put("flow", it) }
                put("duration", cost)
            }

            CertEventReporter.reportEvent("auth_jsb_open_byte_cert_result", params)
        }

        fun notifySuccess(result: ResultModel, msg: String) {
            if (PatchProxy.proxy(arrayOf<Any?>(result, msg), this, quickRedirect, false, 12831).isSupported) {
                return
            }
            block.onSuccess(result, msg)
            // The reported code is the model's errorCode, not a fixed value, so a successful
            // callback carrying errorCode 1 is logged with result false.
            reportResult(result.errorCode, "plugin result:" + msg + "; " + result.errorMsg)
        }

        fun notifyFailure(code: Int, message: String, result: ResultModel?) {
            if (PatchProxy.proxy(arrayOf<Any?>(code, message, result), this, quickRedirect, false, 12833).isSupported) {
                return
            }
            block.onFailure(code, message, result)
            // Failures are always reported with code -1, whatever code was passed to the block, so
            // the result flag is false.
            reportResult(-1, message)
        }

        /**
         * Forwards the raw result; when the result is null, the reported code is null and the
         * message is empty.
         */
        @Deprecated(
            level = DeprecationLevel.WARNING,
            message = "just for compatibility with old bridge"
        )
        @Throws(XBridgeException::class)
        fun notifyRawSuccess(result: ResultModel?) {
            block.onRawSuccess(result)
            reportResult(result?.errorCode, result?.errorMsg ?: "")
        }

        companion object {
            @JvmField
            var quickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {

        // Hotfix redirect consulted by every PatchProxy check of this class
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null

        /**
         * Static bridge into the private convertCertResult, so that anonymous callbacks can reach
         * it through a supplied instance. A supported proxy result is returned in its place.
         */
        @JvmStatic
        fun buildResultModel(
            bridgeMethod: CertOpenByteCertMethod,
            certResult: CertResult,
            faceOnly: Boolean
        ): ResultModel {
            val patchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(
                    bridgeMethod,
                    certResult,
                    (if (faceOnly) 1 else 0).toByte()
                ),
                null,
                quickRedirect,
                true,
                12839
            )

            if (patchProxyResult.isSupported) {
                return patchProxyResult.result as ResultModel
            }
            return bridgeMethod.convertCertResult(certResult, faceOnly)
        }

        /**
         * Static bridge into the private launchCertPlugin, called from the preload callback only
         * when preloading succeeds.
         */
        @JvmStatic
        fun dispatchOpenCert(
            bridgeMethod: CertOpenByteCertMethod,
            bridgeContext: BridgeMethodRegistry,
            params: Params,
            block: CompletionBlock<ResultModel>,
            result: String
        ) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(bridgeMethod, bridgeContext, params, block, result),
                    null,
                    quickRedirect,
                    true,
                    12836
                ).isSupported
            ) {
                return
            }

            bridgeMethod.launchCertPlugin(bridgeContext, params, block, result)
        }
    }
}
