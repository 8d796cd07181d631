/*
 * Holds a server response that Gson deserializes: an integer status and a data payload. The
 * payload carries a list of PrepareMeta resources and clean tasks keyed at two string levels.
 * Fields are filled only through the SerializedName mappings, and the class exposes getters with
 * no setters.
 */
package com.bytedance.iesgurd.model;

import com.bytedance.iesgurd.meta.PrepareMeta;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public final class ResponseBodyUpdate {
    @SerializedName("status")
    private int status;

    @SerializedName("data")
    private ResponseBodyData data;

    public final int getStatus() {
        return this.status;
    }

    public final ResponseBodyData getData() {
        return this.data;
    }

    @Metadata
    public static final class ResponseBodyData {
        @SerializedName("clean_tasks")
        private Map<String, Map<String, CleanTask>> cleanTasks;

        @SerializedName("resources")
        private List<PrepareMeta> resources;

        public final List<PrepareMeta> getResources() {
            return this.resources;
        }

        public final Map<String, Map<String, CleanTask>> getCleanTasks() {
            return this.cleanTasks;
        }
    }
}
