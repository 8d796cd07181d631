/*
 * Carries the commerce info of a bonus as one numeric id, read from the JSON key id or from
 * protobuf tag 1.
 */
package com.ss.android.ugc.aweme.feed.model.live.tc;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;

import java.io.Serializable;

public class BonusCommerce implements Serializable {
    public static final ProtoAdapter<BonusCommerce> ADAPTER = new ProtobufBonusCommerceV2Adapter();

    @SerializedName("id")
    public long id;
}
