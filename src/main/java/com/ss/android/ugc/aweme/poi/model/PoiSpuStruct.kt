/*
 * Holds one SPU record whose properties are all nullable and default to null, with each one mapped
 * to a JSON key through @SerializedName. The hand-written equals, hashCode and toString cover the
 * same nineteen constructor properties in declaration order. Each of them first calls PatchProxy
 * with the shared changeQuickRedirect field and returns the proxy's result when it reports
 * support; otherwise it runs its own field-by-field logic. These overrides replace the ones a data
 * class would generate, so adding or removing a constructor property means updating all three
 * methods.
 */
package com.ss.android.ugc.aweme.poi.model

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.utils.StringJsonAdapterFactory
import java.io.Serializable

data class PoiSpuStruct(
    /**
     * spu_id
     */
    @SerializedName("spu_id") val spuId : String? = null,
    /**
     * spu_type
     */
    @SerializedName("spu_type") val spuType : Int? = null,
    /**
     * 客户来源
     */
    @SerializedName("customer_source") val customerSource : Int? = null,
    /**
     * 商品来源
     */
    @SerializedName("customer_name") val customerName : String? = null,
    /**
     * 商品来源详细信息
     */
    @SerializedName("customer_info") val customerInfo: PoiSpuCustomerStruct? = null,
    /**
     * spu_name
     */
    @SerializedName("spu_name") val spuName: String? = null,
    /**
     * 图片url
     */
    @SerializedName("image_url") val imageUrl : List<UrlModel>? = null,
    /**
     * 销售标签
     */
    @SerializedName("sale_tags") val saleTags : List<PoiSpuTag>? = null,
    /**
     * 价格
     */
    @SerializedName("price") val price : Long? = null,
    /**
     * 原价格
     */
    @SerializedName("origin_price") val originPrice : Long? = null,
    /**
     * 二跳入口
     */
    @SerializedName("entry") val entryStruct : PoiSpuEntryStruct? = null,
    /**
     * 决策信息
     */
    @SerializedName("decision_info_list") val decisionInfoList : List<DecisionInfo>? = null,
    /**
     * 图片标签
     */
    @SerializedName("image_tag") val imageTag : PoiSpuTag? = null,
    /**
     * 图标
     */
    @SerializedName("icon_url") val iconUrl : UrlModel? = null,
    /**
     * 浅底色icon
     */
    @SerializedName("icon_light_url") val iconLightUrl : UrlModel? = null,
    /**
     * spu_stat
     */
    @SerializedName("spu_stat") val spuStat : SpuStatInfoStruct? = null,
    /**
     * 本地服务类型
     */
    @SerializedName("icon_service_type") val iconServiceType: PoiIconServiceType? = null,
    /**
     * price后缀
     */
    @SerializedName("price_suffix") val priceSuffix: String? = null,
    /**
     * 扩展字段json化
     */
    @SerializedName("ext_json")
    @JsonAdapter(StringJsonAdapterFactory::class)
    val poiSpuJsonExtStruct: PoiSpuJsonExtStruct? = null,
) : Serializable {
    /**
     * Two instances are equal only when every one of the nineteen properties matches under ==, so
     * a null matches only a null and lists match element by element in order.
     */
    override fun equals(other: Any?): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 33633)
        if (proxyResult.isSupported) {
            // A proxy result that is not a Boolean makes this cast throw instead of falling back
            // to the comparison below.
            return proxyResult.result as Boolean
        }
        if (this === other) return true
        // Null and objects of any other type fall through to false here.
        if (other !is PoiSpuStruct) return false

        // The first mismatch returns false; the order of these checks changes only how soon that
        // happens, not the outcome.
        if (spuId != other.spuId) return false
        if (spuType != other.spuType) return false
        if (customerSource != other.customerSource) return false
        if (customerName != other.customerName) return false
        if (customerInfo != other.customerInfo) return false
        if (spuName != other.spuName) return false
        if (imageUrl != other.imageUrl) return false
        if (saleTags != other.saleTags) return false
        if (price != other.price) return false
        if (originPrice != other.originPrice) return false
        if (entryStruct != other.entryStruct) return false
        if (decisionInfoList != other.decisionInfoList) return false
        if (imageTag != other.imageTag) return false
        if (iconUrl != other.iconUrl) return false
        if (iconLightUrl != other.iconLightUrl) return false
        if (spuStat != other.spuStat) return false
        if (iconServiceType != other.iconServiceType) return false
        if (priceSuffix != other.priceSuffix) return false
        if (poiSpuJsonExtStruct != other.poiSpuJsonExtStruct) return false

        // Reached only after all nineteen comparisons pass.
        return true
    }

    /**
     * Folds the same properties that equals compares, so equal instances always produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 33632)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        // A null property contributes 0 and the Int arithmetic wraps silently on overflow. With
        // every property null the result stays 0; with only spuType set to 3 it becomes 3 at the
        // second step, then is multiplied by 31 at each of the seventeen later steps.
        var result = spuId?.hashCode() ?: 0
        result = 31 * result + (spuType?.hashCode() ?: 0)
        result = 31 * result + (customerSource?.hashCode() ?: 0)
        result = 31 * result + (customerName?.hashCode() ?: 0)
        result = 31 * result + (customerInfo?.hashCode() ?: 0)
        result = 31 * result + (spuName?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (saleTags?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (originPrice?.hashCode() ?: 0)
        result = 31 * result + (entryStruct?.hashCode() ?: 0)
        result = 31 * result + (decisionInfoList?.hashCode() ?: 0)
        result = 31 * result + (imageTag?.hashCode() ?: 0)
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (iconLightUrl?.hashCode() ?: 0)
        result = 31 * result + (spuStat?.hashCode() ?: 0)
        result = 31 * result + (iconServiceType?.hashCode() ?: 0)
        result = 31 * result + (priceSuffix?.hashCode() ?: 0)
        result = 31 * result + (poiSpuJsonExtStruct?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds a readable name=value list, unless the proxy supplies the string instead.
     */
    override fun toString(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 33635)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        // mapOf keeps insertion order, so the output lists properties in declaration order, and
        // null values print as the text null.
        val propMap = mapOf(
            "spuId" to spuId,
            "spuType" to spuType,
            "customerSource" to customerSource,
            "customerName" to customerName,
            "customerInfo" to customerInfo,
            "spuName" to spuName,
            "imageUrl" to imageUrl,
            "saleTags" to saleTags,
            "price" to price,
            "originPrice" to originPrice,
            "entryStruct" to entryStruct,
            "decisionInfoList" to decisionInfoList,
            "imageTag" to imageTag,
            "iconUrl" to iconUrl,
            "iconLightUrl" to iconLightUrl,
            "spuStat" to spuStat,
            "iconServiceType" to iconServiceType,
            "priceSuffix" to priceSuffix,
            "poiSpuJsonExtStruct" to poiSpuJsonExtStruct,
        )

        // Yields text such as PoiSpuStruct(spuId=null, spuType=3, ...) with ", " between entries.
        return "PoiSpuStruct(${
            propMap.map { "${it.key}=${it.value}" }.joinToString(", ")
        })"
    }

    companion object {
        /**
         * This one mutable static starts as null and is shared by every PoiSpuStruct instance;
         * each of the three overrides passes it to PatchProxy.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
