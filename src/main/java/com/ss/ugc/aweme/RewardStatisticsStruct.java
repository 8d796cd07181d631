/*
 * Represents a reward statistics entry as a Wire protobuf message whose six fields, tagged 1 to 6,
 * are also mapped to snake_case JSON keys for Gson. Decoding fills the nested Builder tag by tag,
 * and build() hands it the collected unknown bytes. Encoding writes the same six fields in tag
 * order and then those bytes, so unrecognised data survives a round trip. equals and hashCode
 * include the unknown bytes, while toString lists only the non-null known fields.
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

public final class RewardStatisticsStruct extends Message<RewardStatisticsStruct, RewardStatisticsStruct.Builder> {
    /**
     * Handed to Message by each constructor; the adapter hard-codes tags 1 to 6, so any tag change
     * in the WireField annotations must be repeated in encodedSize, encode and decode.
     */
    public static final ProtoAdapter<RewardStatisticsStruct> ADAPTER = new ProtoAdapter_RewardStatisticsStruct();

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("type")
    public Integer type;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("status")
    public Integer status;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("result")
    public String result;

    @WireField(
            tag = 4,
            adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
    )
    @SerializedName("icon")
    public UrlModel icon;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("schema")
    public String schema;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("task_type")
    public String taskType;

    /**
     * No-argument form with every field null and no unknown bytes, which Gson can use before it
     * sets fields by reflection.
     */
    public RewardStatisticsStruct() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public RewardStatisticsStruct(Integer type, Integer status, String result,
                                  UrlModel icon, String schema, String task_type) {
        this(type, status, result, icon, schema, task_type, ByteString.EMPTY);
    }

    /**
     * Stores each argument by reference without checks; the six-argument form passes
     * ByteString.EMPTY here.
     */
    public RewardStatisticsStruct(Integer type, Integer status, String result,
                                  UrlModel icon, String schema, String task_type,
                                  ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.type = type;
        this.status = status;
        this.result = result;
        this.icon = icon;
        this.schema = schema;
        this.taskType = task_type;
    }

    /**
     * Copies field references and unknown bytes into a new Builder, so build() with no edits
     * returns an equal message that shares the same UrlModel icon.
     */
    @Override
    public RewardStatisticsStruct.Builder newBuilder() {
        RewardStatisticsStruct.Builder builder = new RewardStatisticsStruct.Builder();
        builder.type = type;
        builder.status = status;
        builder.result = result;
        builder.icon = icon;
        builder.schema = schema;
        builder.task_type = taskType;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RewardStatisticsStruct)) return false;
        RewardStatisticsStruct o = (RewardStatisticsStruct) other;
        // Unknown bytes are compared first, so two instances with identical known fields but
        // different unrecognised data are unequal; nulls on both sides count as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(type, o.type)
                && Internal.equals(status, o.status)
                && Internal.equals(result, o.result)
                && Internal.equals(icon, o.icon)
                && Internal.equals(schema, o.schema)
                && Internal.equals(taskType, o.taskType);
    }

    @Override
    public int hashCode() {
        // Caches the hash in Message's hashCode field and treats 0 as not computed, so a true hash
        // of 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (type != null ? type.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            // The local result shadows the field here, so this.result is required; a plain result
            // would name the running int total, not the String field.
            result = result * 37 + (this.result != null ? this.result.hashCode() : 0);
            result = result * 37 + (icon != null ? icon.hashCode() : 0);
            result = result * 37 + (schema != null ? schema.hashCode() : 0);
            result = result * 37 + (taskType != null ? taskType.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (type != null) builder.append(", type=").append(type);
        if (status != null) builder.append(", status=").append(status);
        if (result != null) builder.append(", result=").append(result);
        if (icon != null) builder.append(", icon=").append(icon);
        if (schema != null) builder.append(", schema=").append(schema);
        if (taskType != null) builder.append(", task_type=").append(taskType);
        // Each non-null field adds a leading ", " that replace(0, 2, ...) overwrites with the
        // prefix: status=2 and result "ok" give RewardStatisticsStruct{status=2, result=ok}, and
        // with every field null the empty builder yields RewardStatisticsStruct{}.
        return builder.replace(0, 2, "RewardStatisticsStruct{").append('}').toString();
    }

    /**
     * Public proto-named fields filled by decode or copied by newBuilder; setters overwrite and
     * return this, so a repeated tag during decode keeps its last value.
     */
    public static final class Builder extends Message.Builder<RewardStatisticsStruct, RewardStatisticsStruct.Builder> {
        public Integer type;

        public Integer status;

        public String result;

        public UrlModel icon;

        public String schema;

        public String task_type;

        public RewardStatisticsStruct.Builder type(Integer type) {
            this.type = type;
            return this;
        }

        public RewardStatisticsStruct.Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public RewardStatisticsStruct.Builder result(String result) {
            this.result = result;
            return this;
        }

        public RewardStatisticsStruct.Builder icon(UrlModel icon) {
            this.icon = icon;
            return this;
        }

        public RewardStatisticsStruct.Builder schema(String schema) {
            this.schema = schema;
            return this;
        }

        public RewardStatisticsStruct.Builder task_type(String task_type) {
            this.task_type = task_type;
            return this;
        }

        /**
         * Performs no validation, so any field may be null; buildUnknownFields gathers the unknown
         * fields added during decode into the ByteString the message keeps.
         */
        @Override
        public RewardStatisticsStruct build() {
            return new RewardStatisticsStruct(type, status, result, icon, schema, task_type,
                    super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_RewardStatisticsStruct extends ProtoAdapter<RewardStatisticsStruct> {
        public ProtoAdapter_RewardStatisticsStruct() {
            super(FieldEncoding.LENGTH_DELIMITED, RewardStatisticsStruct.class);
        }

        @Override
        public int encodedSize(RewardStatisticsStruct value) {
            // Must equal the bytes encode writes, since Wire relies on it for length prefixes;
            // null fields cost nothing, so a message with only status=2 is 2 bytes: one key byte
            // for tag 2 and one varint byte for the value.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.status)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.result)
                    + UrlModel.ADAPTER.encodedSizeWithTag(4, value.icon)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.schema)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.taskType)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RewardStatisticsStruct value) throws IOException {
            // Fields are written in tag order, with nulls skipped by encodeWithTag, and then the
            // raw unknown bytes follow, so re-encoding a decoded message keeps data from tags this
            // class lacks.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.result);
            UrlModel.ADAPTER.encodeWithTag(writer, 4, value.icon);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.schema);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.taskType);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RewardStatisticsStruct decode(ProtoReader reader) throws IOException {
            RewardStatisticsStruct.Builder builder = new RewardStatisticsStruct.Builder();
            // beginMessage limits reading to this message and returns the token that endMessage
            // needs to restore the outer limit, so both calls stay paired around the loop, which
            // ends when nextTag returns -1.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.status(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.result(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.icon(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.schema(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.task_type(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unknown tag has its wire type peeked and its raw value read with a
                        // matching adapter, so the value is kept rather than the decode failing.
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
