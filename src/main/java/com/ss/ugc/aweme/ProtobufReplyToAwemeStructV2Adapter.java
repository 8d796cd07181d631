/*
 * Converts ReplyToAwemeStruct to and from protobuf bytes. Strings go under tags 1, 2, 3, 5 and 6,
 * nested UrlModel messages under tags 4 and 13, 32-bit integers under 7 and 14, and a boolean
 * under 8. Encoding reads each field through its accessor and writes them in rising tag order.
 * Decoding gathers values in ReplyToAwemeStructBuilder, and build() copies the non-null ones into
 * a new struct. Tags this adapter does not list, including 9 to 12, are skipped and dropped.
 */
package com.ss.ugc.aweme;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.IOException;

public final class ProtobufReplyToAwemeStructV2Adapter extends ProtoAdapter<ReplyToAwemeStruct> {

    public ProtobufReplyToAwemeStructV2Adapter() {
        // Length-delimited, so when this struct is nested its bytes are preceded by the size
        // encodedSize reports.
        super(FieldEncoding.LENGTH_DELIMITED, ReplyToAwemeStruct.class);
    }

    @Override
    public int encodedSize(ReplyToAwemeStruct value) {
        // Must list the same fields and tags as encode. A null value adds 0 bytes. A non-null bool
        // costs one key byte plus one value byte. A negative INT32 takes ten value bytes, because
        // it is written as a sign-extended varint.
        return STRING.encodedSizeWithTag(1, aweme_id(value))
                + STRING.encodedSizeWithTag(2, desc(value))
                + STRING.encodedSizeWithTag(3, author_nickname(value))
                + UrlModel.ADAPTER.encodedSizeWithTag(4, cover(value))
                + STRING.encodedSizeWithTag(5, sec_user_id(value))
                + STRING.encodedSizeWithTag(6, alias_comment_id(value))
                + INT32.encodedSizeWithTag(7, aweme_type(value))
                + BOOL.encodedSizeWithTag(8, is_available(value))
                + UrlModel.ADAPTER.encodedSizeWithTag(13, author_avatar(value))
                + INT32.encodedSizeWithTag(14, type(value));
    }

    @Override
    public void encode(ProtoWriter writer, ReplyToAwemeStruct value) throws IOException {
        STRING.encodeWithTag(writer, 1, aweme_id(value));
        STRING.encodeWithTag(writer, 2, desc(value));
        STRING.encodeWithTag(writer, 3, author_nickname(value));
        // The cover goes out as a nested message: a key, a length taken from UrlModel.ADAPTER's
        // encodedSize, then its bytes.
        UrlModel.ADAPTER.encodeWithTag(writer, 4, cover(value));
        STRING.encodeWithTag(writer, 5, sec_user_id(value));
        STRING.encodeWithTag(writer, 6, alias_comment_id(value));
        INT32.encodeWithTag(writer, 7, aweme_type(value));
        BOOL.encodeWithTag(writer, 8, is_available(value));
        // Tags 13 and 14 follow tag 8 directly, in the same order as in encodedSize; decode
        // accepts any order.
        UrlModel.ADAPTER.encodeWithTag(writer, 13, author_avatar(value));
        INT32.encodeWithTag(writer, 14, type(value));
    }

