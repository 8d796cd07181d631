/*
 * Holds one flag that Gson fills from the JSON key force_auto_launch_disable; it stays false when
 * the key is absent.
 */
package com.bytedance.lifeservice.crm.utils.config;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata
public final class LaunchConfig {

    /**
     * 是否强制关闭自动启动，默认为false。
     */
    @SerializedName("force_auto_launch_disable")
    private boolean forceAutoLaunchDisable;

    public final boolean getForceAutoLaunchDisable() {
        return forceAutoLaunchDisable;
    }

}
