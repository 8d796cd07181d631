/*
 * Plain data for a bonus author: a numeric id, a name and three avatar image models, filled from
 * JSON by their serialized names.
 */
package com.ss.android.ugc.aweme.feed.model.live.tc;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.feed.model.live.LiveImageModel;

import java.io.Serializable;

public class BonusAuthor implements Serializable {
    /**
     * Shared protobuf adapter; the bonus adapter uses it to read and write the author nested under
     * tag 2.
     */
    public static final ProtoAdapter<BonusAuthor> ADAPTER = new ProtobufBonusAuthorV2Adapter();
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;

    @SerializedName("avatar_larger")
    public LiveImageModel avatarLarge;

    @SerializedName("avatar_thumb")
    public LiveImageModel avatarThumb;

    @SerializedName("avatar_medium")
    public LiveImageModel avatarMedium;
}
