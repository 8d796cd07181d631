/*
 * Implements an image-upload bridge method: it resolves the hosting activity and the current
 * container URI, serializes the request params and launches an upload dialog host with them. Each
 * outcome the dialog reports then comes back through one of four callback overrides. Each override
 * moves to the UI thread, dismisses the dialog, completes the bridge block and sends a tracking
 * report. The URI captured in handle is shared by every report, so each one can carry the page's
 * url or surl query parameter. If serializing or launching throws, the block fails with an unknown
 * error and a failed report is sent.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.merchant

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.bullet.service.router.getQueryParameterSafely
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.utils.BridgeContextUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.MerchantFileSelectionMethod
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.MerchantFileSelectionMethod.MerchantFileSelectionParams
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.MerchantFileSelectionMethod.MerchantFileSelectionResult
import com.bytedance.lifeservice.crm.utils.json.toList
import com.bytedance.lifeservice.crm.utils.json.toMap
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReporter
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

/**
 * Extends the file-selection bridge method, reusing its params and result types and overriding
 * only handle.
 */
@Suppress("unused")
class UploadImageMethod : MerchantFileSelectionMethod() {

    /**
     * The block is completed later, asynchronously, by one of the UploadCallback overrides, not
     * before handle returns.
     */
    override fun handle(
        params: MerchantFileSelectionParams,
        block: CompletionBlock<MerchantFileSelectionResult>,
        type: XBridgePlatformType
    ) {
        // If no activity is produced here, handle returns at once and the block is never
        // completed.
        val activity = com.ss.android.sdk.webview.c.a(BridgeContextUtils.getContext(contextProviderFactory))
            ?: return

        // Any null link in this chain leaves uri null, and reportTrack then falls back to an empty
        // url.
        val uri = contextProviderFactory?.b(ContextProviderFactory::class.java)
            ?.provideInstance(IBulletContainer::class.java)
            ?.getCurrentUri()

        try {
            val jsonResult = params.toJSON()

            // The activity is passed both directly and wrapped in a WeakReference for the
            // UploadDialogHost base constructor.
            val reportParamCallback = UploadCallback(
                activity,
                block,
                this,
                TRACK_EVENT_NAME,
                uri,
                WeakReference<Context>(activity)
            )
            // This local name shadows the property, so this@UploadImageMethod is needed to reach
            // the method's own factory. The new factory holds only the one holder copied from it,
            // and stays empty when the method has no factory.
            val contextProviderFactory = ContextProviderFactory().apply {
                this@UploadImageMethod.contextProviderFactory?.let {
                    registerHolder(
                        com.bytedance.ies.bullet.core.container.c::class.java,
                        it.b(com.bytedance.ies.bullet.core.container.c::class.java)
                    )
                }
            }
            // The dialog receives the serialized params together with the reduced factory built
            // above.
            reportParamCallback.launch(jsonResult, contextProviderFactory)
        } catch (e: Exception) {
            // A null exception message becomes an empty string.
            block.onFailure(
                CrossPlatformErrors.unknown(),
                e.message ?: ""
            )

            reportTrack(TRACK_EVENT_NAME, false, uri, e.message, null)
        }
    }

    /**
     * Exceptions from building or sending the report are caught and logged at debug level, so
     * tracking failures do not reach the bridge callers.
     */
    private fun reportTrack(name: String, isSuccess: Boolean, uri: Uri?, errMsg: String?, jsb_info: JSONObject?) {
        try {
            // Prefers the url query parameter, then surl, otherwise an empty string; for example,
            // a URI with only surl=a yields "a", and a null uri yields "".
            val url = uri?.getQueryParameterSafely("url") ?: uri?.getQueryParameterSafely("surl") ?: ""
            SlardarReporter.reportUploadResult(
                name,
                isSuccess,
                url,
                errMsg ?: "",
                jsb_info ?: JSONObject(),
            )
        } catch (t: Exception) {
            LsLog.debug("FileSelectionMethod", t.toString())
        }
    }

