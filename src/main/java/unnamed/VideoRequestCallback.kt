/*
 * Receives video upload credentials and configures a given BDVideoUploader with them plus fixed
 * transfer settings. It then starts the upload on the main thread, registers it in
 * UploaderUtil.videoUploaders and attaches VideoRequestLifecycleObserver. When credentials fail,
 * it only forwards onFailure.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import com.bytedance.lifeservice.crm.uploader.callback.UploadCallback
import com.bytedance.lifeservice.crm.uploader.model.VideoTokenEntity
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool
import com.ss.bduploader.BDVideoUploader
import com.ss.bduploader.BDVideoUploaderListener

class VideoRequestCallback(
    private val callback: UploaderUtil.UploadCallback?,
    private val uploader: BDVideoUploader,
    private val path: String,
    private val spaceName: String?,
    private val listener: BDVideoUploaderListener,
    private val lifecycle: Lifecycle?
) : UploadCallback {
    override fun onTokenReceived(responseEntity: VideoTokenEntity?) {
        callback?.onStart()

        // A null entity or tempAuth leaves all three credentials null.
        val tempAuth = responseEntity?.uploadTempAuth
        uploader.setPathName(path)
        uploader.setTopAccessKey(tempAuth?.accessKeyId)
        uploader.setTopSecretKey(tempAuth?.secretAccessKey)
        uploader.setTopSessionToken(tempAuth?.sessionToken)
        uploader.setUploadDomain("vas-lf-x.snssdk.com")
        uploader.setSpaceName(spaceName ?: "life_service_poi")
        uploader.setPoster(3.0F)
        uploader.setSliceReTryCount(0)
        uploader.setFileRetryCount(1)
        // Fixed at 500 * 1024 = 512000; unlike startVideoUpload, no caller slice size or traceId
        // is applied.
        uploader.setSliceSize(500 * 1024)
        uploader.setSocketNum(2)
        uploader.setRWTimeout(60)
        uploader.setNetworkType(403, 0)
        uploader.setNetworkType(404, 1)
        uploader.setListener(listener)
        LsThreadPool.postMain {
            // A lifecycle already destroyed would never notify the observer, so no start happens then.
            if (lifecycle?.currentState != Lifecycle.State.DESTROYED) {
                uploader.start()
                UploaderUtil.videoUploaders.add(uploader)

                lifecycle?.addObserver(VideoRequestLifecycleObserver(uploader))
            }
        }
    }

    override fun onFailure() {
        callback?.onFailure()
    }
}
