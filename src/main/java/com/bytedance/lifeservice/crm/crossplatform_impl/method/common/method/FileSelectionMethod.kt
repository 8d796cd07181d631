/*
 * Handles a file-selection bridge call. It finds the host activity and the container's view, works
 * out a page path for reporting, then runs a ContextBoundTask with the params as JSON and a new
 * ContextProviderFactory. Each task callback moves to the UI thread, calls release() and then
 * answers the CompletionBlock. A success answers with code 1 and the "data" array. A failure that
 * carries data still answers through onRawSuccess, with code 0 and the message; without data it
 * calls onFailure. Success and object failures are reported through SlardarReporter with the path
 * and any "jsb_info".
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import com.bytedance.ies.bullet.core.container.IBulletContainer
import com.bytedance.ies.bullet.core.model.context.ContextProviderFactory
import com.bytedance.ies.xbridge.IDLXBridgeMethod
import com.bytedance.ies.xbridge.XBridgePlatformType
import com.bytedance.ies.xbridge.model.idl.CompletionBlock
import com.bytedance.lifeservice.crm.crossplatform_api.CrossPlatformErrors
import com.bytedance.lifeservice.crm.crossplatform_impl.method.ContextBoundTask
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.FileSelectionMethod as AbsFileSelectionMethod
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.FileSelectionMethod.FileInfo as FileSelectionItem
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.FileSelectionMethod.FileSelectionParams
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.bridge.FileSelectionMethod.FileSelectionResult
import com.bytedance.lifeservice.crm.crossplatform_impl.method.common.BridgeContextUtils
import com.bytedance.ies.bullet.core.container.BulletContainer
import com.bytedance.ies.xbridge.utils.ActivityUtils
import com.bytedance.lifeservice.crm.utils.json.toList
import com.bytedance.lifeservice.crm.utils.json.toMap
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.slardar.SlardarReporter
import java.lang.ref.WeakReference
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

class FileSelectionMethod : AbsFileSelectionMethod() {

    override fun handle(params: FileSelectionParams, callback: CompletionBlock<FileSelectionResult>, type: XBridgePlatformType) {
        // If no activity can be found from the bridge context, the method returns without calling
        // the callback, so the caller gets no reply at all.
        val activity = ActivityUtils.findActivity(BridgeContextUtils.getContext(contextProviderFactory))
            ?: return

        // Prefer the container registered directly, otherwise look it up through the nested provider factory
        val container = contextProviderFactory?.provideInstance(IBulletContainer::class.java)
            ?: contextProviderFactory?.provideInstance(ContextProviderFactory::class.java)?.provideInstance(IBulletContainer::class.java)
        // The view stays null when no container or kit view is found; a null view is not a
        // WebView, so path then becomes "lynx".
        val view: View? = container?.kitView?.realView()

        //上报用
        val path: String? = try {
            if (view is WebView) {
                URL(view.url ?: "").path.toString()
            } else {
                "lynx"
            }
        } catch (e: Exception) {
            LsLog.debug("fileSelection", "parse path error")
            // A null path is still handed to the task and passed on to the upload report.
            null
        }

        try {
            // The same activity is held strongly for runOnUiThread and is also wrapped in a
            // WeakReference for the base task.
            val task = FileSelectionTask(activity, callback, path, WeakReference(activity))
            task.execute(
                params.toJSON(),
                ContextProviderFactory().apply {
                    contextProviderFactory?.let {
                        registerHolder(
                            BulletContainer::class.java,
                            it.provideInstance(BulletContainer::class.java)
                        )
                    }
                }
            )
        } catch (e: Exception) {
            // Only exceptions thrown while creating or starting the task land here; later outcomes
            // arrive through the task callbacks instead.
            callback.onFailure(CrossPlatformErrors.ErrorCode.getFailedCode(), e.message ?: "")
        }
    }

    override fun realHandle(params: Map<String, Any?>, callback: IDLXBridgeMethod.Callback, type: XBridgePlatformType) {
        super.realHandle(params, callback, type)
    }

    class FileSelectionTask(
        private val activity: Activity,
        private val callback: CompletionBlock<FileSelectionResult>,
        private val path: String?,
        activity1: WeakReference<Context>
    ) : ContextBoundTask(activity1) {

        override fun onSuccess(data: JSONObject) {
            activity.runOnUiThread { deliverSuccess(callback, path, data) }
        }

        override fun onError(code: Int, msg: String) {
            activity.runOnUiThread { deliverError(callback, code, msg) }
        }

        override fun onFailed(code: Int, data: String?, array: JSONObject?) {
            LsLog.error("FileSelectionMethod", "onFailed1: $code, $data, $array")
            activity.runOnUiThread { deliverFailure(array, callback, code, data) }
        }

        /**
         * This overload differs from the one above only in taking a JSONArray as the third
         * argument, and it is routed to deliverArrayFailure.
         */
        override fun onFailed(code: Int, data: String?, array: JSONArray?) {
            LsLog.error("FileSelectionMethod", "onFailed: $code, $data, $array")
            activity.runOnUiThread { deliverArrayFailure(array, callback, code, data) }
        }

        private fun deliverSuccess(callback: CompletionBlock<FileSelectionResult>, path: String?, data: JSONObject) {
            // Every deliver method calls release() before answering the callback.
            release()
            callback.onRawSuccess(object : FileSelectionResult {
                var fileList: List<FileSelectionItem>? = null
                var msg: String? = null

                // A missing "data" array becomes "" rather than null, because the map's values are
                // typed Any and so cannot be null.
                override fun convert(): Map<String, Any>? {
                    return mapOf(
                        Pair("code", 1),
                        Pair("msg", "uploadSuccess"),
                        Pair("data", data.optJSONArray("data")?.toList() ?: "")
                    )
                }

                // putOpt skips null values, so a missing "data" array leaves the key out; any
                // exception yields an empty object.
                override fun toJSON(): JSONObject {
                    return try {
                        JSONObject()
                            .putOpt("code", 1)
                            .putOpt("msg", "uploadSuccess")
                            .putOpt("data", data.optJSONArray("data"))
                    } catch (e: Throwable) {
                        JSONObject()
                    }
                }
            })
            // This report is sent after the callback; if "jsb_info" is absent, null is passed.
            SlardarReporter.reportUploadResult("upload_image_track_event", true, path, "", data.optJSONObject("jsb_info"))
        }

        private fun deliverError(callback: CompletionBlock<FileSelectionResult>, code: Int, message: String) {
            release()
            callback.onFailure(code, message)
        }

        private fun deliverFailure(array: JSONObject?, callback: CompletionBlock<FileSelectionResult>, code: Int, message: String?) {
            release()
            // A failure that carries a "data" object is answered through onRawSuccess with code 0,
            // so the page receives a payload instead of an error. Without one, onFailure gets the
            // code, with a null message sent as "".
            array?.optJSONObject("data")?.let {
                callback.onRawSuccess(object : FileSelectionResult {
                    var fileList: List<FileSelectionItem>? = null
                    var msg: String? = null

                    override fun convert(): Map<String, Any>? {
                        return mapOf(
                            Pair("code", 0),
                            Pair("msg", message ?: ""),
                            Pair("data", it.toMap())
                        )
                    }

                    override fun toJSON(): JSONObject {
                        return try {
                            JSONObject()
                                .putOpt("code", 0)
                                .putOpt("msg", message ?: "")
                                .putOpt("data", it)
                        } catch (e: Throwable) {
                            JSONObject()
                        }
                    }
                })
            } ?: callback.onFailure(code, message ?: "")
            // The report is sent whichever branch ran above, with success false.
            SlardarReporter.reportUploadResult("upload_image_track_event", false, path, message ?: "", array?.optJSONObject("jsb_info"))
        }

        private fun deliverArrayFailure(array: JSONArray?, callback: CompletionBlock<FileSelectionResult>, code: Int, message: String?) {
            release()
            (array?.let {
                (it.optJSONObject(0) ?: JSONObject()).let {
                    callback.onRawSuccess(object : FileSelectionResult {
                        var fileList: List<FileSelectionItem>? = null
                        var msg: String? = null

                        override fun convert(): Map<String, Any>? {
                            return mapOf(
                                Pair("code", 0),
                                Pair("msg", message ?: ""),
                                Pair("data", it.toMap())
                            )
                        }

                        override fun toJSON(): JSONObject {
                            return try {
                                JSONObject()
                                    .putOpt("code", 0)
                                    .putOpt("msg", message ?: "")
                                    .putOpt("data", it)
                            } catch (e: Throwable) {
                                JSONObject()
                            }
                        }
                    })
                }
            } ?: run {
                // Reached only when the array is null; this path and deliverError send no
                // SlardarReporter report.
                callback.onFailure(code, message ?: "")
            })
        }
    }
}
