/*
 * Gson-mapped holder for three lane settings, each read from its own JSON key. The constructor
 * sets defaults, and Gson overwrites only the fields whose keys appear in the parsed JSON.
 */
package com.bytedance.lifeservice.crm.model.config;

import com.google.gson.annotations.SerializedName;

import kotlin.Metadata;

@Metadata
public final class EnvConfig {
    @SerializedName(value = "ppe_net_config")
    private LaneConfig ppeNetConfig;
    @SerializedName(value = "boe_net_config")
    private LaneConfig boeNetConfig;
    @SerializedName(value = "x_operator_id")
    private LaneConfig xOperatorID;

    public EnvConfig() {
        LaneConfig ppe = new LaneConfig();
        // The ppe config starts on lane "ppe_prod". The operator-ID config starts disabled with
        // its lane set explicitly. The boe config keeps LaneConfig's own defaults.
        ppe.setLane("ppe_prod");
        this.ppeNetConfig = ppe;
        this.boeNetConfig = new LaneConfig();
        LaneConfig xOperatorID = new LaneConfig();
        xOperatorID.setEnable(false);
        xOperatorID.setLane("");
        this.xOperatorID = xOperatorID;
    }
}
