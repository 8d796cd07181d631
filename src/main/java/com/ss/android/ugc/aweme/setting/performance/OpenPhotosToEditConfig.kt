/*
 * Provides a boolean A/B flag loaded lazily from ABManager, keyed by this object's class, and
 * fixed after the first read of value.
 */
package com.ss.android.ugc.aweme.setting.performance

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotations.ABKey

@ABKey("creative_tools_open_photos_to_edit_opti")
object OpenPhotosToEditConfig {
	val value: Boolean by lazy {
		val patchRedirect = changeQuickRedirect
		val proxy = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 35643)
		// A supported PatchProxy result becomes the stored flag.
		if (proxy.isSupported) {
			return@lazy proxy.result as Boolean
		}
		ABManager.getInstance().getBooleanValue(OpenPhotosToEditConfig::class.java)
	}
	@JvmField
	var changeQuickRedirect: ChangeQuickRedirect? = null
}
