/*
 * Gson-mapped holder for an event card's setting_key, extra, schema and fe_data strings and its
 * client data, with a protobuf codec exposed as ADAPTER.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.FeedEventCardClientData;
import com.ss.android.ugc.aweme.utils.StringJsonAdapterFactory;

import java.io.Serializable;

public final class FeedEventCardInfo implements Serializable {

    public static final ProtoAdapter<FeedEventCardInfo> ADAPTER = new ProtobufFeedEventCardInfoAdapter();

    @SerializedName("setting_key")
    public String settingKey;

    @SerializedName("extra")
    public String extra;

    @SerializedName("schema")
    public String schema;

    @SerializedName("fe_data")
    public String feData;

    /**
     * Gson hands this field to the factory named in JsonAdapter instead of mapping it by its
     * default reflection.
     */
    @JsonAdapter(StringJsonAdapterFactory.class)
    @SerializedName("client_data")
    public FeedEventCardClientData clientData;

}
