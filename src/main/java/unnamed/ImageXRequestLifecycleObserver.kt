/*
 * Added by requestImageXUpload once credentials have arrived and the upload has started; on
 * ON_DESTROY it cancels, closes and removes the uploader from UploaderUtil.imageXUploaders.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ss.bduploader.BDImageXUploader

class ImageXRequestLifecycleObserver(
    private val uploader: BDImageXUploader
): LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        uploader.cancelUpload()
        uploader.close()
        UploaderUtil.imageXUploaders.remove(uploader)
    }

}