    @Override
    public ReplyToAwemeStruct decode(ProtoReader reader) throws IOException {
        ReplyToAwemeStructBuilder builder = new ReplyToAwemeStructBuilder();
        long token = reader.beginMessage();
        // Each case replaces the builder's value, so a tag seen twice keeps the last one; a second
        // UrlModel under tag 4 or 13 replaces the first rather than merging with it.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1:
                    builder.setAwemeId(STRING.decode(reader));
                    break;
                case 2:
                    builder.setDesc(STRING.decode(reader));
                    break;
                case 3:
                    builder.setAuthorNickname(STRING.decode(reader));
                    break;
                case 4:
                    builder.setCover(UrlModel.ADAPTER.decode(reader));
                    break;
                case 5:
                    builder.setSecUserId(STRING.decode(reader));
                    break;
                case 6:
                    builder.setAliasCommentId(STRING.decode(reader));
                    break;
                case 7:
                    builder.setAwemeType(INT32.decode(reader));
                    break;
                case 8:
                    builder.setIsAvailable(BOOL.decode(reader));
                    break;
                case 13:
                    builder.setAuthorAvatar(UrlModel.ADAPTER.decode(reader));
                    break;
                case 14:
                    builder.setType(INT32.decode(reader));
                    break;
                default: {
                    // Consumes and discards the field, including tags 9 to 12, so those values are
                    // missing when the struct is encoded again.
                    reader.skip();
                    break;
                }
            }
        }
        reader.endMessage(token);
        return builder.build();
    }


    /**
     * These accessors return fields directly with no conversion, unlike client_data in the event
     * card adapter; encode and encodedSize both read through them.
     */
    public String aweme_id(ReplyToAwemeStruct struct) {
        return struct.awemeId;
    }

    public String desc(ReplyToAwemeStruct struct) {
        return struct.desc;
    }

    public String author_nickname(ReplyToAwemeStruct struct) {
        return struct.authorNickname;
    }

    public UrlModel cover(ReplyToAwemeStruct struct) {
        return struct.cover;
    }

    public String sec_user_id(ReplyToAwemeStruct struct) {
        return struct.secUserId;
    }

    public String alias_comment_id(ReplyToAwemeStruct struct) {
        return struct.aliasCommentId;
    }

    public Integer aweme_type(ReplyToAwemeStruct struct) {
        return struct.awemeType;
    }

    public Boolean is_available(ReplyToAwemeStruct struct) {
        return struct.isAvailable;
    }

    public UrlModel author_avatar(ReplyToAwemeStruct struct) {
        return struct.authorAvatar;
    }

    public Integer type(ReplyToAwemeStruct struct) {
        return struct.type;
    }

    /**
     * Boxed types stay null until their tag is decoded, which lets build() tell an unset field
     * from a set one.
     */
    public static final class ReplyToAwemeStructBuilder {
        public String awemeId;
        public String desc;
        public String authorNickname;
        public UrlModel cover;
        public String secUserId;
        public String aliasCommentId;
        public Integer awemeType;
        public Boolean isAvailable;
        public UrlModel authorAvatar;
        public Integer type;

        public ReplyToAwemeStructBuilder setAwemeId(String awemeId) {
            this.awemeId = awemeId;
            return this;
        }

        public ReplyToAwemeStructBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public ReplyToAwemeStructBuilder setAuthorNickname(String authorNickname) {
            this.authorNickname = authorNickname;
            return this;
        }

        public ReplyToAwemeStructBuilder setCover(UrlModel cover) {
            this.cover = cover;
            return this;
        }

        public ReplyToAwemeStructBuilder setSecUserId(String secUserId) {
            this.secUserId = secUserId;
            return this;
        }

        public ReplyToAwemeStructBuilder setAliasCommentId(String aliasCommentId) {
            this.aliasCommentId = aliasCommentId;
            return this;
        }

        public ReplyToAwemeStructBuilder setAwemeType(Integer awemeType) {
            this.awemeType = awemeType;
            return this;
        }

        public ReplyToAwemeStructBuilder setIsAvailable(Boolean isAvailable) {
            this.isAvailable = isAvailable;
            return this;
        }

        public ReplyToAwemeStructBuilder setAuthorAvatar(UrlModel authorAvatar) {
            this.authorAvatar = authorAvatar;
            return this;
        }

        public ReplyToAwemeStructBuilder setType(Integer type) {
            this.type = type;
            return this;
        }

        public ReplyToAwemeStruct build() {
            ReplyToAwemeStruct struct = new ReplyToAwemeStruct();
            // Only non-null values overwrite the new struct, so an absent field keeps what a fresh
            // ReplyToAwemeStruct holds rather than null.
            if (awemeId != null) {
                struct.awemeId = awemeId;
            }
            if (desc != null) {
                struct.desc = desc;
            }
            if (authorNickname != null) {
                struct.authorNickname = authorNickname;
            }
            if (cover != null) {
                struct.cover = cover;
            }
            if (secUserId != null) {
                struct.secUserId = secUserId;
            }
            if (aliasCommentId != null) {
                struct.aliasCommentId = aliasCommentId;
            }
            if (awemeType != null) {
                struct.awemeType = awemeType;
            }
            if (isAvailable != null) {
                struct.isAvailable = isAvailable;
            }
            if (authorAvatar != null) {
                struct.authorAvatar = authorAvatar;
            }
            // A decoded tag-14 value of 0 is non-null and is copied, whereas a missing tag 14
            // leaves the struct's own value.
            if (type != null) {
                struct.type = type;
            }
            return struct;
        }
    }
}
