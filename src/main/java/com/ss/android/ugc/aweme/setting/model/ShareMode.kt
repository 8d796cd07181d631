/*
 * Holds a Gson-mapped pair of integers, scenario and mode, both defaulting to 0, with equality,
 * hashing and text built from just those two; only toString first lets PatchProxy supply a result.
 */
package com.ss.android.ugc.aweme.setting.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

data class ShareMode(
	@field:SerializedName("scenario")
	private var scenario: Int = 0,
	@field:SerializedName("mode")
	private var mode: Int = 0,
) {
	companion object {
		@JvmField
		var changeQuickRedirect: ChangeQuickRedirect? = null
	}
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ShareMode) return false

		if (scenario != other.scenario) return false
		if (mode != other.mode) return false

		return true
	}

	override fun hashCode(): Int {
		var result = scenario
		// For scenario 2 and mode 3 this yields 31 * 2 + 3 = 65.
		result = 31 * result + mode
		return result
	}

	override fun toString(): String {
		val patchRedirect = changeQuickRedirect
		val proxy = PatchProxy.proxy(arrayOf<Any>(), this, patchRedirect, false, 35598)
		if (proxy.isSupported) {
			return proxy.result as String
		}
		return "ShareMode(scenario=" + scenario + ", mode=" + mode + ')'
	}


}
