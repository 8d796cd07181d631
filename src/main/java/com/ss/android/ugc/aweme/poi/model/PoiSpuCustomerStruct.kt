/*
 * Holds three optional customer fields that Gson reads from JSON by the SerializedName keys, and
 * the class is Serializable. Its equals, hashCode and toString each call PatchProxy.proxy first
 * with the shared static changeQuickRedirect. When that result reports isSupported, its cast value
 * is returned. Otherwise the field-based code runs.
 */
package com.ss.android.ugc.aweme.poi.model

import android.annotation.SuppressLint
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PoiSpuCustomerStruct(
    @SerializedName("customer_source")
    val customerSource: Int? = null,
    @SerializedName("customer_name")
    val customerName: String? = null,
    @SerializedName("customer_id")
    val customerId: String? = null,
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val proxy =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 33618);
        if (proxy.isSupported) return proxy.result as Boolean
        if (this === other) return true

        if (other !is PoiSpuCustomerStruct) return false

        // customerSource is an Int?, so == compares the values by content, and null equals only
        // null.
        if (customerSource != other.customerSource) return false
        if (customerName != other.customerName) return false
        if (customerId != other.customerId) return false
        return true
    }

    @SuppressLint("AndroidKotlin_OverrideHashcode",
        "AndroidKotlin_OverrideHashcode", "AndroidKotlin_OverrideHashcode"
    )
    override fun hashCode(): Int {
        val proxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 33617);
        if (proxy.isSupported) return proxy.result as Int
        // customerSource.hashCode() gives 0 when it is null. For example, source 2 with name and
        // id null gives 2, then 31*2+0 = 62, then 31*62+0 = 1922.
        var result = customerSource.hashCode()
        result = 31 * result + (customerName?.hashCode() ?: 0)
        result = 31 * result + (customerId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val proxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 33619);
        if (proxy.isSupported) return proxy.result as String

        // Null fields print as the text null through the string template.
        return "PoiSpuCustomerStruct(customerSource=$customerSource, customerName=$customerName, customerId=$customerId)"
    }
}
