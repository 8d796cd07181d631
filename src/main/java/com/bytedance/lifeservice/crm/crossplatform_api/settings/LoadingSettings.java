/*
 * Holds loading settings filled by Gson: a delay value defaulting to 0.2 and a per-schema integer
 * map defaulting to an empty read-only map.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.settings;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import kotlin.Metadata;
import kotlin.collections.MapsKt;

@Metadata
public final class LoadingSettings {

    /**
     * Kept at 0.2 when the key is missing from the parsed JSON.
     */
    @SerializedName("ls_loading_new_delay_time")
    private double lsLoadingNewDelayTime = 0.2d;

    @SerializedName("ls_loading_new_schema_force")
    private Map<String, Integer> lsLoadingNewSchemaForce = MapsKt.emptyMap();

    public final double getLsLoadingNewDelayTime() {
        return this.lsLoadingNewDelayTime;
    }

    public final Map<String, Integer> getLsLoadingNewSchemaForce() {
        return this.lsLoadingNewSchemaForce;
    }
}
