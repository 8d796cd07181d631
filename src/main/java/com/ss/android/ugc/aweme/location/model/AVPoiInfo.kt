/*
 * Holds a place's administrative location (country, province, city, cityCode, district, adCode) as
 * an immutable value type whose fields may all be null. Its hashCode, equals and toString are
 * written out by hand. Each of them first passes its arguments to PatchProxy together with the
 * shared changeQuickRedirect field. When the proxy reports isSupported, its result is returned in
 * place of the field-based logic.
 */
package com.ss.android.ugc.aweme.location.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

/**
 * Poi 位置信息
 */
data class AVPoiInfo(
	val country: String?,    //国家
    val province: String?,  // 省
    val city: String?,     //市
    val cityCode: String?,//城市代码
    val district: String?,//区县
    val adCode: String?,
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun hashCode(): Int {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32035)
        if (patch.isSupported) {
            return patch.result as Int
        }
        // A null field counts as 0, and each step multiplies by 31 before adding. With every field
        // null the result is 0, and with only adCode set it equals adCode.hashCode().
        var result = country?.hashCode() ?: 0
        result = 31 * result + (province?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (cityCode?.hashCode() ?: 0)
        result = 31 * result + (district?.hashCode() ?: 0)
        result = 31 * result + (adCode?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        val patch = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 32036)
        if (patch.isSupported) {
            return patch.result as Boolean
        }
        // Identical references are equal. Any other type, including null, is never equal. The
        // fields are then compared with ==, so two nulls match, which keeps equals consistent with
        // hashCode.
        if (this === other) return true
        if (other !is AVPoiInfo) return false

        if (country != other.country) return false
        if (province != other.province) return false
        if (city != other.city) return false
        if (cityCode != other.cityCode) return false
        if (district != other.district) return false
        if (adCode != other.adCode) return false

        return true
    }

    override fun toString(): String {
        val patch = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 32037)
        if (patch.isSupported) {
            return patch.result as String
        }
        // Null fields are printed as the text null.
        return "AVPoiInfo(country=$country, province=$province, city=$city, cityCode=$cityCode, district=$district, adCode=$adCode)"
    }

}
