/*
 * Loads a boolean experiment switch from ABManager by passing this object's class, once, when
 * value is first read, and caches it.
 */
package com.ss.android.ugc.aweme.setting.performance

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotations.ABKey

@ABKey("creative_tools_optimize_photo_enter_edit")
object PhotoEnterEditConfig {
	val value: Boolean by lazy {
		val patchRedirect = changeQuickRedirect
		val proxy = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 35640)
		// If PatchProxy handles the call, its result is cached and ABManager is not queried.
		if (proxy.isSupported) {
			return@lazy proxy.result as Boolean
		}
		ABManager.getInstance().getBooleanValue(PhotoEnterEditConfig::class.java)
	}
	@JvmField
	var changeQuickRedirect: ChangeQuickRedirect? = null
}
