/*
 * Holds one integer enable field that Gson maps from the enable key.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.ttwebview;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata
public final class TTWebViewConfig {

    @SerializedName("enable")
    private int enable;
}
