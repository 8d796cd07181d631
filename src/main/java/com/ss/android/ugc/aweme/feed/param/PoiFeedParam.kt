/*
 * Carries the parameters for a point-of-interest feed page as one Serializable bag of mutable
 * properties that callers fill in and read back. Most properties are plain backing fields with
 * null, false, zero or empty defaults, and they are stored directly on assignment. Several String
 * properties and trackerData have custom setters instead. Each of these first hands the new value
 * to PatchProxy.proxy along with the static changeQuickRedirect shared by all instances, and
 * stores the value only when the result does not report isSupported. cityCode and city are not
 * stored; they are derived from address on every read.
 */
package com.ss.android.ugc.aweme.feed.param

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.base.model.UrlModel
import com.ss.android.ugc.aweme.poi.model.PoiAddress
import com.ss.android.ugc.aweme.poi.model.PoiStruct
import com.ss.android.ugc.aweme.poi.model.PoiTagRateLabelStruct

import java.io.Serializable
import java.util.LinkedHashMap

/**
 * Java serialization writes every instance field, so any objects placed in the model-typed fields
 * below take part in serialization too.
 */
class PoiFeedParam : Serializable {
    var poiName: String? = null

    var awemeId: String? = null

    var isImportantPoi: String? = null

    var labelStruct: PoiTagRateLabelStruct? = null
    var isFromTalent = false
    /**
     * Nullable, so an unassigned cursor (null) stays distinct from an assigned 0.
     */
    var nextCursor: Int? = null

    var extraParams: String? = null

    var hasPoiTalent = false

    var cardType: String? = null

    var enterId: String? = null

    var poiDeviceSameCity: String? = null

    var isCollected = false

    var districtCode: String? = null

    var isCity = false

    /**
     * Hook pattern repeated by the setters below: PatchProxy.proxy receives the new value, this
     * instance, changeQuickRedirect, false and a number that differs for each property. If the
     * result reports isSupported, the setter returns early and the previous value stays.
     */
    var imgShrinkJson: String = ""
        set(imgShrinkJson) {
            if (PatchProxy.proxy(arrayOf(imgShrinkJson), this, changeQuickRedirect, false, 29478).isSupported) return
            // Reached only when the proxy result did not report support; this is the only place
            // the backing field changes.
            field = imgShrinkJson
        }

    var isFromOgcCard = false

    var streetId: String? = null
    var businessPoiId: String? = null

    var poiTabType: String? = null

    var pagePoiId: String? = null

    var topAwemeId: String? = null

    var cover: UrlModel? = null

    var streetAwemeId: Long = 0

    /**
     * Stored as Double, while curPoiLat and curPoiLng below hold their values as nullable strings.
     */
    var streetLatitude = 0.0

    var streetLongitude = 0.0

    var streetName: String? = null

    var douCityCode: String? = null

    var douDiscountId: String? = null

    var objectId: String? = null

    /**
     * The only source that cityCode and city read from.
     */
    var address: PoiAddress? = null
    var curPoiLat: String? = null
    var curPoiLng: String? = null

    var businessId: String? = null

    var pagePoiBackendType: String? = null

    var pagePoiDeviceSameCity: String? = null

    var poiId: String? = null

    var poiPageType: String? = null

    var backendType: String? = null

    var subClass: String? = null

    /**
     * Nullable like nextCursor, so null means never set, which differs from 0.
     */
    var canSwitch: Int? = null

    var enterSource: String? = null

    var isIntentionPage: String? = null

    var fallbackPoiStruct: PoiStruct? = null

    var viewCount: String? = null

    var collectCount: String? = null

    var autoShowPanel = 0

    var isShowVideoRank = false

    /**
     * The type is nullable, but the property starts at 0, so it reads 0 rather than null until
     * null is assigned explicitly.
     */
    var totalVV: Long? = 0

    var sceneType = 0

    var videoStyle = 0

    var isShowRoomBook = false

    var isShowPoiNews = false

    var needCache = false
    var isWarmUpStyle = false
    var isShowFlippedRestaurant = false

    var ttLogId: String? = null

    var fromPoiCityAweme = false

    var isShowLynxFeedCard = false

    var feedLynxCardPosition = 0

    var feedLynxCardSyncData: String? = null

    var fromGroupId: String? = null

    var isTravelTabSelected = false

    var splitList: Set<Int>? = null

