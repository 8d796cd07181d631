/*
 * Defines a Wire protobuf message carrying four optional 64-bit values and one repeated list of
 * 64-bit ids, with JSON key names supplied for Gson. The nested adapter serialises the fields by
 * tag and rebuilds messages through Builder, appending each decoded id to the builder's mutable
 * list. The message itself stores an immutable copy of that list, and newBuilder() hands back a
 * mutable copy, so changes made through a builder never reach an existing message. equals,
 * hashCode and toString dereference actionIds without a null check, so every constructor keeps
 * that field non-null.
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
import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class Condition extends Message<Condition, Condition.Builder> {
    public static final ProtoAdapter<Condition> ADAPTER = new ProtoAdapter_Condition();

    private static final long serialVersionUID = 0L;

    @SerializedName("from_time")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long fromTime;

    @SerializedName("to_time")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long toTime;

    /**
     * Repeated field: it is encoded as one tag-3 entry per element, and an empty list writes
     * nothing.
     */
    @SerializedName("action_ids")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REPEATED
    )
    public List<Long> actionIds;

    @SerializedName("action_type")
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long actionType;

    @SerializedName("preview_time")
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public Long previewTime;

    /**
     * Sets actionIds to an empty list rather than leaving it null, because equals, hashCode,
     * toString and the adapter all call methods on it directly.
     */
    public Condition() {
        super(ADAPTER, ByteString.EMPTY);
        this.actionIds = Collections.emptyList();
    }

    public Condition(Long fromTime, Long toTime, List<Long> actionIds, Long actionType, Long previewTime) {
        this(fromTime, toTime, actionIds, actionType, previewTime, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps the bytes of tags this class does not handle, so they are re-emitted on
     * encode.
     */
    public Condition(Long fromTime, Long toTime, List<Long> actionIds, Long actionType, Long previewTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.fromTime = fromTime;
        this.toTime = toTime;
        // Stores an immutable copy, so later changes to the caller's list or to a builder's list
        // do not alter this message.
        this.actionIds = Internal.immutableCopyOf("actionIds", actionIds);
        this.actionType = actionType;
        this.previewTime = previewTime;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.from_time = fromTime;
        builder.to_time = toTime;
        // Gives the builder its own mutable list, so calls such as action_ids.add() on it leave
        // this message's immutable list untouched.
        builder.action_ids = Internal.copyOf("actionIds", actionIds);
        builder.action_type = actionType;
        builder.preview_time = previewTime;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Condition)) return false;
        Condition o = (Condition) other;
        // Unknown bytes and list contents both take part in equality; lists holding the same ids
        // in a different order are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(fromTime, o.fromTime)
                && Internal.equals(toTime, o.toTime)
                && actionIds.equals(o.actionIds)
                && Internal.equals(actionType, o.actionType)
                && Internal.equals(previewTime, o.previewTime);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // genuine hash of 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (fromTime != null ? fromTime.hashCode() : 0);
            result = result * 37 + (toTime != null ? toTime.hashCode() : 0);
            // Unlike the scalar fields, this line has no null guard, so it relies on actionIds
            // never being null.
            result = result * 37 + actionIds.hashCode();
            result = result * 37 + (actionType != null ? actionType.hashCode() : 0);
            result = result * 37 + (previewTime != null ? previewTime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (fromTime != null) builder.append(", from_time=").append(fromTime);
        if (toTime != null) builder.append(", to_time=").append(toTime);
        // An empty list is left out, in the same way as null scalars; for example, toTime = 5
        // alone gives "Condition{to_time=5}".
        if (!actionIds.isEmpty()) builder.append(", action_ids=").append(actionIds);
        if (actionType != null) builder.append(", action_type=").append(actionType);
        if (previewTime != null) builder.append(", preview_time=").append(previewTime);
        return builder.replace(0, 2, "Condition{").append('}').toString();
    }

    private static final class ProtoAdapter_Condition extends ProtoAdapter<Condition> {
        public ProtoAdapter_Condition() {
            super(FieldEncoding.LENGTH_DELIMITED, Condition.class);
        }

        @Override
        public int encodedSize(Condition value) {
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.fromTime)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.toTime)
                    + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(3, value.actionIds)
                    + ProtoAdapter.INT64.encodedSizeWithTag(4, value.actionType)
                    + ProtoAdapter.INT64.encodedSizeWithTag(5, value.previewTime)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Condition value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.fromTime);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.toTime);
            ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 3, value.actionIds);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.actionType);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.previewTime);
            // Unknown fields are written last, after all the known tags.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Condition decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.from_time(ProtoAdapter.INT64.decode(reader)); break;
                    case 2: builder.to_time(ProtoAdapter.INT64.decode(reader)); break;
                    // Each tag-3 occurrence appends one id, so ids spread across the input build
                    // up in arrival order instead of overwriting one another.
                    case 3: builder.action_ids.add(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.action_type(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.preview_time(ProtoAdapter.INT64.decode(reader)); break;
                    // Any tag other than 1 to 5 is read using its own wire encoding and kept as an
                    // unknown field, rather than being dropped.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // build() copies the accumulated list into an immutable one.
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<Condition, Builder> {
        public Long from_time;

        public Long to_time;

        public List<Long> action_ids;

        public Long action_type;

        public Long preview_time;

        /**
         * Starts with an empty mutable list so that decode() can add ids without first assigning a
         * list.
         */
        public Builder() {
            action_ids = Internal.newMutableList();
        }

        public Builder from_time(Long from_time) {
            this.from_time = from_time;
            return this;
        }

        public Builder to_time(Long to_time) {
            this.to_time = to_time;
            return this;
        }

        public Builder action_ids(List<Long> action_ids) {
            // Checks every element before storing the list; the list is kept by reference, so
            // changes the caller makes before build() are still included.
            Internal.checkElementsNotNull(action_ids);
            this.action_ids = action_ids;
            return this;
        }

        public Builder action_type(Long action_type) {
            this.action_type = action_type;
            return this;
        }

        public Builder preview_time(Long preview_time) {
            this.preview_time = preview_time;
            return this;
        }

        @Override
        public Condition build() {
            // The unknown bytes collected through addUnknownField are packed here into the new
            // message.
            return new Condition(from_time, to_time, action_ids, action_type, preview_time, super.buildUnknownFields());
        }
    }
}
