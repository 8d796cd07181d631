/*
 * Starts the crop-image screen for a result: the intent comes from the registered
 * IMediaChooserDepend service, and the source Uri, aspect ratio and shared-bitmap flag travel
 * inside one nested bundle extra.
 */
package com.bytedance.lifeservice.crm.mediachooser.utils

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.lifeservice.crm.mediachooser.depend.IMediaChooserDepend
import com.bytedance.news.common.service.manager.ServiceManager

object CropImageLauncher {

    fun startCropImage(uri: Uri, fragment: Fragment?, requestCode: Int, ratio: IntArray?) {
        // Nothing happens when the fragment or its context is null.
        fragment?.context?.apply {
            val bundle = Bundle()
            // With no ratio given, a 1:1 crop is requested.
            bundle.putIntArray("CROP_IMAGE_CUSTOM_RATIO", ratio ?: intArrayOf(1, 1))
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
            bundle.putBoolean("DISABLE_SHARED_BITMAP_WAREHOUSE", true)
            val intent = ServiceManager.getService(IMediaChooserDepend::class.java)
                    ?.getStartCropImageActivityIntent(this)?.apply {
                putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
            }
            fragment.startActivityForResult(intent!!, requestCode)
        }
    }

}
