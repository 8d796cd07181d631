/*
 * Models a sticker pendant as a protobuf message with six optional fields. The nested adapter
 * reads and writes the wire form, and @SerializedName maps the fields to JSON keys. Decoding fills
 * a Builder tag by tag and ends in build(), which calls the seven-argument constructor; encoding
 * writes tags 1 to 6 in order, then the preserved unknown bytes. newBuilder() reverses build() by
 * copying fields and unknown bytes into a fresh Builder. A new field has to be added to the
 * constructors, newBuilder, equals, hashCode, toString, both adapter size and encode methods, the
 * decode switch and the Builder.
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

public final class StickerPendantStruct extends Message<StickerPendantStruct, StickerPendantStruct.Builder> {
    public static final ProtoAdapter<StickerPendantStruct> ADAPTER = new ProtoAdapter_StickerPendantStruct();
    private static final long serialVersionUID = 0;
    /**
     * Fields are declared alphabetically by JSON key, but wire tags run 1 to 6 in the
     * constructor's argument order: stickerType, link, title, stickerId, iconUrl, openUrl.
     */
    @SerializedName("icon_url")
    @WireField(
            adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER",
            tag = 5
    )
    public UrlModel iconUrl;
    @SerializedName("link")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public String link;
    @SerializedName("open_url")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public String openUrl;
    @SerializedName("sticker_id")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public String stickerId;
    /**
     * Boxed so that an absent value stays null: toString then omits it and encode writes no tag-1
     * record.
     */
    @SerializedName("sticker_type")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 1
    )
    public Integer stickerType;
    @SerializedName("title")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public String title;
    public StickerPendantStruct() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public StickerPendantStruct(Integer stickerType, String link, String title, String stickerId, UrlModel iconUrl, String openUrl) {
        this(stickerType, link, title, stickerId, iconUrl, openUrl, ByteString.EMPTY);
    }

    /**
     * unknownFields holds tags the decoder did not recognise, so encode can write them back
     * unchanged.
     */
    public StickerPendantStruct(Integer stickerType, String link, String title, String stickerId, UrlModel iconUrl, String openUrl, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.stickerType = stickerType;
        this.link = link;
        this.title = title;
        this.stickerId = stickerId;
        this.iconUrl = iconUrl;
        this.openUrl = openUrl;
    }

    @Override
    public StickerPendantStruct.Builder newBuilder() {
        // Assigns references, so the builder shares this message's UrlModel instance; the strings
        // and Integer are immutable.
        StickerPendantStruct.Builder builder = new StickerPendantStruct.Builder();
        builder.sticker_type = this.stickerType;
        builder.link = this.link;
        builder.title = this.title;
        builder.sticker_id = this.stickerId;
        builder.icon_url = this.iconUrl;
        builder.open_url = this.openUrl;
        // Carrying the unknown bytes lets build() on an untouched builder return a message equal
        // to this one, since equals compares them too.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof StickerPendantStruct)) {
            return false;
        } else {
            StickerPendantStruct o = (StickerPendantStruct) other;
            // Unknown bytes count toward equality, so messages with the same six fields but
            // different preserved unknown tags are unequal; Internal.equals treats two nulls as
            // equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.stickerType, o.stickerType) && Internal.equals(this.link, o.link) && Internal.equals(this.title, o.title) && Internal.equals(this.stickerId, o.stickerId) && Internal.equals(this.iconUrl, o.iconUrl) && Internal.equals(this.openUrl, o.openUrl);
        }
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not computed yet. A public field
        // reassigned after the first call is not reflected, and a hash that really is 0 is
        // recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step is result*37 plus the field's hash, with null counting 0 and int overflow
            // wrapping; if only stickerType is set, the result is its hash times 37^5 = 69343957
            // plus the unknown-bytes hash times 37^6.
            result = result * 37 + (this.stickerType != null ? this.stickerType.hashCode() : 0);
            result = result * 37 + (this.link != null ? this.link.hashCode() : 0);
            result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
            result = result * 37 + (this.stickerId != null ? this.stickerId.hashCode() : 0);
            result = result * 37 + (this.iconUrl != null ? this.iconUrl.hashCode() : 0);
            result = result * 37 + (this.openUrl != null ? this.openUrl.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.stickerType != null) {
            builder.append(", sticker_type=");
            builder.append(this.stickerType);
        }

        if (this.link != null) {
            builder.append(", link=");
            builder.append(this.link);
        }

        if (this.title != null) {
            builder.append(", title=");
            builder.append(this.title);
        }

        if (this.stickerId != null) {
            builder.append(", sticker_id=");
            builder.append(this.stickerId);
        }

        if (this.iconUrl != null) {
            builder.append(", icon_url=");
            builder.append(this.iconUrl);
        }

        if (this.openUrl != null) {
            builder.append(", open_url=");
            builder.append(this.openUrl);
        }

        // replace drops the leading ", " of the first piece and puts the prefix in its place: with
        // only title "Hi" set this gives StickerPendantStruct{title=Hi}, and with nothing set
        // replace clamps to the empty buffer, giving StickerPendantStruct{}.
        return builder.replace(0, 2, "StickerPendantStruct{").append('}').toString();
    }

    private static final class ProtoAdapter_StickerPendantStruct extends ProtoAdapter<StickerPendantStruct> {
        public ProtoAdapter_StickerPendantStruct() {
            super(FieldEncoding.LENGTH_DELIMITED, StickerPendantStruct.class);
        }

        @Override
        public int encodedSize(StickerPendantStruct value) {
            // Must equal, term for term, the bytes encode writes; a null field adds 0, and the
            // unknown bytes count at their raw size since encode copies them verbatim.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.stickerType) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.link) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.title) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.stickerId) + UrlModel.ADAPTER.encodedSizeWithTag(5, value.iconUrl) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.openUrl) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, StickerPendantStruct value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.stickerType);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.link);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.stickerId);
            UrlModel.ADAPTER.encodeWithTag(writer, 5, value.iconUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.openUrl);
            // Unknown fields go last as raw bytes that already include their own tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public StickerPendantStruct decode(ProtoReader reader) throws IOException {
            StickerPendantStruct.Builder builder = new StickerPendantStruct.Builder();
            // The token from beginMessage must go back to endMessage once nextTag returns -1,
            // which marks the end of this message.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // Tags may arrive in any order; a scalar tag seen twice overwrites the builder
                // field, so the last value wins.
                switch (tag) {
                    case 1:
                        builder.sticker_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.link(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.sticker_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.icon_url(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.open_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire type and
                        // kept on the builder rather than dropped.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }

            }
        }
    }

    /**
     * Mutable staging object whose snake_case fields mirror the JSON keys; each setter returns
     * this for chaining.
     */
    public static final class Builder extends Message.Builder<StickerPendantStruct, StickerPendantStruct.Builder> {
        public UrlModel icon_url;
        public String link;
        public String open_url;
        public String sticker_id;
        public Integer sticker_type;
        public String title;
        public StickerPendantStruct.Builder sticker_type(Integer sticker_type) {
            this.sticker_type = sticker_type;
            return this;
        }

        public StickerPendantStruct.Builder link(String link) {
            this.link = link;
            return this;
        }

        public StickerPendantStruct.Builder title(String title) {
            this.title = title;
            return this;
        }

        public StickerPendantStruct.Builder sticker_id(String sticker_id) {
            this.sticker_id = sticker_id;
            return this;
        }

        public StickerPendantStruct.Builder icon_url(UrlModel icon_url) {
            this.icon_url = icon_url;
            return this;
        }

        public StickerPendantStruct.Builder open_url(String open_url) {
            this.open_url = open_url;
            return this;
        }

        @Override
        public StickerPendantStruct build() {
            // buildUnknownFields gathers bytes copied in by newBuilder and any added during
            // decode.
            return new StickerPendantStruct(this.sticker_type, this.link, this.title, this.sticker_id, this.icon_url, this.open_url, this.buildUnknownFields());
        }
    }
}
