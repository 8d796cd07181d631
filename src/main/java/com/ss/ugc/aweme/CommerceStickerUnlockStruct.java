/*
 * Defines an immutable-style Wire protobuf message with three optional string fields, which Gson
 * can also map from JSON keys through the SerializedName annotations. Binary encoding and decoding
 * go through the shared ADAPTER: decode fills a Builder tag by tag and calls build(), and encode
 * writes the set fields followed by any preserved unknown bytes. newBuilder() copies a message's
 * values back into a Builder, so a message can be edited and rebuilt without losing fields this
 * class does not recognise.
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

import java.io.IOException;

import okio.ByteString;

public final class CommerceStickerUnlockStruct extends Message<CommerceStickerUnlockStruct, CommerceStickerUnlockStruct.Builder> {
    /**
     * One adapter instance is shared by every constructor's super call, so all instances encode
     * and decode through the same tag table below.
     */
    public static final ProtoAdapter<CommerceStickerUnlockStruct> ADAPTER = new ProtoAdapter_CommerceStickerUnlockStruct();

    private static final long serialVersionUID = 0L;

    /**
     * The JSON key and the wire tag are separate mappings, so renaming a Java field changes
     * neither, while changing a tag breaks compatibility with existing encoded data.
     */
    @SerializedName("desc")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String desc;

    @SerializedName("web_url")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String webUrl;

    @SerializedName("open_url")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String openUrl;

    /**
     * Leaves all three fields null, and null fields are skipped by the encoder, so an instance
     * built this way encodes to nothing but its empty unknown fields.
     */
    public CommerceStickerUnlockStruct() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public CommerceStickerUnlockStruct(String desc, String webUrl, String openUrl) {
        this(desc, webUrl, openUrl, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of tags this class does not handle, so they survive a
     * decode followed by an encode.
     */
    public CommerceStickerUnlockStruct(String desc, String webUrl, String openUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.desc = desc;
        this.webUrl = webUrl;
        this.openUrl = openUrl;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.desc = desc;
        builder.web_url = webUrl;
        builder.open_url = openUrl;
        // Carries the unknown bytes over, so build() on an unchanged builder yields a message
        // equal to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CommerceStickerUnlockStruct)) return false;
        CommerceStickerUnlockStruct o = (CommerceStickerUnlockStruct) other;
        // Unknown bytes take part in equality, so two messages with identical desc, webUrl and
        // openUrl but different unknown tags are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(desc, o.desc)
                && Internal.equals(webUrl, o.webUrl)
                && Internal.equals(openUrl, o.openUrl);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // result that happens to be 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (desc != null ? desc.hashCode() : 0);
            result = result * 37 + (webUrl != null ? webUrl.hashCode() : 0);
            result = result * 37 + (openUrl != null ? openUrl.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (desc != null) builder.append(", desc=").append(desc);
        if (webUrl != null) builder.append(", web_url=").append(webUrl);
        if (openUrl != null) builder.append(", open_url=").append(openUrl);
        // Each present field is added with a leading ", ", and the first two characters are then
        // swapped for the class name; for example, only desc = "a" gives
        // "CommerceStickerUnlockStruct{desc=a}", and no fields gives
        // "CommerceStickerUnlockStruct{}".
        return builder.replace(0, 2, "CommerceStickerUnlockStruct{").append('}').toString();
    }

    private static final class ProtoAdapter_CommerceStickerUnlockStruct extends ProtoAdapter<CommerceStickerUnlockStruct> {
        public ProtoAdapter_CommerceStickerUnlockStruct() {
            super(FieldEncoding.LENGTH_DELIMITED, CommerceStickerUnlockStruct.class);
        }

        @Override
        public int encodedSize(CommerceStickerUnlockStruct value) {
            // A null field adds zero bytes, which matches encode() writing nothing for it.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.desc)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.webUrl)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.openUrl)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CommerceStickerUnlockStruct value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.desc);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.webUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.openUrl);
            // Unknown fields are written after the known ones, whatever order they arrived in.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CommerceStickerUnlockStruct decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag() returns -1 at the end of this message; if a tag repeats, the later value
            // overwrites the earlier one.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.web_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.open_url(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    /**
     * Builder fields use the snake_case wire names, while the message fields use camelCase;
     * newBuilder() and build() map between them.
     */
    public static final class Builder extends Message.Builder<CommerceStickerUnlockStruct, Builder> {
        public String desc;

        public String web_url;

        public String open_url;

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder web_url(String web_url) {
            this.web_url = web_url;
            return this;
        }

        public Builder open_url(String open_url) {
            this.open_url = open_url;
            return this;
        }

        @Override
        public CommerceStickerUnlockStruct build() {
            return new CommerceStickerUnlockStruct(desc, web_url, open_url, super.buildUnknownFields());
        }
    }
}
