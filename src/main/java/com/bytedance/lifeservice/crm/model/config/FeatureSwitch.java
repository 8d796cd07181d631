package com.bytedance.lifeservice.crm.model.config;

import com.google.gson.annotations.SerializedName;

import kotlin.i;

/**
 * The flag reads false when "enable" is absent from the JSON.
 */
@i
public final class FeatureSwitch {
    @SerializedName(value = "enable")
    private boolean enable;

    public final boolean getEnable() {
        return this.enable;
    }
}
