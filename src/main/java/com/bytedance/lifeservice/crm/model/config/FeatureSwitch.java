/*
 * Gson-mapped on/off flag read from the JSON key "enable". It reads false when the key is absent,
 * because that is the field's Java default.
 */
package com.bytedance.lifeservice.crm.model.config;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata
public final class FeatureSwitch {
    @SerializedName(value = "enable")
    private boolean enable;

    public final boolean getEnable() {
        return this.enable;
    }
}
