/*
 * Bridges Fresco controller events to an ImageLoadCallback and reports success once the final
 * image is set.
 */
package com.bytedance.image_engine.fresco

import android.graphics.drawable.Animatable
import com.bytedance.image_engine.ImageLoadCallback
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

class ImageLoadListener(private val callback: ImageLoadCallback?) : BaseControllerListener<ImageInfo>() {
    override fun onFinalImageSet(
        id: String?,
        imageInfo: ImageInfo?,
        animatable: Animatable?
    ) {
        // onSuccess always receives null here instead of the image.
        callback?.onSuccess(null)
    }
}
