/*
 * Static helpers that turn map SDK activity into monitoring events sent through SDKMonitorHelper.
 * Each method picks a fixed event name and, where needed, builds a category JSON object (type,
 * success flag or exception message) and a metric JSON object (duration in milliseconds). It then
 * calls recordEvent or recordEventWithDetails. Nothing is sent until SDKMonitorHelper.init has set
 * up the monitor.
 */
package com.bytedance.map.api.monitor;

import com.bytedance.map.api.util.JsonPutUtils;

import org.json.JSONObject;

public class MapStatistics {

    /**
     * 调用加载地图接口
     * @param type 类型
     * @param success 是否加载成功
     * @param duration 耗时毫秒
     */
    public static void reportLoad(int type, boolean success, long duration) {
        // Category holds the dimensions the event is grouped by, and metric holds the measured
        // time. For example, a successful load of type 1 that takes 250 ms gives category {type:1,
        // is_success:true} and metric {duration:250}.
        JSONObject category = new JSONObject();
        JsonPutUtils.putInt(category, "type", type);
        JsonPutUtils.putBoolean(category, "is_success", success);
        JSONObject metric = new JSONObject();
        JsonPutUtils.putLong(metric, "duration", duration);
        SDKMonitorHelper.recordEventWithDetails("bd_map_sdk_load", category, metric);
    }


    /**
     * 绘制底图标记图窗完成
     * @param type 类型
     * @param success 是否成功
     * @param duration 耗时毫秒
     */
    public static void reportDrawAnnotation(int type, boolean success, long duration) {
        JSONObject category = new JSONObject();
        JsonPutUtils.putInt(category, "type", type);
        JsonPutUtils.putBoolean(category, "is_success", success);
        JSONObject metric = new JSONObject();
        JsonPutUtils.putLong(metric, "duration", duration);
        SDKMonitorHelper.recordEventWithDetails("bd_map_sdk_draw_annotation", category, metric);
    }

    /**
     * 用户点击地图上标记图窗
     */
    public static void reportTapAnnotation() {
        SDKMonitorHelper.recordEvent("user_tap_annotation");
    }

    /**
     * 用户移动地图
     */
    public static void reportMoveMap() {
        SDKMonitorHelper.recordEvent("user_move_map");
    }

    /**
     * 用户缩放地图
     */
    public static void reportZoomMap() {
        SDKMonitorHelper.recordEvent("user_zoom_map");
    }


    /**
     * 绘制线路上报
     */
    public static void reportDrawLine() {
        // Unlike the other count-only events, this one passes an empty metric object rather than
        // going through recordEvent, which would pass null.
        SDKMonitorHelper.recordEventWithDetails("draw_line",null, new JSONObject());
    }


    /**
     * 释放地图调用 destroy
     */
    public static void reportDestroy() {
        SDKMonitorHelper.recordEvent("destroy");
    }

    /**
     * 总展示时长上报
     * @param duration 累计耗时毫秒
     */
    public static void reportDisplayTime(long duration) {
        JSONObject metric = new JSONObject();
        JsonPutUtils.putLong(metric, "duration", duration);
        SDKMonitorHelper.recordEventWithDetails("display_total_time", null, metric);
    }

    public static void reportBuildTextModelsException(Throwable throwable) {
        JSONObject category = new JSONObject();
        // With a null throwable the event is still recorded, only with an empty category.
        if (throwable != null) {
            JsonPutUtils.putString(category, "exception_msg", throwable.getMessage());
        }
        SDKMonitorHelper.recordEventWithDetails("event_build_text_models_exception",category,null);
    }

    /**
     * Same shape as the text-model exception report, under its own event name so the two failure
     * sources are counted apart.
     */
    public static void reportAmapException(Throwable throwable) {
        JSONObject category = new JSONObject();
        if (throwable != null) {
            JsonPutUtils.putString(category, "exception_msg", throwable.getMessage());
        }
        SDKMonitorHelper.recordEventWithDetails("event_amap_exception",category,null);
    }
}
