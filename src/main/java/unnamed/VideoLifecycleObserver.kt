/*
 * Cancels, closes and removes a startVideoUpload uploader from UploaderUtil.videoUploaders on
 * ON_DESTROY, or when startVideoUpload finds the lifecycle already destroyed.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ss.bduploader.BDVideoUploader

class VideoLifecycleObserver(
    private val uploader: BDVideoUploader
): LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        uploader.cancelUpload()
        uploader.close()
        UploaderUtil.videoUploaders.remove(uploader)
    }

}
