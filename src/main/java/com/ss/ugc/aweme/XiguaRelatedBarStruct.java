/*
 * Holds eight optional fields that can be filled from JSON through Gson, using the snake_case keys
 * in @SerializedName, or from protobuf bytes through the Wire ADAPTER, using tags 1 to 8. Decoding
 * goes through the nested adapter, which fills a Builder tag by tag and then calls build().
 * newBuilder() copies a message back into a Builder. Every field is nullable: a null field is left
 * out of the encoding and of toString, and adds 0 to hashCode. Bytes read under unrecognized tags
 * are kept in unknownFields and written back after the known fields on encode.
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

public final class XiguaRelatedBarStruct extends Message<XiguaRelatedBarStruct, XiguaRelatedBarStruct.Builder> {
    /**
     * The one adapter that encodes and decodes this type; every constructor hands it to Message
     * through super.
     */
    public static final ProtoAdapter<XiguaRelatedBarStruct> ADAPTER = new ProtoAdapter_XiguaRelatedBarStruct();

    private static final long serialVersionUID = 0L;

    /**
     * Each field carries two names, the JSON key for Gson and the protobuf tag for Wire, and data
     * written under the old name or tag no longer maps to the field once either one is changed.
     */
    @SerializedName("id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public String id;

    @SerializedName("icon")
    @WireField(adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER", tag = 2)
    public UrlModel icon;

    @SerializedName("title")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public String title;

    @SerializedName("open_url")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public String openUrl;

    /**
     * Boxed so that null can mean the tag was absent, which a plain int could not express.
     */
    @SerializedName("type")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public Integer type;

    @SerializedName("open_app_schema")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public String openAppSchema;

    @SerializedName("right_desc")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public String rightDesc;

    @SerializedName("jump_confirm_title")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public String jumpConfirmTitle;

    /**
     * Leaves every field null and no unknown bytes.
     */
    public XiguaRelatedBarStruct() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public XiguaRelatedBarStruct(String id, UrlModel icon, String title, String openUrl, Integer type, String openAppSchema, String rightDesc, String jumpConfirmTitle) {
        this(id, icon, title, openUrl, type, openAppSchema, rightDesc, jumpConfirmTitle, ByteString.EMPTY);
    }

    /**
     * Stores the given references as they are; build() reaches this constructor with the bytes
     * gathered for unrecognized tags, so they survive a decode and re-encode.
     */
    public XiguaRelatedBarStruct(String id, UrlModel icon, String title, String openUrl, Integer type, String openAppSchema, String rightDesc, String jumpConfirmTitle, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.openUrl = openUrl;
        this.type = type;
        this.openAppSchema = openAppSchema;
        this.rightDesc = rightDesc;
        this.jumpConfirmTitle = jumpConfirmTitle;
    }

    @Override
    public Builder newBuilder() {
        // The Builder uses snake_case names for the same fields, so each copy here must stay
        // paired with the matching argument in Builder.build().
        Builder builder = new Builder();
        builder.id = id;
        builder.icon = icon;
        builder.title = title;
        builder.open_url = openUrl;
        builder.type = type;
        builder.open_app_schema = openAppSchema;
        builder.right_desc = rightDesc;
        builder.jump_confirm_title = jumpConfirmTitle;
        // Without this copy, a message rebuilt from its builder would silently drop the bytes of
        // any unrecognized tags.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof XiguaRelatedBarStruct)) return false;
        XiguaRelatedBarStruct o = (XiguaRelatedBarStruct) other;
        // Unknown bytes are compared first, so two messages with equal known fields but different
        // unrecognized data are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(icon, o.icon)
                && Internal.equals(title, o.title)
                && Internal.equals(openUrl, o.openUrl)
                && Internal.equals(type, o.type)
                && Internal.equals(openAppSchema, o.openAppSchema)
                && Internal.equals(rightDesc, o.rightDesc)
                && Internal.equals(jumpConfirmTitle, o.jumpConfirmTitle);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a hash that really works out to 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash. With only id set, the
            // result is (u*37 + h)*37^7, where u is the unknown-field hash and h is the hash of
            // id.
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (icon != null ? icon.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (openUrl != null ? openUrl.hashCode() : 0);
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (openAppSchema != null ? openAppSchema.hashCode() : 0);
            result = result * 37 + (rightDesc != null ? rightDesc.hashCode() : 0);
            result = result * 37 + (jumpConfirmTitle != null ? jumpConfirmTitle.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Every present field is appended with a leading ", ", so the first two characters are
        // always a separator that gets replaced below.
        if (id != null) builder.append(", id=").append(id);
        if (icon != null) builder.append(", icon=").append(icon);
        if (title != null) builder.append(", title=").append(title);
        if (openUrl != null) builder.append(", open_url=").append(openUrl);
        if (type != null) builder.append(", type=").append(type);
        if (openAppSchema != null) builder.append(", open_app_schema=").append(openAppSchema);
        if (rightDesc != null) builder.append(", right_desc=").append(rightDesc);
        if (jumpConfirmTitle != null) builder.append(", jump_confirm_title=").append(jumpConfirmTitle);
        // Swaps the leading ", " for the class prefix. With no fields set the builder is empty,
        // StringBuilder.replace clamps the end to length 0, and the result is
        // "XiguaRelatedBarStruct{}".
        return builder.replace(0, 2, "XiguaRelatedBarStruct{").append('}').toString();
    }

    private static final class ProtoAdapter_XiguaRelatedBarStruct extends ProtoAdapter<XiguaRelatedBarStruct> {
        public ProtoAdapter_XiguaRelatedBarStruct() {
            // LENGTH_DELIMITED is the wire type this message has when it is nested inside another
            // message as a field.
            super(FieldEncoding.LENGTH_DELIMITED, XiguaRelatedBarStruct.class);
        }

        @Override
        public int encodedSize(XiguaRelatedBarStruct value) {
            // Must add up exactly what encode writes, since a parent message writes this size as
            // the length prefix; a field added to encode but not here would corrupt the framing.
            // Null fields count 0.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + UrlModel.ADAPTER.encodedSizeWithTag(2, value.icon)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.title)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.openUrl)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.openAppSchema)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.rightDesc)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.jumpConfirmTitle)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, XiguaRelatedBarStruct value) throws IOException {
            // Writes tags in ascending order 1 to 8; a null value produces no bytes for its tag.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            UrlModel.ADAPTER.encodeWithTag(writer, 2, value.icon);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.openUrl);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.type);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.openAppSchema);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.rightDesc);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.jumpConfirmTitle);
            // Raw bytes of unrecognized tags are appended last, unchanged.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public XiguaRelatedBarStruct decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message's bytes end, so that nextTag stops at this
            // message's boundary and endMessage can check it.
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A tag that appears twice keeps only its last value, because each setter
                        // overwrites.
                        builder.id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.icon(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.title(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.open_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.open_app_schema(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.right_desc(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.jump_confirm_title(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire type and stored
                        // under its number, instead of being rejected.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    /**
     * Mutable staging object that decode and newBuilder fill; nothing is checked before build(),
     * so every field may stay null.
     */
    public static final class Builder extends Message.Builder<XiguaRelatedBarStruct, Builder> {
        public String id;

        public UrlModel icon;

        public String title;

        public String open_url;

        public Integer type;

        public String open_app_schema;

        public String right_desc;

        public String jump_confirm_title;

        public Builder() {
        }

        /**
         * Each setter returns this so calls can be chained.
         */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder icon(UrlModel icon) {
            this.icon = icon;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder open_url(String open_url) {
            this.open_url = open_url;
            return this;
        }

        public Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public Builder open_app_schema(String open_app_schema) {
            this.open_app_schema = open_app_schema;
            return this;
        }

        public Builder right_desc(String right_desc) {
            this.right_desc = right_desc;
            return this;
        }

        public Builder jump_confirm_title(String jump_confirm_title) {
            this.jump_confirm_title = jump_confirm_title;
            return this;
        }

        @Override
        public XiguaRelatedBarStruct build() {
            // Passes the fields in constructor order; open_url, open_app_schema, right_desc and
            // jump_confirm_title land in the camelCase message fields.
            return new XiguaRelatedBarStruct(id, icon, title, open_url, type, open_app_schema, right_desc, jump_confirm_title, buildUnknownFields());
        }
    }
}
