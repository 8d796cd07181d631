/*
 * Request body for a debug check, filled only through setters and serialized by Gson under the
 * keys given in @SerializedName. Deployments and custom data are loose maps of objects. Local
 * state is a two-level map of strings to LocalChannel, which holds only a local version.
 */
package com.bytedance.geckox.debugtool.facy.diagnose.model;

import com.bytedance.geckox.model.Common;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class GeckoDebugCheckRequestBodyModel {

    @SerializedName("common")
    private Common common;
    @SerializedName("deployments")
    private Map<String, Object> deployments;
    /**
     * Two string keys lead to one LocalChannel, for example local.get("a").get("b").localVersion.
     */
    @SerializedName("local")
    private Map<String, Map<String, LocalChannel>> local;
    @SerializedName("custom")
    private Map<String, Map<String, Object>> custom;


    public void setDeployments(Map<String, Object> deployments) {
        this.deployments = deployments;
    }

    public void setLocal(Map<String, Map<String, LocalChannel>> local) {
        this.local = local;
    }

    public void setCustom(Map<String, Map<String, Object>> custom) {
        this.custom = custom;
    }

    public void setCommon(Common common) {
        this.common = common;
    }

    /**
     * Uses short JSON keys c, t_v and from. No constructor sets from, so it stays null unless
     * assigned directly.
     */
    public static class TargetChannel {
        @SerializedName("c")
        public String channelName;
        @SerializedName("t_v")
        public Long targetVersion;
        @SerializedName("from")
        public List<String> from;

        /**
         * A no-argument constructor that leaves every field null.
         */
        public TargetChannel() {

        }

        public TargetChannel(String channelName) {
            this.channelName = channelName;
        }

        public TargetChannel(String channelName, Long targetVersion) {
            this.channelName = channelName;
            this.targetVersion = targetVersion;
        }
    }

    public static class LocalChannel {
        @SerializedName("l_v")
        public Long localVersion;
    }


}
