/*
 * Added by startImageXUpload on the main thread; on ON_DESTROY it cancels the upload, closes the
 * uploader and removes it from UploaderUtil.imageXUploaders.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ss.bduploader.BDImageXUploader

class ImageXLifecycleObserver(
    private val uploader : BDImageXUploader
): LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        uploader.cancelUpload()
        uploader.close()
        UploaderUtil.imageXUploaders.remove(uploader)
    }

}
