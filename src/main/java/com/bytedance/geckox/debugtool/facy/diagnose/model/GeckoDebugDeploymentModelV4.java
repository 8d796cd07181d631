/*
 * Pairs a list of group names with a list of TargetChannel entries; both references are stored as
 * passed at construction. targetChannels is protected, so subclasses can reach it.
 */
package com.bytedance.geckox.debugtool.facy.diagnose.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GeckoDebugDeploymentModelV4 {
    @SerializedName("group_name")
    private List<Object> groupName;
    @SerializedName("target_channels")
    protected List<GeckoDebugCheckRequestBodyModel.TargetChannel> targetChannels;

    public GeckoDebugDeploymentModelV4(List<Object> groupName,
                                       List<GeckoDebugCheckRequestBodyModel.TargetChannel> targetChannels) {
        this.groupName = groupName;
        this.targetChannels = targetChannels;
    }
}
