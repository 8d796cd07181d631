/*
 * Gson model for two string lists read from the JSON keys bypass_boe_host_list and
 * bypass_boe_path_list; each list stays null when its key is missing.
 */
package com.bytedance.lifeservice.crm.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class BoeBypassConfig {
    @SerializedName("bypass_boe_host_list")
    private List<String> hostList;
    @SerializedName("bypass_boe_path_list")
    private List<String> pathList;

    public final List<String> getPathList() {
        return this.pathList;
    }

    public final List<String> getHostList() {
        return this.hostList;
    }
}
