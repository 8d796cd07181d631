/*
 * Builds router intents that open either an image editor or an edit-template screen for one local
 * image, and starts them for a result with the stored request code. Each method first resolves a
 * context from the activity or the fragment, and does nothing if there is none.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.bytedance.lifeservice.crm.mediachooser.image.ImageConfig
import com.bytedance.lifeservice.crm.mediachooser.utils.ToastUtils2
import com.bytedance.router.SmartRouter

/**
 * An empty ownerKey or extraJson leaves the matching extra out of the editor intent.
 */
class ImageEditLauncher(
    private var fragment: Fragment?,
    private val requestCode: Int,
    ownerKey: String,
    extraJson: String
) {
    private var activity: Activity? = null
    private var ownerKey: String = ""
    private var extraJson: String = ""

    init {
        this.ownerKey = ownerKey
        this.extraJson = extraJson
    }

    /**
     * Returns silently for an empty path or a non-positive size. Both sides are checked against
     * the long-image height limit, so a 1000x9000 image with a lower limit gets a toast and is not
     * launched.
     */
    fun openImageEditor(localPath: String, rotation: Int, width: Int, height: Int) {
        if (localPath.isEmpty() || width <= 0 || height <= 0) {
            return
        }

        val context = activity ?: fragment?.context ?: return
        if (width > ImageConfig.getLongImageMaxHeightLimit() || height > ImageConfig.getLongImageMaxHeightLimit()) {
            ToastUtils2.showToast(context, "长图不支持编辑")
            return
        }
        val intent = SmartRouter.buildRoute(context, "//mediachooser/veimageedit").buildIntent()
        intent.putExtra("ve_selected_images", localPath)
        intent.putExtra("key_ve_images_rotation", rotation)
        intent.putExtra("key_ve_images_width", width)
        intent.putExtra("key_ve_images_height", height)
        if (ownerKey.isNotEmpty()) {
            intent.putExtra("owner_key", ownerKey)
        }
        if (extraJson.isNotEmpty()) {
            intent.putExtra("gd_ext_json", extraJson)
        }
        // The fragment is preferred; the activity fallback runs only when fragment is null.
        fragment?.startActivityForResult(intent, requestCode) ?: activity?.startActivityForResult(
            intent,
            requestCode
        )
    }

    fun openEditTemplate(localPath: String, effectResourceId: String?, bundle: Bundle) {
        if (localPath.isEmpty()) {
            return
        }
        val context = activity ?: fragment?.context ?: return
        val intent = SmartRouter.buildRoute(context, "sslocal://image_edit_template").buildIntent()
        intent.putExtra("ve_selected_images", localPath)
        intent.putExtra("key_effect_resource_id", effectResourceId)
        // These extras are added last, so a bundle key equal to one set above replaces that value.
        intent.putExtras(bundle)
        fragment?.startActivityForResult(intent, requestCode) ?: activity?.startActivityForResult(
            intent,
            requestCode
        )
    }

    companion object
}
