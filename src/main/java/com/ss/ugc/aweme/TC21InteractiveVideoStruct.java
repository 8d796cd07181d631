/*
 * Models a protobuf message with five optional scalar fields (three strings, a 64-bit delay and
 * two more strings) that also carries Gson JSON names. A message is built either directly through
 * the constructors or through the Builder, whose snake_case fields and setters mirror the message
 * fields. The nested adapter encodes fields 1 to 5 in tag order and then appends any preserved
 * unknown bytes. On decoding it fills a fresh Builder one tag at a time, then calls build() when
 * the message ends. Every field may be null, and nothing in the shown code requires any of them.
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

public final class TC21InteractiveVideoStruct extends Message<TC21InteractiveVideoStruct, TC21InteractiveVideoStruct.Builder> {
    public static final ProtoAdapter<TC21InteractiveVideoStruct> ADAPTER = new ProtoAdapter_TC21InteractiveVideoStruct();

    private static final long serialVersionUID = 0L;

    /**
     * Field 1, a string; null when the message did not carry it.
     */
    @com.google.gson.annotations.SerializedName("activity_id")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public String activityId;

    @com.google.gson.annotations.SerializedName("schema_url")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public String schemaUrl;

    /**
     * Field 3, encoded as INT64, boxed so that "absent" (null) can be told apart from 0.
     */
    @com.google.gson.annotations.SerializedName("show_delay_time")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 3
    )
    public Long showDelayTime;

    @com.google.gson.annotations.SerializedName("tag_text")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public String tagText;

    @com.google.gson.annotations.SerializedName("extra")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public String extra;

    /**
     * Leaves all five fields null and has no unknown fields.
     */
    public TC21InteractiveVideoStruct() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public TC21InteractiveVideoStruct(String activityId, String schemaUrl, Long showDelayTime, String tagText, String extra) {
        this(activityId, schemaUrl, showDelayTime, tagText, extra, ByteString.EMPTY);
    }

    /**
     * Stores the values as given, with no checks, so any field may be null.
     */
    public TC21InteractiveVideoStruct(String activityId, String schemaUrl, Long showDelayTime, String tagText, String extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.activityId = activityId;
        this.schemaUrl = schemaUrl;
        this.showDelayTime = showDelayTime;
        this.tagText = tagText;
        this.extra = extra;
    }

    /**
     * Copies each field and the unknown bytes into a new Builder, so changing the builder leaves
     * this message as it was.
     */
    public TC21InteractiveVideoStruct.Builder newBuilder() {
        TC21InteractiveVideoStruct.Builder builder = new TC21InteractiveVideoStruct.Builder();
        builder.activity_id = this.activityId;
        builder.schema_url = this.schemaUrl;
        builder.show_delay_time = this.showDelayTime;
        builder.tag_text = this.tagText;
        builder.extra = this.extra;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof TC21InteractiveVideoStruct)) {
            return false;
        } else {
            TC21InteractiveVideoStruct other = (TC21InteractiveVideoStruct) object;
            // Uses null-tolerant comparison on each field, and also compares unknown fields, so
            // extra unrecognised bytes make two messages unequal.
            return this.unknownFields().equals(other.unknownFields()) && Internal.equals(this.activityId, other.activityId) && Internal.equals(this.schemaUrl, other.schemaUrl) && Internal.equals(this.showDelayTime, other.showDelayTime) && Internal.equals(this.tagText, other.tagText) && Internal.equals(this.extra, other.extra);
        }
    }

    @Override
    public int hashCode() {
        // The cached value 0 means "not computed", so a hash that works out to 0 is recomputed on
        // every call.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            // Folds each field into a running value with multiplier 37, and a null field counts as
            // 0; for example, unknown hash 1 with only field 1 set to a string hashing to 4 gives
            // 1*37+4 = 41, then 41*37 = 1517, and so on through the three remaining fields.
            int result = this.unknownFields().hashCode();
            result = (result * 37 + ((this.activityId != null) ? this.activityId.hashCode() : 0));
            result = (result * 37 + ((this.schemaUrl != null) ? this.schemaUrl.hashCode() : 0));
            result = (result * 37 + ((this.showDelayTime != null) ? this.showDelayTime.hashCode() : 0));
            result = (result * 37 + ((this.tagText != null) ? this.tagText.hashCode() : 0));
            result = (result * 37 + ((this.extra != null) ? this.extra.hashCode() : 0));
            this.hashCode = hashCode = result;
        }

        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null fields are printed, each with a leading ", ".
        if (this.activityId != null) {
            builder.append(", activity_id=");
            builder.append(this.activityId);
        }

        if (this.schemaUrl != null) {
            builder.append(", schema_url=");
            builder.append(this.schemaUrl);
        }

        if (this.showDelayTime != null) {
            builder.append(", show_delay_time=");
            builder.append(this.showDelayTime);
        }

        if (this.tagText != null) {
            builder.append(", tag_text=");
            builder.append(this.tagText);
        }

        if (this.extra != null) {
            builder.append(", extra=");
            builder.append(this.extra);
        }

        // Replaces the leading ", " of the first printed field with the class prefix; when every
        // field is null the result is just "TC21InteractiveVideoStruct{}".
        return builder.replace(0, 2, "TC21InteractiveVideoStruct{").append('}').toString();
    }

    private static final class ProtoAdapter_TC21InteractiveVideoStruct extends ProtoAdapter<TC21InteractiveVideoStruct> {
        public ProtoAdapter_TC21InteractiveVideoStruct() {
            super(FieldEncoding.LENGTH_DELIMITED, TC21InteractiveVideoStruct.class);
        }

        public int encodedSize(TC21InteractiveVideoStruct value) {
            // Sums the tagged size of each field plus the raw unknown bytes; this must stay in
            // step with encode() or the length prefix written for this message will be wrong.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.activityId) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.schemaUrl) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.showDelayTime) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.tagText) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.extra) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, TC21InteractiveVideoStruct value) throws IOException {
            // Fields are written in tag order 1 to 5, then the unknown bytes are appended
            // unchanged.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.activityId);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.schemaUrl);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.showDelayTime);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.tagText);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.extra);
            writer.writeBytes(value.unknownFields());
        }

        public TC21InteractiveVideoStruct decode(ProtoReader reader) throws IOException {
            TC21InteractiveVideoStruct.Builder builder = new TC21InteractiveVideoStruct.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // -1 from nextTag() means the message's bytes are used up, so the builder is
                // completed and returned.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // Each case calls the builder setter, so if a tag appears more than once
                        // the last value read wins.
                        builder.activity_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.schema_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Field 3 must be read with the same INT64 adapter used to write it, or
                        // the value will be misread.
                        builder.show_delay_time(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.tag_text(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.extra(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Any tag outside 1 to 5 is read raw by its wire encoding and stored, so it
                    // survives re-encoding even though this class cannot interpret it.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }
    }

    /**
     * Mutable holder used both by callers and by decode(); its setters return the builder so calls
     * can be chained.
     */
    public static final class Builder extends Message.Builder<TC21InteractiveVideoStruct, TC21InteractiveVideoStruct.Builder> {
        public String activity_id;

        public String schema_url;

        public Long show_delay_time;

        public String tag_text;

        public String extra;

        public TC21InteractiveVideoStruct.Builder activity_id(String activity_id) {
            this.activity_id = activity_id;
            return this;
        }

        public TC21InteractiveVideoStruct.Builder schema_url(String schema_url) {
            this.schema_url = schema_url;
            return this;
        }

        public TC21InteractiveVideoStruct.Builder show_delay_time(Long show_delay_time) {
            this.show_delay_time = show_delay_time;
            return this;
        }

        public TC21InteractiveVideoStruct.Builder tag_text(String tag_text) {
            this.tag_text = tag_text;
            return this;
        }

        public TC21InteractiveVideoStruct.Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        /**
         * Passes the current field values and the collected unknown fields to the full
         * constructor; no field is required, so an empty builder yields a message with every field
         * null.
         */
        public TC21InteractiveVideoStruct build() {
            return new TC21InteractiveVideoStruct(this.activity_id, this.schema_url, this.show_delay_time, this.tag_text, this.extra, this.buildUnknownFields());
        }
    }
}
