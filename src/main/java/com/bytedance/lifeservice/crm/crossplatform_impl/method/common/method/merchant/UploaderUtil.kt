/*
 * Sets up and starts video and image uploads with temporary credentials, and ties each started
 * uploader's teardown to an optional Lifecycle. Video uploads either fetch a token first
 * (requestVideoUpload) or read credentials from a JSON object (startVideoUpload). Image uploads
 * get their credentials through ImageUploadTokenCallback, which wraps the caller's listener.
 * Started uploaders are kept in the shared videoUploaders and imageUploaders lists and removed
 * when their lifecycle reaches ON_DESTROY. Observer registration is posted to the main thread,
 * because Lifecycle.addObserver is expected to be called there.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.method.common.method.merchant

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.model.RequestCallback
import com.bytedance.lifeservice.crm.uploader.callback.VideoTokenCallback
import com.bytedance.lifeservice.crm.uploader.model.AuthResponse
import com.bytedance.lifeservice.crm.uploader.model.VideoTokenEntity
import com.bytedance.lifeservice.crm.uploader.requester.VideoTokenRequester
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.bduploader.BDImageXInfo
import com.ss.bduploader.BDImageXUploader
import com.ss.bduploader.BDImageXUploaderListener
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener
import org.json.JSONObject

internal object UploaderUtil {
    private val TAG = "UploaderUtil"
    /**
     * Shared by every caller. It holds video uploaders that have been started and not yet torn
     * down by their ON_DESTROY observer.
     */
    val videoUploaders = mutableListOf<BDVideoUploader>()
    val imageUploaders = mutableListOf<BDImageXUploader>()
    private val uploadPaths = mutableMapOf<String, String>()

    /**
     * onTokenReady fires once credentials arrive, just before the uploader is configured.
     * onFailure fires when the token request fails.
     */
    interface UploadCallback {
        fun onTokenReady()
        fun onFailure()
    }

    /**
     * requestVideoToken delivers both methods on the main thread.
     */
    interface TokenCallback {
        fun onSuccess(data: VideoTokenEntity?)
        fun onFailure()
    }

    @JvmStatic
    fun requestVideoUpload(
        lifecycle: Lifecycle?,
        path: String,
        type: Int,
        callback: UploadCallback?,
        listener: BDVideoUploaderListener,
        spaceName: String? = null
    ) {
        // The uploader is created before the token request so that the callback closure configures
        // and starts this same instance.
        val videoUploader = BDVideoUploader()

        // The extra argument is always an empty string here. The token callback may arrive off the
        // main thread, so starting the upload is deferred to postMain below.
        VideoTokenRequester.requestToken(type, "", object : VideoTokenCallback {
            override fun onTokenReceived(token: VideoTokenEntity?) {
                // This is called even when token is null. In that case the three credential
                // setters below receive null.
                callback?.onTokenReady()

                val auth = token?.uploadTempAuth
                videoUploader.apply {
                    setPathName(path)
                    setTopAccessKey(auth?.accessKeyId)
                    setTopSecretKey(auth?.secretAccessKey)
                    setTopSessionToken(auth?.sessionToken)
                    setUploadDomain("video-upload.example")
                    setSpaceName(spaceName ?: "life_service_poi")
                    setPoster(3.0f)
                    setSliceReTryCount(0)
                    setFileRetryCount(1)
                    // The slice size is 500 KiB, which is 512,000 bytes.
                    setSliceSize(500 * 1024)
                    setSocketNum(2)
                    setRWTimeout(60)
                    setNetworkType(403, 0)
                    setNetworkType(404, 1)
                    setListener(listener)
                }

                LsThreadPool.postMain {
                    // A lifecycle already destroyed would never notify the observer, so no start happens then.
                    if (lifecycle?.currentState == Lifecycle.State.DESTROYED) return@postMain
                    // With a null lifecycle the uploader still starts and is added to the list,
                    // but no observer is attached to remove it.
                    videoUploader.start()
                    videoUploaders.add(videoUploader)
                    lifecycle?.addObserver(object : LifecycleObserver {
                        @Suppress("unused")
                        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                        fun onDestroy() {
                            // The upload is cancelled before the uploader is closed, and only then
                            // is it dropped from the shared list.
                            videoUploader.cancelUpload()
                            videoUploader.close()
                            videoUploaders.remove(videoUploader)
                        }
                    })
                }
            }

            override fun onFailure() {
                // This runs on whatever thread the requester calls back on, unlike
                // requestVideoToken, which posts to the main thread.
                callback?.onFailure()
            }
        })
    }

    @JvmStatic
    fun startVideoUpload(
        lifecycle: Lifecycle?,
        path: String,
        token: JSONObject? = null,
        listener: BDVideoUploaderListener,
        tranTimeOut: Int? = null,
        sliceSize: Int? = null,
        traceId: String? = null
    ) : BDVideoUploader? {
        // A null token or a missing key yields null, so spaceName then falls back to the default
        // below.
        val accessKeyId = token?.optString("accessKey", null)
        val secretAccessKey = token?.optString("secretKey", null)
        val sessionToken = token?.optString("sessionToken", null)
        val spaceName = token?.optString("spaceName", null)

        val videoUploader = BDVideoUploader()

        videoUploader.apply {
            setPathName(path)
            setTopAccessKey(accessKeyId)
            setTopSecretKey(secretAccessKey)
            setTopSessionToken(sessionToken)
            setUploadDomain("video-upload.example")
            setSpaceName(spaceName ?: "life_service_poi")
            setPoster(3.0f)
            setSliceReTryCount(0)
            setFileRetryCount(1)
            // sliceSize is given in KiB. For example, 1000 becomes 1,024,000 bytes, and null
            // becomes 500 KiB (512,000 bytes).
            setSliceSize((sliceSize ?: 500) * 1024)
            setSocketNum(2)
            traceId?.let {
                setTraceId(it)
            }
            tranTimeOut?.let {
                setTranTimeOutUnit(it)
            }
            setRWTimeout(60)
            setNetworkType(403, 0)
            setNetworkType(404, 1)
            setListener(listener)
            // start runs synchronously on the caller's thread, before the lifecycle observer is
            // registered, and without the DESTROYED check that requestVideoUpload makes.
            start()
        }
        videoUploaders.add(videoUploader)
        LsThreadPool.postMain {
            lifecycle?.addObserver(object : LifecycleObserver {
                @Suppress("unused")
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    videoUploader.cancelUpload()
                    videoUploader.close()
                    videoUploaders.remove(videoUploader)
                }
            })
        }
        // The instance is returned so the caller can control it directly. It stays in
        // videoUploaders until its lifecycle's ON_DESTROY.
        return videoUploader
    }

    @JvmStatic
    fun requestVideoToken(extra: String?, listener: TokenCallback?) {
        // The type is fixed at 1. Both outcomes are posted to the main thread, so the listener can
        // touch UI state.
        VideoTokenRequester.requestToken(1, extra, object : VideoTokenCallback {
            override fun onTokenReceived(token: VideoTokenEntity?) {
                LsThreadPool.postMain {
                    listener?.onSuccess(token)
                }
            }

            override fun onFailure() {
                LsThreadPool.postMain {
                    listener?.onFailure()
                }
            }
        })
    }

    /**
     * A RequestCallback that, on success, parses the credentials from the response body and then
     * configures and starts the given image uploader. Its code removes the uploader from
     * imageUploaders but never adds it.
     */
    class ImageUploadTokenCallback(
        private val callback: UploadCallback?,
        private val listener: BDImageXUploaderListener,
        private val uploader: BDImageXUploader,
        private val traceId: String?,
        private val filePaths: Array<String>,
        private val lifecycle: Lifecycle?
    ) : RequestCallback {
        override fun onSuccess(body: String) {
            // Gson throws on a malformed body. That happens before onTokenReady, so neither
            // callback method is reached in that case.
            val data = LsJsonManager.gson.fromJson(body, AuthResponse::class.java)
            // The debug service's isBOE flag selects the staging upload domain and setOpenBoe
            // below.
            val isBoe = ServiceManager.get().getService(ILsDebugService::class.java).isBOE
            callback?.onTokenReady()

            // Each event is forwarded to the caller's listener first, so the caller sees the final
            // status before the uploader is closed.
            val _listener = object : BDImageXUploaderListener {
                override fun onNotify(id: Int, result: Long, info: BDImageXInfo?) {
                    listener.onNotify(id, result, info)
                    // Statuses 0 and 2 end the upload, so the uploader is released
                    if (id == 0 || id == 2) {
                        uploader.close()
                        imageUploaders.remove(uploader)
                        LsLog.debug(TAG, "upload $id; remove uploader")
                    }
                }

                override fun onLog(id: Int, level: Int, message: String?) {
                    listener.onLog(id, level, message)
                }

                override fun imageXUploadCheckNetState(bytes: Int, rtt: Int): Int {
                    return listener.imageXUploadCheckNetState(bytes, rtt)
                }
            }
            val auth = data.data
            traceId?.let {
                uploader.setTraceId(traceId)
            }
            // The count and the array are passed together, so an empty array gives a count of 0.
            uploader.setFilePath(filePaths.size, filePaths)
            uploader.setTopAccessKey(auth?.accessKeyId)
            uploader.setTopSecretKey(auth?.secretAccessKey)
            uploader.setTopSessionToken(auth?.sessionToken)
            uploader.setServiceID(auth?.serviceId)
            // Only the upload domain and the setOpenBoe call differ between the two branches. All
            // other settings are the same.
            if (isBoe) {
                uploader.setUploadDomain("staging-image-upload.example")
                uploader.setOpenBoe(true)
            } else {
                uploader.setUploadDomain("image-upload.example")
            }
            uploader.setListener(_listener)
            uploader.setNetworkType(403, 0)
            uploader.setNetworkType(404, 1)
            uploader.start()

            // Registration is posted to the main thread, while the upload itself has already been
            // started on the callback's thread.
            LsThreadPool.postMain {
                lifecycle?.addObserver(object : LifecycleObserver {
                    @Suppress("unused")
                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    fun onDestroy() {
                        uploader.cancelUpload()
                        uploader.close()
                        imageUploaders.remove(uploader)
                    }
                })
            }
        }

        /**
         * On any request error the uploader is never configured or started. Only the caller's
         * failure callback runs.
         */
        override fun onError(e: Throwable) {
            callback?.onFailure()
        }

    }

    /**
     * A () -> Unit that, when invoked, adds an ON_DESTROY observer. The observer cancels, closes
     * and removes the uploader, the same teardown ImageUploadTokenCallback attaches. It is meant
     * to run on the main thread, for example through postMain.
     */
    class ImageLifecycleBinder(
        private val lifecycle: Lifecycle?,
        private val uploader: BDImageXUploader
    ) : Function0<Unit> {
        override fun invoke() {
            lifecycle?.addObserver(object : LifecycleObserver {
                @Suppress("unused")
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy() {
                    uploader.cancelUpload()
                    uploader.close()
                    imageUploaders.remove(uploader)
                }
            })
        }
    }
}
