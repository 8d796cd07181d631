/*
 * Lazily loads a boolean A/B flag from ABManager via this object's class and caches it for all
 * later reads of value.
 */
package com.ss.android.ugc.aweme.setting.performance

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotations.ABKey

@ABKey("creative_tools_optimize_edit2publish")
object EditToPublishOptimizeConfig {
	/**
	 * SYNCHRONIZED, also the default, makes concurrent first reads run this block only once.
	 */
	val value: Boolean by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
		val patchRedirect = changeQuickRedirect
		val proxy = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 35626)
		if (proxy.isSupported) {
			return@lazy proxy.result as Boolean
		}
		ABManager.getInstance().getBooleanValue(EditToPublishOptimizeConfig::class.java)
	}
	@JvmField
	var changeQuickRedirect: ChangeQuickRedirect? = null
}
