/*
 * Gathers POI tracking fields from an Aweme or a PoiStruct and writes them into an event map under
 * fixed keys. Callers fill the state first with fillFromAweme or fillFromPoi, then call
 * appendPoiParams. The fields live on the instance, so a value from an earlier fill stays until a
 * later fill overwrites it. Every write goes through appendParam, so a field that is null is left
 * out of the map.
 */
package com.ss.android.ugc.aweme.metrics.params

import com.ss.android.ugc.aweme.feed.FeedHelper
import com.ss.android.ugc.aweme.feed.model.Aweme
import com.ss.android.ugc.aweme.metrics.MetricsUtils
import com.ss.android.ugc.aweme.poi.model.PoiStruct

/**
 * @description 定义POI相关的event埋点参数字段
 */
open class PoiEventParams : ParamAppender() {
    /**
     * Each field starts as an empty string, so before any fill appendPoiParams writes an empty
     * value for every key. A fill that sets a field to null makes that key get skipped instead.
     */
    private var poiId: String? = ""
    private var backendType: String? = "" //类型
    private var cityCode: String? = ""
    private var sameCity: String? = "" //是否跟当前cityCode一样
    private var poiType: String? = ""
    private var poiChannel: String? = ""
    private var cityInfo: String? = ""
    private var distanceInfo: String? = ""
    private var pagePoiId: String? = ""
    private var pagePoiBackendType: String? = ""
    private var pagePoiDeviceSameCity: String? = ""
    private var pagePoiCity: String? = ""
    private var pageType: String? = ""

    /**
     * A null map is ignored. Otherwise all thirteen keys are offered to appendParam in a fixed
     * order, and a later key never depends on an earlier one.
     */
    open fun appendPoiParams(eventElement: MutableMap<String, String>?, tag: String?) {
        if (eventElement == null) {
            return
        }
        appendParam(eventElement, "poi_id", poiId)
        appendParam(eventElement, "poi_backend_type", backendType)
        appendParam(eventElement, "poi_city", cityCode)
        appendParam(eventElement, "poi_device_samecity", sameCity)
        appendParam(eventElement, "poi_type", poiType)
        appendParam(eventElement, "poi_channel", poiChannel)
        appendParam(eventElement, "city_info", cityInfo)
        appendParam(eventElement, "distance_info", distanceInfo)
        appendParam(eventElement, "page_poi_id", pagePoiId)
        appendParam(eventElement, "page_poi_backend_type", pagePoiBackendType)
        appendParam(eventElement, "page_poi_device_samecity", pagePoiDeviceSameCity)
        appendParam(eventElement, "page_poi_city", pagePoiCity)
        appendParam(eventElement, "page_type", pageType)
    }

    open fun fillFromAweme(aweme: Aweme?) {
        if (aweme == null) {
            return
        }
        distanceInfo = MetricsUtils.getDistanceInfo(aweme.distance)
        cityInfo = MetricsUtils.getCityInfo()
        // A full PoiStruct takes priority over the simple POI info. The simple branch sets only
        // id, backend type and city code, so poiType, poiChannel and sameCity keep whatever values
        // they already had.
        when {
            aweme.poiStruct != null -> fillFromPoi(aweme.poiStruct)
            aweme.simplePoiInfoStruct != null -> {
                poiId = aweme.simplePoiInfoStruct?.poiId
                backendType = aweme.simplePoiInfoStruct?.poiBackendType
                cityCode = aweme.simplePoiInfoStruct?.cityCode
            }
        }
        //从mobparams获取
        val mobParams = aweme.mobParams
        // Page POI fields change only when mob params exist. A missing key sets its field to null,
        // and appendPoiParams then skips that key.
        if (mobParams != null) {
            pagePoiId = mobParams["page_poi_id"]
            pagePoiCity = mobParams["page_poi_city"]
            pagePoiDeviceSameCity = mobParams["page_poi_device_samecity"]
            pagePoiBackendType = mobParams["page_poi_backend_type"]
        }
    }

    /**
     * Writes six fields from the POI and leaves distance, city info and page fields alone, so it
     * can run before or after the Aweme-level fields are set.
     */
    fun fillFromPoi(poi: PoiStruct?) {
        if (poi == null) {
            return
        }
        poiId = poi.poiId
        poiType = MetricsUtils.getPoiType(poi)
        poiChannel = MetricsUtils.getPoiChannel()
        backendType = poi.backendTypeCode
        cityCode = poi.cityCode
        // Case is ignored, so "abc" matches "ABC" and gives "1"; any mismatch gives "0".
        sameCity = if (poi.cityCode.equals(FeedHelper.getCurrentCityCode(), ignoreCase = true)) "1" else "0"
    }

}
