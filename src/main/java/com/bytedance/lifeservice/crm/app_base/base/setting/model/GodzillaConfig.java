/*
 * A plain Gson model: each field is filled from the JSON key in its annotation. A field may
 * therefore be renamed, as clazzName is, but the key string must stay.
 */
package com.bytedance.lifeservice.crm.app_base.base.setting.model;

import com.google.gson.annotations.SerializedName;

/**
 * One crash portrait of the "godzilla_config" setting: the crash it matches (process, class,
 * method, thread, versions, message, throwable); empty fields and zeros match anything.
 */
public class GodzillaConfig {
    @SerializedName("process_name")
    public String processName;

    @SerializedName("class_name")
    public String clazzName;

    @SerializedName("method_name")
    public String methodName;

    @SerializedName("thread_name")
    public String threadName;

    @SerializedName("app_version")
    public String appVersion;

    /**
     * Missing keys leave these ints at 0 and the strings at null.
     */
    @SerializedName("update_version")
    public int updateVersion;

    @SerializedName("os_version")
    public int osVersion;

    @SerializedName("detail_message")
    public String detailMessage;

    @SerializedName("throwable_class_name")
    public String throwableClassName;
}
