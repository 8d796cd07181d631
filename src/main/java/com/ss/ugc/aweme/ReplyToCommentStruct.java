/*
 * Represents a reply-to-comment payload as a Wire protobuf message whose seven fields, tagged 1 to
 * 7, are also mapped to snake_case JSON keys for Gson. The private adapter decodes bytes into the
 * nested Builder tag by tag, and build() passes the gathered unknown fields to the full
 * constructor. Encoding writes the known fields in tag order and then those unknown bytes, so
 * unrecognised data survives a decode-then-encode round trip. equals and hashCode cover the
 * unknown bytes too, while toString lists only the non-null known fields.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.IOException;

import okio.ByteString;

public final class ReplyToCommentStruct extends Message<ReplyToCommentStruct, ReplyToCommentStruct.Builder> {
    /**
     * Every constructor hands this same adapter instance to Message, which ties each message to
     * this codec.
     */
    public static final ProtoAdapter<ReplyToCommentStruct> ADAPTER = new ProtoAdapter_ReplyToCommentStruct();

    private static final long serialVersionUID = 0L;

    /**
     * The tag numbers in these WireField annotations must match those in the adapter's
     * encodedSize, encode and decode, because the adapter hard-codes them rather than reading the
     * annotations.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("type")
    public Integer type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("comment_text")
    public String commentText;

    @WireField(
            tag = 3,
            adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
    )
    @SerializedName("comment_sticker")
    public UrlModel commentSticker;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("comment_author_nickname")
    public String commentAuthorNickname;

    @WireField(
            tag = 5,
            adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
    )
    @SerializedName("comment_author_avatar")
    public UrlModel commentAuthorAvatar;

    @WireField(
            tag = 6,
            adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
    )
    @SerializedName("aweme_cover")
    public UrlModel awemeCover;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("aweme_desc")
    public String awemeDesc;

    /**
     * Leaves every field null with no unknown bytes, which gives Gson a no-argument constructor to
     * instantiate before it assigns fields reflectively.
     */
    public ReplyToCommentStruct() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public ReplyToCommentStruct(Integer type, String comment_text,
                                UrlModel comment_sticker, String comment_author_nickname,
                                UrlModel comment_author_avatar, UrlModel aweme_cover,
                                String aweme_desc) {
        this(type, comment_text, comment_sticker,
                comment_author_nickname, comment_author_avatar,
                aweme_cover, aweme_desc, ByteString.EMPTY);
    }

    /**
     * Each argument is stored by reference without checks, and Message keeps unknownFields so that
     * encode can write it back unchanged.
     */
    public ReplyToCommentStruct(Integer type, String comment_text,
                                UrlModel comment_sticker, String comment_author_nickname,
                                UrlModel comment_author_avatar, UrlModel aweme_cover,
                                String aweme_desc, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.commentText = comment_text;
        this.commentSticker = comment_sticker;
        this.commentAuthorNickname = comment_author_nickname;
        this.commentAuthorAvatar = comment_author_avatar;
        this.awemeCover = aweme_cover;
        this.awemeDesc = aweme_desc;
    }

    /**
     * Copies each field reference and the unknown bytes into a fresh Builder, so build() with no
     * edits yields an equal message; nested UrlModel objects are shared, not cloned.
     */
    @Override
    public ReplyToCommentStruct.Builder newBuilder() {
        ReplyToCommentStruct.Builder builder = new ReplyToCommentStruct.Builder();
        builder.type = type;
        builder.comment_text = commentText;
        builder.comment_sticker = commentSticker;
        builder.comment_author_nickname = commentAuthorNickname;
        builder.comment_author_avatar = commentAuthorAvatar;
        builder.aweme_cover = awemeCover;
        builder.aweme_desc = awemeDesc;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ReplyToCommentStruct)) return false;
        ReplyToCommentStruct o = (ReplyToCommentStruct) other;
        // Unknown bytes are compared first, so two messages with identical known fields but
        // different unrecognised data are unequal; Internal.equals counts two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(commentText, o.commentText)
                && Internal.equals(commentSticker, o.commentSticker)
                && Internal.equals(commentAuthorNickname, o.commentAuthorNickname)
                && Internal.equals(commentAuthorAvatar, o.commentAuthorAvatar)
                && Internal.equals(awemeCover, o.awemeCover)
                && Internal.equals(awemeDesc, o.awemeDesc);
    }

    @Override
    public int hashCode() {
        // The hash is cached in Message's hashCode field, where 0 means not yet computed, so a
        // hash that really is 0 is recomputed on every call.
        int result = hashCode;
        // Each step multiplies by 37 and adds the field's hash, with null counting as 0 and int
        // overflow wrapping; for type=1 and all else null the result is (h*37+1)*37^6, where h is
        // the unknown-bytes hash.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (commentText != null ? commentText.hashCode() : 0);
            result = result * 37 + (commentSticker != null ? commentSticker.hashCode() : 0);
            result = result * 37 + (commentAuthorNickname != null ? commentAuthorNickname.hashCode() : 0);
            result = result * 37 + (commentAuthorAvatar != null ? commentAuthorAvatar.hashCode() : 0);
            result = result * 37 + (awemeCover != null ? awemeCover.hashCode() : 0);
            result = result * 37 + (awemeDesc != null ? awemeDesc.hashCode() : 0);
            // After this store, later calls return the value as it was computed here, even if
            // public fields are reassigned afterwards.
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Every non-null field is appended with a leading ", ", so no case is needed for which
        // field comes first.
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (commentText != null) builder.append(", comment_text=").append(commentText);
        if (commentSticker != null) builder.append(", comment_sticker=").append(commentSticker);
        if (commentAuthorNickname != null) builder.append(", comment_author_nickname=").append(commentAuthorNickname);
        if (commentAuthorAvatar != null) builder.append(", comment_author_avatar=").append(commentAuthorAvatar);
        if (awemeCover != null) builder.append(", aweme_cover=").append(awemeCover);
        if (awemeDesc != null) builder.append(", aweme_desc=").append(awemeDesc);
        // replace(0, 2, ...) swaps the first separator for the class prefix: type=1 and
        // comment_text "hi" give ReplyToCommentStruct{type=1, comment_text=hi}. With every field
        // null, the end index is clamped to the empty length and the result is
        // ReplyToCommentStruct{}.
        return builder.replace(0, 2, "ReplyToCommentStruct{").append('}').toString();
    }

    /**
     * Mutable accumulator filled by decode or copied by newBuilder; its public fields use the
     * proto names, and unknown fields added through addUnknownField are handed over in build().
     */
    public static final class Builder extends Message.Builder<ReplyToCommentStruct, Builder> {
        public Integer type;
        public String comment_text;
        public UrlModel comment_sticker;
        public String comment_author_nickname;
        public UrlModel comment_author_avatar;
        public UrlModel aweme_cover;
        public String aweme_desc;

        /**
         * Each setter overwrites the previous value and returns this for chaining, so when decode
         * sees a tag twice only its last value is kept.
         */
        public ReplyToCommentStruct.Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public ReplyToCommentStruct.Builder comment_text(String comment_text) {
            this.comment_text = comment_text;
            return this;
        }

        public ReplyToCommentStruct.Builder comment_sticker(UrlModel comment_sticker) {
            this.comment_sticker = comment_sticker;
            return this;
        }

        public ReplyToCommentStruct.Builder comment_author_nickname(String comment_author_nickname) {
            this.comment_author_nickname = comment_author_nickname;
            return this;
        }

        public ReplyToCommentStruct.Builder comment_author_avatar(UrlModel comment_author_avatar) {
            this.comment_author_avatar = comment_author_avatar;
            return this;
        }

        public ReplyToCommentStruct.Builder aweme_cover(UrlModel aweme_cover) {
            this.aweme_cover = aweme_cover;
            return this;
        }

        public ReplyToCommentStruct.Builder aweme_desc(String aweme_desc) {
            this.aweme_desc = aweme_desc;
            return this;
        }

        /**
         * Performs no validation, so any field may be null; buildUnknownFields packs the unknown
         * fields added to this builder into the ByteString the message keeps.
         */
        @Override
        public ReplyToCommentStruct build() {
            return new ReplyToCommentStruct(type, comment_text, comment_sticker,
                    comment_author_nickname, comment_author_avatar, aweme_cover, aweme_desc,
                    super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ReplyToCommentStruct extends ProtoAdapter<ReplyToCommentStruct> {
        public ProtoAdapter_ReplyToCommentStruct() {
            super(FieldEncoding.LENGTH_DELIMITED, ReplyToCommentStruct.class);
        }

        @Override
        public int encodedSize(ReplyToCommentStruct value) {
            // The total must equal exactly what encode writes, since Wire uses it for length
            // prefixes; null fields add 0 bytes, so an all-null message with no unknown bytes has
            // size 0.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.commentText)
                    + UrlModel.ADAPTER.encodedSizeWithTag(3, value.commentSticker)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.commentAuthorNickname)
                    + UrlModel.ADAPTER.encodedSizeWithTag(5, value.commentAuthorAvatar)
                    + UrlModel.ADAPTER.encodedSizeWithTag(6, value.awemeCover)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.awemeDesc)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ReplyToCommentStruct value) throws IOException {
            // Fields are written in tag order 1 to 7, and encodeWithTag skips null values, so
            // absent fields are not sent at all.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.commentText);
            UrlModel.ADAPTER.encodeWithTag(writer, 3, value.commentSticker);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.commentAuthorNickname);
            UrlModel.ADAPTER.encodeWithTag(writer, 5, value.commentAuthorAvatar);
            UrlModel.ADAPTER.encodeWithTag(writer, 6, value.awemeCover);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.awemeDesc);
            // Unknown bytes are appended raw after the known fields, which is what preserves data
            // from tags this class lacks when a decoded message is re-encoded.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ReplyToCommentStruct decode(ProtoReader reader) throws IOException {
            ReplyToCommentStruct.Builder builder = new ReplyToCommentStruct.Builder();
            // beginMessage limits the reader to this message's bytes and returns a token that
            // endMessage needs to restore the outer limit, so both calls must stay paired around
            // the loop, which ends when nextTag returns -1.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.comment_text(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.comment_sticker(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.comment_author_nickname(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.comment_author_avatar(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.aweme_cover(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.aweme_desc(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // For an unrecognised tag, the wire type is peeked so that the raw value
                        // can be read with a matching adapter and kept for re-encoding instead of
                        // stopping the decode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }
}
