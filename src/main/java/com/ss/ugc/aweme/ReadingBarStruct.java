/*
 * Holds one reading bar record as a Wire protobuf message that Gson can also fill, using the
 * snake_case JSON keys given in the SerializedName annotations. Values enter through the
 * constructors, through the Builder, or through the nested adapter's decode, which reads tagged
 * fields from a ProtoReader into a Builder and then calls build. Encoding runs the other way:
 * encodedSize and encode walk the same twelve tags in order and then append any unknown fields
 * kept from decoding. newBuilder and build copy every field between the message and its Builder,
 * so a change is made by copying, editing the Builder and building again.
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

public final class ReadingBarStruct extends Message<ReadingBarStruct, ReadingBarStruct.Builder> {
    /**
     * A single adapter instance, handed to the superclass by each constructor so the message
     * encodes itself through it; the annotation on icon names UrlModel's adapter in the same
     * Class#ADAPTER form.
     */
    public static final ProtoAdapter<ReadingBarStruct> ADAPTER = new ProtoAdapter_ReadingBarStruct();

    private static final long serialVersionUID = 0L;

    /**
     * Tag numbers fix each field's position on the wire, and encodedSize, encode and decode all
     * repeat them by hand, so a tag must be kept the same in all four places; build copies id as
     * it is, null included, whatever the label says.
     */
    @SerializedName("id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public String id;

    /**
     * A nested message, sized, written and read through UrlModel's own adapter rather than the
     * string adapter used by the other eleven fields.
     */
    @SerializedName("icon")
    @WireField(
            tag = 2,
            adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
    )
    public UrlModel icon;

    @SerializedName("title")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public String title;

    @SerializedName("open_url")
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public String openUrl;

    @SerializedName("web_url")
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String webUrl;

    @SerializedName("extra")
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String extra;

    @SerializedName("open_app_schema")
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String openAppSchema;

    @SerializedName("ab_param")
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String abParam;

    @SerializedName("tag")
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String tag;

    @SerializedName("prefix")
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String prefix;

    @SerializedName("font_color")
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String fontColor;

    @SerializedName("background_color")
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String backgroundColor;

    /**
     * The no-argument form leaves every field null with no unknown fields; Gson can construct
     * through it and then set the fields by reflection.
     */
    public ReadingBarStruct() {
        super(ADAPTER, ByteString.EMPTY);
    }

    /**
     * Delegates with an empty unknown-field set, so a message built this way equals a decoded one
     * only if the decoded bytes held no unrecognized tags.
     */
    public ReadingBarStruct(String id, UrlModel icon, String title, String open_url, String web_url, String extra, String open_app_schema, String ab_param, String tag, String prefix, String font_color, String background_color) {
        this(id, icon, title, open_url, web_url, extra, open_app_schema, ab_param, tag, prefix, font_color, background_color, ByteString.EMPTY);
    }

    /**
     * Parameters arrive in tag order 1 to 12 and are stored without validation; unknownFields
     * carries the bytes of tags this class doesn't recognize, so they survive a decode and
     * re-encode.
     */
    public ReadingBarStruct(String id, UrlModel icon, String title, String open_url, String web_url, String extra, String open_app_schema, String ab_param, String tag, String prefix, String font_color, String background_color, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.openUrl = open_url;
        this.webUrl = web_url;
        this.extra = extra;
        this.openAppSchema = open_app_schema;
        this.abParam = ab_param;
        this.tag = tag;
        this.prefix = prefix;
        this.fontColor = font_color;
        this.backgroundColor = background_color;
    }

    /**
     * Copies the camelCase message fields into the Builder's snake_case fields and carries over
     * the unknown fields, so build on an untouched Builder yields a message equal to this one.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = id;
        builder.icon = icon;
        builder.title = title;
        builder.open_url = openUrl;
        builder.web_url = webUrl;
        builder.extra = extra;
        builder.open_app_schema = openAppSchema;
        builder.ab_param = abParam;
        builder.tag = tag;
        builder.prefix = prefix;
        builder.font_color = fontColor;
        builder.background_color = backgroundColor;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Compares the unknown-field bytes first, then each field with Internal.equals, which treats
     * two nulls as equal; an instance of any other class never matches, even with the same values.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ReadingBarStruct)) return false;
        ReadingBarStruct o = (ReadingBarStruct) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(id, o.id)
                && Internal.equals(icon, o.icon)
                && Internal.equals(title, o.title)
                && Internal.equals(openUrl, o.openUrl)
                && Internal.equals(webUrl, o.webUrl)
                && Internal.equals(extra, o.extra)
                && Internal.equals(openAppSchema, o.openAppSchema)
                && Internal.equals(abParam, o.abParam)
                && Internal.equals(tag, o.tag)
                && Internal.equals(prefix, o.prefix)
                && Internal.equals(fontColor, o.fontColor)
                && Internal.equals(backgroundColor, o.backgroundColor);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field; a computed value of 0 looks the
        // same as not yet computed, so it is recalculated on every call.
        int result = hashCode;
        if (result == 0) {
            // Starts from the unknown-field hash and folds in each field as result * 37 +
            // fieldHash, with null adding 0 and int overflow wrapping; for example, a seed of 1
            // and an id hash of 5 give 42 before icon is added.
            result = unknownFields().hashCode();
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (icon != null ? icon.hashCode() : 0);
            result = result * 37 + (title != null ? title.hashCode() : 0);
            result = result * 37 + (openUrl != null ? openUrl.hashCode() : 0);
            result = result * 37 + (webUrl != null ? webUrl.hashCode() : 0);
            result = result * 37 + (extra != null ? extra.hashCode() : 0);
            result = result * 37 + (openAppSchema != null ? openAppSchema.hashCode() : 0);
            result = result * 37 + (abParam != null ? abParam.hashCode() : 0);
            result = result * 37 + (tag != null ? tag.hashCode() : 0);
            result = result * 37 + (prefix != null ? prefix.hashCode() : 0);
            result = result * 37 + (fontColor != null ? fontColor.hashCode() : 0);
            result = result * 37 + (backgroundColor != null ? backgroundColor.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each non-null field is appended as ", name=value" under its wire name rather than its
        // Java name.
        StringBuilder builder = new StringBuilder();
        if (id != null) builder.append(", id=").append(id);
        if (icon != null) builder.append(", icon=").append(icon);
        if (title != null) builder.append(", title=").append(title);
        if (openUrl != null) builder.append(", open_url=").append(openUrl);
        if (webUrl != null) builder.append(", web_url=").append(webUrl);
        if (extra != null) builder.append(", extra=").append(extra);
        if (openAppSchema != null) builder.append(", open_app_schema=").append(openAppSchema);
        if (abParam != null) builder.append(", ab_param=").append(abParam);
        if (tag != null) builder.append(", tag=").append(tag);
        if (prefix != null) builder.append(", prefix=").append(prefix);
        if (fontColor != null) builder.append(", font_color=").append(fontColor);
        if (backgroundColor != null) builder.append(", background_color=").append(backgroundColor);
        // The first two characters are swapped for the class prefix: id "a" and title "b" build ",
        // id=a, title=b", which becomes "ReadingBarStruct{id=a, title=b}"; with every field null
        // the buffer is empty, replace clamps its end to 0, and the result is
        // "ReadingBarStruct{}".
        return builder.replace(0, 2, "ReadingBarStruct{").append('}').toString();
    }

    /**
     * Declares length-delimited encoding, the protobuf wire type for a message nested inside
     * another; the three methods below must agree on each field's tag and adapter.
     */
    private static final class ProtoAdapter_ReadingBarStruct extends ProtoAdapter<ReadingBarStruct> {
        public ProtoAdapter_ReadingBarStruct() {
            super(FieldEncoding.LENGTH_DELIMITED, ReadingBarStruct.class);
        }

        @Override
        public int encodedSize(ReadingBarStruct value) {
            // The sum must equal exactly the bytes that encode writes, because this size becomes
            // the length prefix when the message is nested; a field written in encode but left out
            // here would break that framing.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                    + UrlModel.ADAPTER.encodedSizeWithTag(2, value.icon)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.title)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.openUrl)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.webUrl)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.extra)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.openAppSchema)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.abParam)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.tag)
                    + ProtoAdapter.STRING.encodedSizeWithTag(10, value.prefix)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.fontColor)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.backgroundColor)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ReadingBarStruct value) throws IOException {
            // Writes the fields in ascending tag order, followed by the raw unknown-field bytes,
            // so a message that was decoded and then re-encoded keeps the tags it doesn't know,
            // placed after the known ones.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            UrlModel.ADAPTER.encodeWithTag(writer, 2, value.icon);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.openUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.webUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.extra);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.openAppSchema);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.abParam);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.tag);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.prefix);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.fontColor);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.backgroundColor);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ReadingBarStruct decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and the matching endMessage(token) mark the bounds of this message's
            // bytes; nextTag returns -1 at that bound, which ends the loop.
            long token = reader.beginMessage();
            // Tags may arrive in any order, and a tag seen twice overwrites the earlier value,
            // since each case calls a plain setter.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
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
                        builder.web_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.extra(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.open_app_schema(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.ab_param(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.tag(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.prefix(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.font_color(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.background_color(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unrecognized tag is read with the raw adapter for its wire type and
                        // stored on the Builder, which hands the collected fields back as bytes
                        // for unknownFields.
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
     * A mutable staging object whose public snake_case fields mirror the message; the setters
     * return this for chaining, and decode fills it one tag at a time.
     */
    public static final class Builder extends Message.Builder<ReadingBarStruct, Builder> {
        public String id;

        public UrlModel icon;

        public String title;

        public String open_url;

        public String web_url;


        public String extra;

        public String open_app_schema;

        public String ab_param;

        public String tag;

        public String prefix;

        public String font_color;

        public String background_color;

        public Builder() {
        }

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

        public Builder web_url(String web_url) {
            this.web_url = web_url;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder open_app_schema(String open_app_schema) {
            this.open_app_schema = open_app_schema;
            return this;
        }

        public Builder ab_param(String ab_param) {
            this.ab_param = ab_param;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder prefix(String prefix) {
            this.prefix = prefix;
            return this;
        }

        public Builder font_color(String font_color) {
            this.font_color = font_color;
            return this;
        }

        public Builder background_color(String background_color) {
            this.background_color = background_color;
            return this;
        }

        @Override
        public ReadingBarStruct build() {
            // Passes every field unchanged, nulls included, along with the unknown fields gathered
            // so far as a ByteString.
            return new ReadingBarStruct(id, icon, title, open_url, web_url, extra, open_app_schema, ab_param, tag, prefix, font_color, background_color, super.buildUnknownFields());
        }
    }
}
