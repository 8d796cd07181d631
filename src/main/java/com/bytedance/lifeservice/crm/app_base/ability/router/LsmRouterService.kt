/*
 * Routes string schemas to in-app screens: openBulletPage hands the schema straight to
 * BulletOpener, while openSchema parses it as a Uri and acts only when the host is pictureBrowser,
 * opening a one-image preview through MediaNavigator. openSchema reports the outcome as a Boolean
 * and turns any Exception into a logged false.
 */
package com.bytedance.lifeservice.crm.app_base.ability.router

import android.content.Context
import android.net.Uri
import com.bytedance.lifeservice.crm.app_shell.ability.router.ILsRouterService
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletOpener
import com.bytedance.lifeservice.crm.mediachooser.MediaNavigator
import com.bytedance.lifeservice.crm.model.router.RouterEnterFrom
import com.bytedance.lifeservice.crm.utils.a.ActivityStack2
import com.bytedance.lifeservice.crm.utils.log.LsLog

class LsmRouterService : ILsRouterService {
    val TAG : String = "LsmRouterService"
    val PICTURE_BROWSER = "pictureBrowser"
    /**
     * Returns whatever BulletOpener.openSchema reports, with no parsing or checks here.
     */
    override fun openBulletPage(context: Context, schema: String, disableCjPay: Boolean): Boolean {
        return BulletOpener.openSchema(context, schema, disableCjPay)
    }

    /**
     * The from argument is not read. A schema with any other host, for example webview, falls
     * through to the final false without opening anything.
     */
    override fun openSchema(schema: String, from: RouterEnterFrom?): Boolean {
        try {
            val uri = Uri.parse(schema)
            if (PICTURE_BROWSER == uri.host) {
                LsLog.info(TAG, "openSchema " + PICTURE_BROWSER)
                val url = uri.getQueryParameter("url")
                LsLog.info(TAG, "openSchema url = $url")
                // A missing or empty url query parameter ends the call with false before any
                // activity lookup.
                if (url.isNullOrEmpty()) {
                    return false
                }
                // The single url becomes a one-element list, which openImagePreview receives as
                // both of its first two arguments.
                val previewList = ArrayList<String>()
                previewList.add(url)
                // Despite its name, livePreviewUrl holds the result of
                // ActivityStack2.getLiveTopActivity(), which the log calls the context. When it is
                // null, no preview opens and the method returns false.
                val livePreviewUrl = ActivityStack2.getLiveTopActivity()
                if (livePreviewUrl == null) {
                    LsLog.info(TAG, "openSchema context is null")
                    return false
                }
                // popup_title may be absent, in which case null is passed on.
                val popupTitle = uri.getQueryParameter("popup_title")
                MediaNavigator.getInstance().openImagePreview(
                    previewList, previewList, 0, 1,
                    1, livePreviewUrl, "image_preview", 4,
                    false, "{}", true, true, false, popupTitle
                )
                return true
            }
        } catch (e: Exception) {
            // Parse or preview failures are logged here, and the method then returns false below.
            LsLog.error(TAG, "openSchema", e)
        }
        return false
    }
}
