/*
 * Added by VideoRequestCallback after start; on ON_DESTROY it cancels and closes that uploader and
 * removes it from UploaderUtil.videoUploaders.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ss.bduploader.BDVideoUploader

class VideoRequestLifecycleObserver(
    private val uploader: BDVideoUploader
): LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        uploader.cancelUpload()
        uploader.close()
        UploaderUtil.videoUploaders.remove(uploader)
    }

}
