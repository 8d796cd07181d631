/*
 * Holds one wallet coupon that Gson reads from the JSON keys named in the annotations. The
 * no-argument constructor fills every field with zero, empty, false or a new UrlModel. Each of
 * equals, hashCode and toString first calls PatchProxy with the shared changeQuickRedirect and its
 * own number. If the proxy reports isSupported, that result is returned; otherwise the local logic
 * runs.
 */
package com.ss.android.ugc.aweme.commercialize.coupon.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel

/**
 * 广告优惠券
 */
data class WalletCouponInfo(
    @SerializedName("coupon_template_id")
    var couponTemplateId: Int,
    @SerializedName("coupon_code")
    var couponId: String, //优惠券id
    @SerializedName("coupon_type")
    var couponType: Int,
    @SerializedName("code")
    var couponCode: String,
    @SerializedName("title")
    var title: String, //优惠券标题
    @SerializedName("bg_url")
    var bgUrl: UrlModel, //bg地址
    @SerializedName("icon_url")
    var iconUrl: UrlModel, //icon地址
    @SerializedName("merchant_user_id")
    var merchantId: Long, //发放商家的id
    @SerializedName("merchant_name")
    var merchantName: String, //商家名称
    @SerializedName("valid_start")
    var validTimeStart: String, //有效期开始时间
    @SerializedName("valid_end")
    var validTimeEnd: String, //有效期结束时间
    @SerializedName("valid_text")
    var validText: String, //有效期文案
    @SerializedName("grant_seconds")
    var grantTime: String,
    @SerializedName("status")
    var status: Int,
    @SerializedName("source")
    var source: Int,
    @SerializedName("is_near_expire")
    var isExpired: Boolean,
    @SerializedName("is_default_head_image")
    var isDefaultHeadImage: Boolean,
    @SerializedName("hint_text")
    var hintText: String,
    @SerializedName("coupon_detail_url")
    var detailUrl: String
) {
    /**
     * The arguments follow the primary constructor's order, so adding or reordering a field means
     * updating this list too.
     */
    constructor() : this(0, "", 0, "", "", UrlModel(), UrlModel(), 0, "", "", "", "", "", 0,
        0, false, false, "", "")

    companion object {

        // @JvmField makes this a plain static field on the class, so Java code can read and set it
        // directly; it starts as null.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Two coupons are equal when they are the same object, or have exactly the same runtime class
     * and equal couponId and merchantId. Every other field, such as title or status, is ignored.
     */
    override fun equals(other: Any?): Boolean {
        val proxy = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 26226)
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else {
            when {
                this === other -> true
                // A null other also ends here, because its javaClass is null, so the null check
                // below never throws.
                javaClass != other?.javaClass -> false
                else -> {
                    (other) ?: throw NullPointerException(
                        "null cannot be cast to non-null type com.ss.android.ugc.aweme.commercialize.coupon.model.WalletCouponInfo"
                    )
                    val innerOther = other as WalletCouponInfo

                    if (couponId != innerOther.couponId) {
                        return false
                    }

                    if (merchantId != innerOther.merchantId) {
                        return false
                    }

                    true
                }
            }
        }
    }

    /**
     * Hashes only the two fields that equals compares, so equal coupons get equal hashes: couponId
     * "a" (hash 97) and merchantId 2 give 97*31 + 2 = 3009.
     */
    override fun hashCode(): Int {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26215)
        return if (proxy.isSupported) {
            proxy.result as Int
        } else {
            couponId.hashCode() * 31 + merchantId.hashCode()
        }
    }

    /**
     * Lists all nineteen fields, unlike equals and hashCode, which use only two.
     */
    override fun toString(): String {
        val proxy = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 26228)
        return if (proxy.isSupported) {
            proxy.result as String
        } else {
            "WalletCouponInfo(couponTemplateId=$couponTemplateId, couponId=$couponId, couponType=$couponType, couponCode=$couponCode, title=$title, bgUrl=$bgUrl, iconUrl=$iconUrl, merchantId=$merchantId, merchantName=$merchantName, validTimeStart=$validTimeStart, validTimeEnd=$validTimeEnd, validText=$validText, grantTime=$grantTime, status=$status, source=$source, isExpired=$isExpired, isDefaultHeadImage=$isDefaultHeadImage, hintText=$hintText, detailUrl=$detailUrl)"
        }
    }
}
