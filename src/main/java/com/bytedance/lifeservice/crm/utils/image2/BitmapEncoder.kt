/*
 * Turns a Bitmap into Base64 text by compressing it to PNG in memory. The object's init block
 * reads the screen width and height once, when the object is first used. It takes them from the
 * current activity, or from the application context when no activity is current.
 */
package com.bytedance.lifeservice.crm.utils.image2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.ies.ugc.appcontext.AppMonitor
import com.ss.android.ugc.aweme.base.utils.ScreenUtils
import java.io.ByteArrayOutputStream

object BitmapEncoder {

    // Set by the hotfix framework; lets an installed patch take over a method call.
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Set only once, so later rotation or window resizing does not change these values.
     */
    private val fixedScreenWidth: Int
    private val fullScreenHeight: Int

    init {
        val activity: Activity? = AppMonitor.getCurrentActivity()
        val app: Context = activity ?: AppContextManager.getApplicationContext()
        fixedScreenWidth = ScreenUtils.getFixedScreenWidth(app)
        fullScreenHeight = ScreenUtils.getFullScreenHeight(app)
    }


    fun encodeToBase64(bitmap: Bitmap): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(bitmap), this, changeQuickRedirect, false, 8449)
        if (result.isSupported) {
            return result.result as String
        }
        var yog = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality value 100 for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, yog)
        // Base64.DEFAULT wraps the output every 76 characters and ends it with a newline; callers
        // that need one unbroken line must strip these.
        return Base64.encodeToString(yog.toByteArray(), Base64.DEFAULT)
    }
}
