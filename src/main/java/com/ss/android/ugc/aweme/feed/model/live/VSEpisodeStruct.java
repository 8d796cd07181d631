/*
 * Wraps one distributed episode for the feed. Gson maps "vs_distribute_type" and
 * "libfinsert_task_id" directly, while "raw_data" goes through a custom adapter factory into an
 * Episode. A Wire ProtoAdapter constant is also provided for protobuf encoding.
 */
package com.ss.android.ugc.aweme.feed.model.live;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.live.vs.Episode;
import com.ss.android.ugc.aweme.utils.StringJsonAdapterFactory;

import java.io.Serializable;

public class VSEpisodeStruct implements Serializable {
    @SerializedName("vs_distribute_type")
    public int vsDistributeType;


    @SerializedName("libfinsert_task_id")
    public String insertTaskId;

    /**
     * The annotation makes Gson use the adapter built by StringJsonAdapterFactory for this field
     * instead of reading the value as a plain object.
     */
    @SerializedName("raw_data")
    @JsonAdapter(StringJsonAdapterFactory.class)
    public Episode episode;

    /**
     * Shared protobuf adapter; its behavior lives in ProtobufVarietyStructAdapter.
     */
    public static final ProtoAdapter<VSEpisodeStruct> ADAPTER = new ProtobufVarietyStructAdapter();
}
