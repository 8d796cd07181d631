/*
 * Starts and tracks video and ImageX uploads and resolves uploaded uris to urls. The start
 * functions take credentials from a JSONObject and start at once, while requestImageXUpload first
 * fetches credentials through UploaderTokenRequester. Each uploader is held in videoUploaders or
 * imageXUploaders until it is removed by a lifecycle observer on ON_DESTROY, a listener reacting
 * to notify type 0 or 2, releaseVideoUploader, or a failed token request. Observers are attached
 * through LsThreadPool.postMain. fetchUploadUrls checks the uploadedUrls cache before making a
 * request.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import com.bytedance.lifeservice.crm.debugger_api.ILsDebugService
import com.bytedance.lifeservice.crm.model.StringErrorCallback
import com.bytedance.lifeservice.crm.uploader.model.AuthResponse
import com.bytedance.lifeservice.crm.uploader.model.UriUrlResponse
import com.bytedance.lifeservice.crm.uploader.model.VideoTokenEntity
import com.bytedance.lifeservice.crm.uploader.requester.UploaderTokenRequester
import com.bytedance.lifeservice.crm.uploader.requester.GetUploaderUrlRequester
import com.bytedance.lifeservice.crm.utils.json.LsJsonManager
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.bduploader.BDImageXInfo
import com.ss.bduploader.BDImageXUploader
import com.ss.bduploader.BDImageXUploaderListener
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object UploaderUtil {

    val tag: String = "UploaderUtil"

    /**
     * Implemented on the consumer side of VideoTokenCallbackAdapter, which delivers both methods
     * on the main thread.
     */
    interface TokenCallback {
        fun onSuccess(entity: VideoTokenEntity?)
        fun onFailure()
    }

    /**
     * onStart is called once credentials arrive, before the uploader is configured and started;
     * onFailure is called when the credential request errors.
     */
    interface UploadCallback {
        fun onStart()
        fun onFailure()
    }

    /**
     * Receives a uri-to-url map from fetchUploadUrls; onFailure covers both a request error and a
     * response that has no map.
     */
    interface UrlCallback {
        fun onSuccess(urlMap: Map<String, String>)
        fun onFailure()
    }

    /**
     * Uploaders currently kept alive. Every removal path shown here (observers, listeners,
     * releaseVideoUploader, token error) also closes the uploader.
     */
    val videoUploaders = mutableListOf<BDVideoUploader>()
    val imageXUploaders = mutableListOf<BDImageXUploader>()
    /**
     * Uri-to-url cache filled from non-empty fetchUploadUrls responses; nothing here ever removes
     * entries.
     */
    val uploadedUrls = mutableMapOf<String, String>()

    /**
     * Configures and starts a video upload synchronously, using authData keys accessKey,
     * secretKey, sessionToken and spaceName. It returns the uploader so the caller can later pass
     * it to releaseVideoUploader. A null authData or a missing key leaves that value null, and a
     * null spaceName falls back to the fixed default.
     */
    @JvmStatic
    fun startVideoUpload(
        lifecycle: Lifecycle?,
        path: String,
        authData: JSONObject?,
        listener: BDVideoUploaderListener,
        tranTimeOut: Int?,
        sliceSize: Int?,
        traceId: String?
    ): BDVideoUploader {
        val uploader = BDVideoUploader()
        val accessKeyId: String? = authData?.optString("accessKey", null)
        val secretAccessKey: String? = authData?.optString("secretKey", null)
        val sessionToken: String? = authData?.optString("sessionToken", null)
        val spaceName: String? = authData?.optString("spaceName", null)

        uploader.setPathName(path)
        uploader.setTopAccessKey(accessKeyId)
        uploader.setTopSecretKey(secretAccessKey)
        uploader.setTopSessionToken(sessionToken)
        uploader.setUploadDomain("vas-lf-x.snssdk.com")
        uploader.setSpaceName(spaceName ?: "life_service_poi")
        uploader.setPoster(3.0F)
        uploader.setSliceReTryCount(0)
        uploader.setFileRetryCount(1)
        // The argument is multiplied by 1024: null gives 500 * 1024 = 512000, and 200 gives
        // 204800.
        uploader.setSliceSize((sliceSize ?: 500) * 1024)
        uploader.setSocketNum(2)
        // traceId and tranTimeOut are only set when given; otherwise the uploader keeps its own
        // defaults.
        if (traceId != null) {
            uploader.setTraceId(traceId)
        }
        if (tranTimeOut != null) {
            uploader.setTranTimeOutUnit(tranTimeOut)
        }
        uploader.setRWTimeout(60)
        uploader.setNetworkType(403, 0)
        uploader.setNetworkType(404, 1)
        uploader.setListener(listener)
        uploader.start()
        videoUploaders.add(uploader)
        // addObserver must run on the main thread; a lifecycle already destroyed by then would
        // never notify the observer, so the upload is cancelled at once.
        LsThreadPool.postMain {
            val observer = VideoLifecycleObserver(uploader)
            if (lifecycle?.currentState == Lifecycle.State.DESTROYED) {
                observer.onDestroy()
            } else {
                lifecycle?.addObserver(observer)
            }
        }
        return uploader
    }

    /**
     * Closes without cancelling. With null, nothing is closed and the list is unchanged.
     */
    fun releaseVideoUploader(uploader: BDVideoUploader?) {
        uploader?.close()
        videoUploaders.remove(uploader)
    }

    /**
     * Starts an ImageX upload of all paths at once, using authData keys accessKey, secretKey,
     * sessionToken and serviceID. The caller gets no handle back, so the uploader ends through the
     * inline listener or ImageXLifecycleObserver.
     */
    @JvmStatic
    fun startImageXUpload(
        lifecycle: Lifecycle?,
        paths: Array<String>,
        authData: JSONObject?,
        listener: BDImageXUploaderListener,
        traceId: String?
    ) {
        val uploader = BDImageXUploader()
        // Added before setup, so the inline listener and the observer can find it in the list to
        // remove it.
        imageXUploaders.add(uploader)

        val uploaderListener = object : BDImageXUploaderListener {
            override fun onNotify(type: Int, value: Long, info: BDImageXInfo?) {
                listener.onNotify(type, value, info)
                // 上传结束后关闭并移除uploader
                if (type == 0 || type == 2) {
                    uploader.close()
                    imageXUploaders.remove(uploader)
                    LsLog.debug(tag, "upload $type; remove uploader")
                }
            }

            override fun onLog(level: Int, code: Int, msg: String?) {
                listener.onLog(level, code, msg)
            }

            override fun imageXUploadCheckNetState(type: Int, subType: Int): Int {
                return listener.imageXUploadCheckNetState(type, subType)
            }
        }

        val isBoe = ServiceManager.get().getService(ILsDebugService::class.java).isBOE()

        val accessKeyId: String? = authData?.optString("accessKey", null)
        val secretAccessKey: String? = authData?.optString("secretKey", null)
        val sessionToken: String? = authData?.optString("sessionToken", null)
        val serviceId: String? = authData?.optString("serviceID", null)

        if (traceId != null) {
            uploader.setTraceId(traceId)
        }
        // The count passed is the array length; an empty array passes 0.
        uploader.setFilePath(paths.size, paths)
        uploader.setTopAccessKey(accessKeyId)
        uploader.setTopSecretKey(secretAccessKey)
        uploader.setTopSessionToken(sessionToken)
        uploader.setServiceID(serviceId)
        // When isBOE is true the upload domain switches and setOpenBoe is turned on; otherwise the
        // default domain is used.
        if (isBoe) {
            uploader.setUploadDomain("staging-openapi-boe.byted.org")
            uploader.setOpenBoe(true)
        } else {
            uploader.setUploadDomain("imagex.bytedanceapi.com")
        }
        uploader.setListener(uploaderListener)
        uploader.setNetworkType(403, 0)
        uploader.setNetworkType(404, 1)
        uploader.start()
        // Attached on the main thread after start. A null lifecycle adds no observer, leaving
        // cleanup to the listener alone.
        LsThreadPool.postMain {
            lifecycle?.addObserver(ImageXLifecycleObserver(uploader))
        }
    }

    /**
     * Like startImageXUpload, but first requests credentials with authType and authPolicyType.
     * Configuration and start happen only inside the success callback, and callback reports either
     * start or failure.
     */
    @JvmStatic
    fun requestImageXUpload(
        lifecycle: Lifecycle?,
        paths: Array<String>,
        authType: Int,
        authPolicyType: Int,
        callback: UploadCallback?,
        listener: BDImageXUploaderListener,
        traceId: String?
    ) {
        val uploader = BDImageXUploader()
        // Registered before the auth request returns; if onError fires, this uploader is closed
        // and removed from the list without being started.
        imageXUploaders.add(uploader)

        UploaderTokenRequester.requestToken(
            authType,
            authPolicyType,
            object : StringErrorCallback {
                override fun onSuccess(result: String) {
                    // The body is parsed as AuthResponse. A null data field leaves every
                    // credential null, but the upload still starts.
                    val authResponse = LsJsonManager.getGsonInstance()
                        .fromJson(result, AuthResponse::class.java)
                    val isBoe = ServiceManager.get()
                        .getService(ILsDebugService::class.java)
                        .isBOE()

                    callback?.onStart()
                    // onStart has already been reported at this point; the wrapper closes and
                    // unlists this uploader on a notify of type 0 or 2.
                    val wrapperListener = ImageXUploaderListenerWrapper(listener, uploader)
                    val authData = authResponse.data

                    if (traceId != null) {
                        uploader.setTraceId(traceId)
                    }
                    uploader.setFilePath(paths.size, paths)
                    uploader.setTopAccessKey(authData?.accessKeyId)
                    uploader.setTopSecretKey(authData?.secretAccessKey)
                    uploader.setTopSessionToken(authData?.sessionToken)
                    uploader.setServiceID(authData?.serviceId)
                    if (isBoe) {
                        uploader.setUploadDomain("staging-openapi-boe.byted.org")
                        uploader.setOpenBoe(true)
                    } else {
                        uploader.setUploadDomain("imagex.bytedanceapi.com")
                    }
                    uploader.setListener(wrapperListener)
                    uploader.setNetworkType(403, 0)
                    uploader.setNetworkType(404, 1)
                    uploader.start()
                    LsThreadPool.postMain {
                        lifecycle?.addObserver(ImageXRequestLifecycleObserver(uploader))
                    }
                }

                // The uploader was registered but never configured or started, so here it is only
                // closed and removed before the caller hears onFailure.
                override fun onError(throwable: Throwable) {
                    uploader.close()
                    imageXUploaders.remove(uploader)
                    callback?.onFailure()
                }

            }
        )
    }

    /**
     * Answers from uploadedUrls when every uri is already cached, and otherwise requests all of
     * them. Example: with a and b cached, [a, b] returns the cache at once, while [a, c] sends
     * both a and c. An empty list also returns the cache without a request.
     */
    @JvmStatic
    fun fetchUploadUrls(
        uris: List<String>,
        authType: Int,
        authPolicyType: Int,
        callback: UrlCallback?
    ) {
        // 请求uploader url列表
        // 如果本地uploaderUrlMap已有所有urls，可以直接返回
        if (uris.all { uploadedUrls.containsKey(it) }) {
            callback?.onSuccess(uploadedUrls)
            return
        }
        GetUploaderUrlRequester.requestUris(
            uris,
            authType,
            authPolicyType,
            object : StringErrorCallback {
                override fun onSuccess(result: String) {
                    val uriUrlResponse = LsJsonManager.getGsonInstance()
                        .fromJson(
                            result,
                            UriUrlResponse::class.java
                        )


                    // A null map means callback gets onFailure.
                    if (uriUrlResponse.data?.uriUrlMap != null) {
                        callback?.onSuccess(uriUrlResponse.data!!.uriUrlMap!!)
                    } else {
                        callback?.onFailure()
                    }

                    // Only a non-empty map is cached, and only after the callback has run; an
                    // empty map still reaches onSuccess but adds nothing.
                    if (uriUrlResponse.data?.uriUrlMap?.isEmpty() == false) {
                        // 将返回的urls缓存到本地
                        uploadedUrls.putAll(uriUrlResponse.data!!.uriUrlMap!!)
                    }
                }

                override fun onError(throwable: Throwable) {
                    callback?.onFailure()
                    LsLog.error(tag, "requestUploaderURL.onFailed", throwable.message)
                }

            }
        )
    }

}