    // Receives upload results from the dialog and forwards them to the bridge on the UI thread
    private class UploadCallback(
        private val activity: Activity,
        private val block: CompletionBlock<MerchantFileSelectionResult>,
        private val uploadImageMethod: UploadImageMethod,
        private val eventName: String,
        private val uri: Uri?,
        reference: WeakReference<Context>,
    ) : UploadDialogHost(reference) {

        /**
         * These helpers receive all the state they need as arguments, and each one dismisses the
         * dialog before completing the block.
         */
        companion object {
            private fun notifyArrayResult(
                callback: UploadCallback,
                resArray: JSONArray?,
                block: CompletionBlock<MerchantFileSelectionResult>,
                errCode: Int,
                errMsg: String?,
                uploadImageMethod: UploadImageMethod,
                eventName: String,
                uri: Uri?,
            ) {
                callback.dismissDialog()
                // A missing array is passed on as a failure with the dialog's own errCode and
                // message.
                if (resArray == null) {
                    block.onFailure(errCode, errMsg ?: "")
                } else {
                    // Only the first element is used: [{"id":1},{"id":2}] yields data {"id":1},
                    // and an empty array or a non-object first element yields {}.
                    val resJson = resArray.optJSONObject(0) ?: JSONObject()
                    // This path reports code 0 and passes errMsg through as msg, unlike
                    // notifySuccess, which uses code 1.
                    block.onRawSuccess(object : MerchantFileSelectionResult() {
                        override fun convert(): MutableMap<String, Any?> {
                            return mutableMapOf<String, Any?>().apply {
                                put("code", 0)
                                put("msg", errMsg ?: "")
                                put("data", resJson.toMap())
                            }
                        }

                        override fun toJSON(): JSONObject {
                            // putOpt can throw JSONException, in which case an empty object is
                            // returned instead.
                            return runCatching {
                                JSONObject()
                                    .putOpt("code", 0)
                                    .putOpt("msg", errMsg ?: "")
                                    .putOpt("data", resJson)
                            }.getOrNull() ?: JSONObject()
                        }
                    })
                }

                // The report is sent with isSuccess false whichever branch ran, carrying the first
                // array element as its info.
                uploadImageMethod.reportTrack(
                    eventName,
                    false,
                    uri,
                    errMsg,
                    resArray?.optJSONObject(0)
                )
            }

            private fun notifyRawResult(
                callback: UploadCallback,
                res: JSONObject?,
                block: CompletionBlock<MerchantFileSelectionResult>,
                errCode: Int,
                errMsg: String?,
                uploadImageMethod: UploadImageMethod,
                eventName: String,
                uri: Uri?,
            ) {
                callback.dismissDialog()

                // Success is decided only by whether res holds a "data" object; errCode is used
                // only on the failure branch.
                if (res?.optJSONObject("data") == null) {
                    block.onFailure(errCode, errMsg ?: "")
                    // On failure, jsb_info is still taken from res when res is present.
                    uploadImageMethod.reportTrack(
                        eventName,
                        false,
                        uri,
                        errMsg,
                        res?.optJSONObject("jsb_info")
                    )
                } else {
                    block.onRawSuccess(object : MerchantFileSelectionResult() {
                        override fun convert(): MutableMap<String, Any?> {
                            return mutableMapOf<String, Any?>().apply {
                                put("code", 0)
                                put("msg", errMsg ?: "")
                                // The "data" object is read again from res on each convert or
                                // toJSON call rather than captured once.
                                put("data", res.optJSONObject("data").toMap())
                            }
                        }

                        override fun toJSON(): JSONObject {
                            return runCatching {
                                JSONObject()
                                    .putOpt("code", 0)
                                    .putOpt("msg", errMsg ?: "")
                                    .putOpt("data", res.optJSONObject("data"))
                            }.getOrNull() ?: JSONObject()
                        }
                    })

                    // Only this branch of the raw-result path reports success to tracking.
                    uploadImageMethod.reportTrack(
                        eventName,
                        true,
                        uri,
                        errMsg,
                        res.optJSONObject("jsb_info")
                    )
                }
            }

            /**
             * Handles a plain failure with no payload, so the report carries no info object.
             */
            private fun notifyFailure(
                callback: UploadCallback,
                block: CompletionBlock<MerchantFileSelectionResult>,
                errCode: Int,
                errMsg: String,
                uploadImageMethod: UploadImageMethod,
                eventName: String,
                uri: Uri?,
            ) {
                callback.dismissDialog()
                block.onFailure(errCode, errMsg)

                uploadImageMethod.reportTrack(eventName, false, uri, errMsg, null)
            }

            /**
             * Handles a full upload success: it sends code 1 with the fixed message
             * "uploadSuccess".
             */
            private fun notifySuccess(
                callback: UploadCallback,
                block: CompletionBlock<MerchantFileSelectionResult>,
                uploadImageMethod: UploadImageMethod,
                eventName: String,
                uri: Uri?,
                res: JSONObject,
            ) {
                callback.dismissDialog()
                block.onRawSuccess(object : MerchantFileSelectionResult() {
                    override fun convert(): MutableMap<String, Any?> {
                        return mutableMapOf<String, Any?>().apply {
                            put("code", 1)
                            put("msg", "uploadSuccess")
                            // A missing or non-array "data" becomes an empty string; for example,
                            // {"data":[{"u":"x"}]} becomes a list with a single map.
                            put("data", (res.optJSONArray("data")?.toList()) ?: "")
                        }
                    }

                    override fun toJSON(): JSONObject {
                        return runCatching {
                            JSONObject()
                                .putOpt("code", 1)
                                .putOpt("msg", "uploadSuccess")
                                .putOpt("data", res.optJSONArray("data"))
                        }.getOrNull() ?: JSONObject()
                    }
                })
                // Uses a fixed success message and takes the report info from res's jsb_info.
                uploadImageMethod.reportTrack(
                    eventName,
                    true,
                    uri,
                    "upload success",
                    res.optJSONObject("jsb_info")
                )
            }
        }

        /**
         * Each override posts its work to the activity's UI thread, so dismissing the dialog and
         * completing the block happen on the main thread.
         */
        override fun onSuccess(res: JSONObject) {
            activity.runOnUiThread {
                notifySuccess(this, block, uploadImageMethod, eventName, uri, res)
            }
        }

        override fun onFailure(errCode: Int, errMsg: String) {
            activity.runOnUiThread {
                notifyFailure(this, block, errCode, errMsg, uploadImageMethod, eventName, uri)
            }
        }

        /**
         * Passes the dialog's failure along with its payload, which notifyRawResult may still turn
         * into a success.
         */
        override fun onFailureWithData(errCode: Int, errMsg: String?, res: JSONObject?) {
            activity.runOnUiThread {
                notifyRawResult(this, res, block, errCode, errMsg, uploadImageMethod, eventName, uri)
            }
        }

        /**
         * Passes an array payload along, which notifyArrayResult turns into a success or a failure
         * depending on whether it is null.
         */
        override fun onFailureWithArray(errCode: Int, errMsg: String?, res: JSONArray?) {
            activity.runOnUiThread {
                notifyArrayResult(this, res, block, errCode, errMsg, uploadImageMethod, eventName, uri)
            }
        }
    }

    companion object {
        /**
         * This one event name is used for every tracking report, both from handle and from the
         * callbacks.
         */
        private const val TRACK_EVENT_NAME = "upload_image_track_event"
    }

}