    var enterMethod = ""
        set(enterMethod) {
            if (PatchProxy.proxy(arrayOf(enterMethod), this, changeQuickRedirect, false, 29487).isSupported) return
            field = enterMethod
        }

    var poiEnterPage = ""
        set(poiEnterPageStr) {
            if (PatchProxy.proxy(arrayOf(poiEnterPageStr), this, changeQuickRedirect, false, 29485).isSupported) return
            field = poiEnterPageStr
        }

    var enterFrom = ""
        set(pageType) {
            if (PatchProxy.proxy(arrayOf(pageType), this, changeQuickRedirect, false, 29483).isSupported) return
            field = pageType
        }

    var previousEnterFrom = ""
        set(previousEnterFrom) {
            if (PatchProxy.proxy(arrayOf(previousEnterFrom), this, changeQuickRedirect, false, 29489).isSupported) return
            field = previousEnterFrom
        }


    /**
     * Unlike the hooked String properties, this one is nullable and has no setter hook, so any
     * assignment, including null, is stored directly.
     */
    var sessionId: String? = ""

    /**
     * Starts at 1, while the other style and type integers here start at 0.
     */
    var poiCityAwemeListStyle = 1

    var rankId = ""
        set(rankId) {
            if (PatchProxy.proxy(arrayOf(rankId), this, changeQuickRedirect, false, 29481).isSupported) return
            field = rankId
        }

    var rankCode = ""
        set(rankCode) {
            if (PatchProxy.proxy(arrayOf(rankCode), this, changeQuickRedirect, false, 29490).isSupported) return
            field = rankCode
        }

    var rankPois = ""
        set(rankPois) {
            if (PatchProxy.proxy(arrayOf(rankPois), this, changeQuickRedirect, false, 29486).isSupported) return
            field = rankPois
        }

    var awemeList = ""
        set(awemeList) {
            if (PatchProxy.proxy(arrayOf(awemeList), this, changeQuickRedirect, false, 29482).isSupported) return
            field = awemeList
        }
    /**
     * Both start at 20 and are plain fields, so each can be changed without going through the
     * proxy hook.
     */
    var initCount = 20
    var pageCount = 20

    /**
     * Declared as a read-only Map, but the default is a LinkedHashMap, so the default map iterates
     * in insertion order. A map assigned through the setter keeps whatever ordering its own class
     * gives.
     */
    var trackerData: Map<String, String> = LinkedHashMap()
        set(trackerData) {
            if (PatchProxy.proxy(arrayOf(trackerData), this, changeQuickRedirect, false, 29488).isSupported) return
            field = trackerData
        }

    var relatedPoiId = ""
        set(relatedPoiId) {
            if (PatchProxy.proxy(arrayOf(relatedPoiId), this, changeQuickRedirect, false, 29491).isSupported) return
            field = relatedPoiId
        }

    /**
     * Yields address.cityCode, or an empty string when either address or its cityCode is null. For
     * example, address = null reads as "", so callers never get null.
     */
    val cityCode: String
        get() {
            address?.cityCode?.let { return it }
            return ""
        }

    /**
     * Uses the same fallback as cityCode but reads address.city; a missing address gives "".
     */
    val city: String
        get() {
            address?.city?.let { return it }
            return ""
        }

    var fTask = ""
        set(fTask) {
            if (PatchProxy.proxy(arrayOf(fTask), this, changeQuickRedirect, false, 29479).isSupported) return
            field = fTask
        }

    var fTaskSceneName = ""
        set(fTaskSceneName) {
            if (PatchProxy.proxy(arrayOf(fTaskSceneName), this, changeQuickRedirect, false, 29493).isSupported) return
            field = fTaskSceneName
        }

    var fToken = ""
        set(fToken) {
            if (PatchProxy.proxy(arrayOf(fToken), this, changeQuickRedirect, false, 29484).isSupported) return
            field = fToken
        }

    var filterOption = ""
        set(filterOption) {
            if (PatchProxy.proxy(arrayOf(filterOption), this, changeQuickRedirect, false, 29492).isSupported) return
            field = filterOption
        }

    /**
     * Starts at -1 rather than 0 and has no setter hook, unlike sortOption just below.
     */
    var rank = -1
    var sortOption = ""
        set(sortOption) {
            if (PatchProxy.proxy(arrayOf(sortOption), this, changeQuickRedirect, false, 29480).isSupported) return
            field = sortOption
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
