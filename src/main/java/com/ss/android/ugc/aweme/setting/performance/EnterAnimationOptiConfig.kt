/*
 * Exposes an integer A/B setting two ways: value caches the first result, while fetchValue asks
 * ABManager, keyed by this object's class, afresh on every call.
 */
package com.ss.android.ugc.aweme.setting.performance

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.abmock.ABManager
import com.bytedance.ies.abmock.annotations.ABKey
import kotlin.jvm.JvmStatic

@ABKey("creative_tools_enter_animation_opti")
object EnterAnimationOptiConfig {
	val value: Int by lazy {
		val patchRedirect = changeQuickRedirect
		val proxy = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 35615)
		if (proxy.isSupported) {
			return@lazy proxy.result as Int
		}
		fetchValue()
	}
	@JvmField
	var changeQuickRedirect: ChangeQuickRedirect? = null
	@JvmStatic

    fun fetchValue(): Int {
		val patchRedirect = changeQuickRedirect
		// Called statically, so PatchProxy gets null as the receiver; a supported result replaces
		// the ABManager lookup.
		val proxy = PatchProxy.proxy(arrayOf<Any>(), null, patchRedirect, true, 35617)
		if (proxy.isSupported) {
			return proxy.result as Int
		}
		return ABManager.getInstance().getIntValue(EnterAnimationOptiConfig::class.java)
	}
}
