/*
 * Reads a set of container options out of a SchemaData. Each option is a lateinit param object,
 * and all of them are filled by apply. apply first hands the same schemaData to the
 * DisableBounceDefaults base class. Then it creates one BooleanParam, StringParam, StringListParam
 * or IntegerParam per field from that schemaData, a key string and a last argument. Callers must
 * run apply before reading any field.
 */
package com.bytedance.ies.bullet.service.schema.settings

import com.bytedance.ies.bullet.service.schema.SchemaData
import com.bytedance.ies.bullet.service.sdk.defaults.DisableBounceDefaults
import com.bytedance.ies.bullet.service.sdk.param.BooleanParam
import com.bytedance.ies.bullet.service.sdk.param.IntegerParam
import com.bytedance.ies.bullet.service.sdk.param.StringListParam
import com.bytedance.ies.bullet.service.sdk.param.StringParam

/**
 * The class is open, so subclasses can add fields; an override of apply should call super so these
 * fields still get assigned.
 */
open class SchemaSettings : DisableBounceDefaults() {
    /**
     * Every lateinit field here throws UninitializedPropertyAccessException if it is read before
     * apply has run.
     */
    lateinit var adBlock: BooleanParam

    lateinit var autoPlayBgm: BooleanParam

    lateinit var disableAllLocations: BooleanParam

    lateinit var disableHardwareAccelerate: BooleanParam

    lateinit var disableSaveImage: BooleanParam

    lateinit var enableVideoLandscape: BooleanParam

    lateinit var enableWebviewSelectSearch: BooleanParam

    lateinit var disableWebviewSelectMenus: BooleanParam

    lateinit var hideSystemVideoPoster: BooleanParam

    lateinit var ignoreCachePolicy: BooleanParam

    lateinit var interceptRequest: BooleanParam

    lateinit var needContainerId: BooleanParam

    lateinit var secureLinkScene: StringParam

    lateinit var statusBar: BooleanParam

    lateinit var useWebviewTitle: BooleanParam

    lateinit var bundleEnableAppCache: BooleanParam

    lateinit var bundleLoadNoCache: BooleanParam

    lateinit var headStr: StringParam

    lateinit var webBgColor: StringParam

    lateinit var appendGlobalProps: StringListParam

    lateinit var appendCommonParams: BooleanParam

    lateinit var compactMode: BooleanParam

    lateinit var overScrollModel: IntegerParam

    lateinit var skipIntercept: BooleanParam

    /**
     * Each call builds new param objects for every field, so a later call with different
     * schemaData replaces all values from an earlier one.
     */
    override fun apply(schemaData: SchemaData) {
        // The base class reads the same schemaData first, before the fields below are assigned.
        super.apply(schemaData)

        adBlock = BooleanParam(schemaData, "ad_block", false)
        autoPlayBgm = BooleanParam(schemaData, "auto_play_bgm", false)
        disableAllLocations = BooleanParam(schemaData, "disable_all_locations", false)
        // The key does not follow the field name: disableHardwareAccelerate reads "no_hw".
        disableHardwareAccelerate = BooleanParam(schemaData, "no_hw", false)
        disableSaveImage = BooleanParam(schemaData, "disable_save_image", false)
        enableVideoLandscape = BooleanParam(schemaData, "enable_video_landscape", false)
        enableWebviewSelectSearch = BooleanParam(schemaData, "enable_webview_select_search", false)
        disableWebviewSelectMenus = BooleanParam(schemaData, "disable_webview_select_menus", false)
        hideSystemVideoPoster = BooleanParam(schemaData, "hide_system_video_poster", false)
        ignoreCachePolicy = BooleanParam(schemaData, "ignore_cache_policy", false)
        interceptRequest = BooleanParam(schemaData, "intercept_request", false)
        // Keys are passed exactly as written, including leading underscores such as
        // "_need_container_id" here and "__status_bar" below.
        needContainerId = BooleanParam(schemaData, "_need_container_id", false)
        // The string and string-list params get null as their last argument, where the boolean
        // params get false or true.
        secureLinkScene = StringParam(schemaData, "sec_link_scene", null)
        statusBar = BooleanParam(schemaData, "__status_bar", false)
        // Along with compactMode, this is one of the two boolean params whose last argument is
        // true instead of false.
        useWebviewTitle = BooleanParam(schemaData, "use_webview_title", true)
        bundleEnableAppCache = BooleanParam(schemaData, "bundle_enable_app_cache", false)
        bundleLoadNoCache = BooleanParam(schemaData, "bundle_load_no_cache", false)
        headStr = StringParam(schemaData, "head_str", null)
        webBgColor = StringParam(schemaData, "web_bg_color", null)
        appendGlobalProps = StringListParam(schemaData, "append_global_props", null)
        appendCommonParams = BooleanParam(schemaData, "append_common_params", false)
        compactMode = BooleanParam(schemaData, "compact_mode", true)
        // This is the only integer param; its key "web_over_scroll_mode" differs from the field
        // name overScrollModel, and its last argument is 0.
        overScrollModel = IntegerParam(schemaData, "web_over_scroll_mode", 0)
        skipIntercept = BooleanParam(schemaData, "skip_intercept", false)
    }
}
