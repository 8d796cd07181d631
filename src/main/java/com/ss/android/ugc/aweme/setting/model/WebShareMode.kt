/*
 * Holds a Gson-mapped share setting made of two nullable string ids and an integer mode, and gives
 * it value equality. Each of equals, hashCode and toString first asks PatchProxy and returns its
 * result when isSupported is set, otherwise falling through to the field-by-field logic.
 */
package com.ss.android.ugc.aweme.setting.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class WebShareMode {
	@SerializedName("platform_id")
	private var platformId: String? = null

	@SerializedName("aweme_id")
	private var awemeId: String? = null

	@SerializedName("mode")
	private var mode: Int = 0

	override fun equals(other: Any?): Boolean {
		val patchRedirect = changeQuickRedirect
		val proxy = PatchProxy.proxy(arrayOf<Any?>(other), this, patchRedirect, false, 35601)
		if (proxy.isSupported) {
			return proxy.result as Boolean
		}
		if (this === other) return true
		if (other !is WebShareMode) return false

		// Nullable ids compare with ==, so two null ids count as equal.
		if (platformId != other.platformId) return false
		if (awemeId != other.awemeId) return false
		if (mode != other.mode) return false

		return true
	}

	override fun hashCode(): Int {
		val patchRedirect = changeQuickRedirect
		val proxy = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 35600)
		if (proxy.isSupported) {
			return proxy.result as Int
		}
		// A null id contributes 0, so with both ids null and mode 4 the hash is 31 * (31 * 0 + 0)
		// + 4 = 4.
		var result = platformId?.hashCode() ?: 0
		result = 31 * result + (awemeId?.hashCode() ?: 0)
		result = 31 * result + mode
		return result
	}

	override fun toString(): String {
		val patchRedirect = changeQuickRedirect
		val proxy = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 35603)
		if (proxy.isSupported) {
			return proxy.result as String
		}
		return "WebShareMode(platformId=" + platformId + ", awemeId=" + awemeId + ", mode=" + mode + ')'
	}

	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}
}
