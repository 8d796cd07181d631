/*
 * Abstract base that gives plugin configs a verify mode, mapped by Gson from "verify_mode" and
 * starting at 2.
 */
package com.bytedance.ies.argus.plugin;

import com.google.gson.annotations.SerializedName;

@kotlin.Metadata
public abstract class PluginVerifyConfig {
    @SerializedName("verify_mode")
    private Integer verifyMode = 2;

    public final Integer getVerifyMode() {
        return this.verifyMode;
    }
}
