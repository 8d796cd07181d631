/*
 * Adapts the requester's UploadCallback to UploaderUtil.TokenCallback, posting both the token
 * result and the failure to the main thread through LsThreadPool.postMain; a null callback makes
 * both do nothing.
 */
package unnamed

import com.bytedance.lifeservice.crm.uploader.callback.UploadCallback
import com.bytedance.lifeservice.crm.uploader.model.VideoTokenEntity
import com.bytedance.lifeservice.crm.utils.thread.LsThreadPool

class VideoTokenCallbackAdapter(
    private val callback: UploaderUtil.TokenCallback?
) : UploadCallback {
    override fun onTokenReceived(responseEntity: VideoTokenEntity?) {
        LsThreadPool.postMain {
            callback?.onSuccess(responseEntity)
        }
    }

    override fun onFailure() {
        LsThreadPool.postMain {
            callback?.onFailure()
        }
    }
}
