/*
 * Holds a reply-to-video record as public nullable fields that Gson reads and writes under the
 * snake_case JSON keys in its annotations. It has no logic of its own, and binary protobuf
 * conversion goes through the adapter held in ADAPTER.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.ProtoAdapter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.Serializable;

public final class ReplyToAwemeStruct implements Serializable {
    /**
     * One adapter shared by all instances; its wire layout is defined in the adapter class, so
     * encoding changes belong there rather than in these fields.
     */
    public static final ProtoAdapter<ReplyToAwemeStruct> ADAPTER = new ProtobufReplyToAwemeStructV2Adapter();
    @SerializedName("alias_comment_id")
    public String aliasCommentId;
    @SerializedName("author_avatar")
    public UrlModel authorAvatar;
    @SerializedName("author_nickname")
    public String authorNickname;
    @SerializedName("aweme_id")
    public String awemeId;
    @SerializedName("aweme_type")
    public Integer awemeType;
    @SerializedName("cover")
    public UrlModel cover;
    @SerializedName("desc")
    public String desc;
    @SerializedName("is_available")
    public Boolean isAvailable;
    @SerializedName("playing_aweme_id")
    public String playingAwemeId;
    @SerializedName("reply_id")
    public String replyId;
    @SerializedName("reply_to_reply_id")
    public String replyToReplyId;
    @SerializedName("sec_user_id")
    public String secUserId;
    @SerializedName("type")
    public Integer type;
    @SerializedName("user_id")
    public String userId;
}
