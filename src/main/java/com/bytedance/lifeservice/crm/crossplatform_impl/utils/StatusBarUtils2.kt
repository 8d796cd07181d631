/*
 * Chooses the status bar icon tone from the app's BGPrimary color.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.utils

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.crossplatform_impl.R

object StatusBarUtils2 {
    /**
     * Dark status bar icons over the app's light page background (BGPrimary).
     */
    @JvmStatic
    fun useDarkFont(): Boolean {
        val color = ContextCompat.getColor(AppContextManager.getApplicationContext(), R.color.BGPrimary)
        // Luminance runs from 0 to 1. White (1.0) gives true, and black (0.0) gives false.
        return ColorUtils.calculateLuminance(color) > 0.5
    }
}
