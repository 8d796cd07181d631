/*
 * Holds a condition message with two time bounds, a list of action ids, an action type and a
 * preview time, all 64-bit integers, with Wire protobuf encoding and Gson JSON names. The nested
 * adapter writes each field under its tag and decodes into a Builder, keeping unrecognised tags as
 * unknown fields that encode writes back. Builder.build feeds the full constructor and newBuilder
 * does the reverse, so both paths hand the list through the same copying steps. Equality and the
 * cached hash cover the unknown fields as well as the declared ones.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class LiveFeedbackCondition extends com.squareup.wire.Message<LiveFeedbackCondition, LiveFeedbackCondition.Builder> {
    /**
     * Shared adapter used by the superclass constructor and by LiveFeedbackCard when it sizes,
     * writes or reads tag 5.
     */
    public static final ProtoAdapter<LiveFeedbackCondition> ADAPTER = new ProtoAdapter_LiveFeedbackCondition();
    private static final long serialVersionUID = 0L;
    /**
     * Gson key and Wire tag must stay paired: tags 1 to 5 here are the numbers used in
     * encodedSize, encode and decode.
     */
    @SerializedName("from_time")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 1)
    public Long fromTime;
    @SerializedName("to_time")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    public Long toTime;
    /**
     * Repeated int64: each id is written as its own tag-3 entry, and decoding appends one id per
     * entry in wire order.
     */
    @SerializedName("action_ids")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED, tag = 3)
    public java.util.List<Long> actionIds;
    @SerializedName("action_type")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 4)
    public Long actionType;
    @SerializedName("preview_time")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public Long previewTime;
    
    /**
     * Uses ByteString.EMPTY, so a condition built this way carries no unknown fields.
     */
    public LiveFeedbackCondition(Long fromTime, Long toTime, List<Long> actionIds, Long actionType, Long previewTime) {
        this(fromTime, toTime, actionIds, actionType, previewTime, ByteString.EMPTY);
    }

    public LiveFeedbackCondition(Long fromTime, Long toTime, List<Long> actionIds, Long actionType, Long previewTime, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.fromTime = fromTime;
        this.toTime = toTime;
        // Stores the list through Internal.immutableCopyOf under the name "actionIds" instead of
        // keeping the caller's list object.
        this.actionIds = Internal.immutableCopyOf("actionIds", actionIds);
        this.actionType = actionType;
        this.previewTime = previewTime;
    }

    /**
     * Leaves every scalar field unset and sets actionIds to an empty list.
     */
    public LiveFeedbackCondition() {
        super(ADAPTER, ByteString.EMPTY);
        this.actionIds = java.util.Collections.emptyList();
    }
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.from_time = fromTime;
        builder.to_time = toTime;
        // The builder receives its own list via Internal.copyOf, so editing builder.action_ids
        // leaves this message's list as it was.
        builder.action_ids = Internal.copyOf("actionIds", actionIds);
        builder.action_type = actionType;
        builder.preview_time = previewTime;
        // Keeps unknown fields, so a condition rebuilt from this builder encodes the same extra
        // tags.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof LiveFeedbackCondition))
            return false;
        LiveFeedbackCondition liveFeedbackcondition = (LiveFeedbackCondition) o;
        // Unknown bytes count toward equality; null scalars match each other through
        // Internal.equals.
        return unknownFields().equals(liveFeedbackcondition.unknownFields()) && Internal.equals(fromTime, liveFeedbackcondition.fromTime) && Internal.equals(toTime, liveFeedbackcondition.toTime) && actionIds.equals(liveFeedbackcondition.actionIds) && Internal.equals(actionType, liveFeedbackcondition.actionType) && Internal.equals(previewTime, liveFeedbackcondition.previewTime);
    }

    public int hashCode() {
        // Cached in the inherited hashCode field; 0 means not computed yet, so a hash that is
        // really 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode() * 37;
            result = (result + (fromTime != null ? fromTime.hashCode() : 0)) * 37;
            // actionIds is hashed without a null check because every constructor stores a
            // list there.
            result = ((result + (toTime != null ? toTime.hashCode() : 0)) * 37 + actionIds.hashCode()) * 37;
            result = (result + (actionType != null ? actionType.hashCode() : 0)) * 37;
            result = result + (previewTime != null ? previewTime.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    
    /**
     * Prints only the set fields and swaps the leading ", " for the prefix. With fromTime 5 and
     * actionIds [1, 2] the result is "LiveFeedbackCondition{from_time=5, action_ids=[1, 2]}", and
     * with nothing set it is "LiveFeedbackCondition{}".
     */
    public String toString() {
        StringBuilder stringbuilder = new StringBuilder();
        if (fromTime != null)
            stringbuilder.append(", from_time=").append(fromTime);
        if (toTime != null)
            stringbuilder.append(", to_time=").append(toTime);
        if (!actionIds.isEmpty())
            stringbuilder.append(", action_ids=").append(actionIds);
        if (actionType != null)
            stringbuilder.append(", action_type=").append(actionType);
        if (previewTime != null)
            stringbuilder.append(", preview_time=").append(previewTime);
        return stringbuilder.replace(0, 2, "LiveFeedbackCondition{").append('}').toString();
    }

    private static final class ProtoAdapter_LiveFeedbackCondition extends ProtoAdapter<LiveFeedbackCondition> {
        public int encodedSize(LiveFeedbackCondition liveFeedbackcondition) {
            // Must match encode: the tagged sizes of the five fields plus the raw size of the
            // unknown fields.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, liveFeedbackcondition.fromTime) + ProtoAdapter.INT64.encodedSizeWithTag(2, liveFeedbackcondition.toTime) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(3, liveFeedbackcondition.actionIds) + ProtoAdapter.INT64.encodedSizeWithTag(4, liveFeedbackcondition.actionType) + ProtoAdapter.INT64.encodedSizeWithTag(5, liveFeedbackcondition.previewTime) + liveFeedbackcondition.unknownFields().size();
        }

        public void encode(ProtoWriter protowriter, LiveFeedbackCondition liveFeedbackcondition) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(protowriter, 1, liveFeedbackcondition.fromTime);
            ProtoAdapter.INT64.encodeWithTag(protowriter, 2, liveFeedbackcondition.toTime);
            ProtoAdapter.INT64.asRepeated().encodeWithTag(protowriter, 3, liveFeedbackcondition.actionIds);
            ProtoAdapter.INT64.encodeWithTag(protowriter, 4, liveFeedbackcondition.actionType);
            ProtoAdapter.INT64.encodeWithTag(protowriter, 5, liveFeedbackcondition.previewTime);
            // Unknown fields are appended last as raw bytes.
            protowriter.writeBytes(liveFeedbackcondition.unknownFields());
        }

        public LiveFeedbackCondition decode(ProtoReader protoreader) throws IOException {
            LiveFeedbackCondition.Builder builder = new LiveFeedbackCondition.Builder();
            // The token ties this message's bounds to the endMessage call after the loop.
            long token = protoreader.beginMessage();
            while (true) {
                int tag = protoreader.nextTag();
                // -1 means the bounded message is finished.
                if (tag == -1)
                    break;
                switch (tag) {
                    case 1:
                        builder.from_time(ProtoAdapter.INT64.decode(protoreader));
                        // continue returns to the loop for the next tag; it has the same effect as
                        // break would here.
                        continue;

                    case 2:
                        builder.to_time(ProtoAdapter.INT64.decode(protoreader));
                        continue;

                    case 3:
                        // Adds to the list rather than replacing it, unlike the scalar cases,
                        // where a repeated tag keeps the last value.
                        builder.action_ids.add(ProtoAdapter.INT64.decode(protoreader));
                        continue;

                    case 4:
                        builder.action_type(ProtoAdapter.INT64.decode(protoreader));
                        continue;

                    case 5:
                        builder.preview_time(ProtoAdapter.INT64.decode(protoreader));
                        continue;

                    // Undeclared tags are decoded raw with their own encoding and stored for
                    // re-encoding.
                    default:
                        FieldEncoding fieldencoding = protoreader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldencoding, fieldencoding.rawProtoAdapter().decode(protoreader));
                        continue;
                }
            }
            protoreader.endMessage(token);
            return builder.build();
        }
        public ProtoAdapter_LiveFeedbackCondition() {
            // LENGTH_DELIMITED because the message is embedded as a length-prefixed field.
            super(FieldEncoding.LENGTH_DELIMITED, LiveFeedbackCondition.class);
        }
    }

    /**
     * Mutable staging object; its setters chain by returning this, and build turns its values into
     * a message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<LiveFeedbackCondition, LiveFeedbackCondition.Builder> {
        public Long from_time;
        public Long to_time;
        public java.util.List<Long> action_ids;
        public Long action_type;
        public Long preview_time;
        
        public Builder() {
            // Mutable from the start because decode appends ids straight to it.
            action_ids = Internal.newMutableList();
        }

        public LiveFeedbackCondition.Builder from_time(Long fromTime)
        {
            from_time = fromTime;
            return this;
        }
        public LiveFeedbackCondition.Builder to_time(Long toTime)
        {
            to_time = toTime;
            return this;
        }
        public LiveFeedbackCondition.Builder action_ids(List<Long> list)
        {
            // Rejects null ids, then keeps the caller's list itself until build passes it through
            // the constructor.
            Internal.checkElementsNotNull(list);
            action_ids = list;
            return this;
        }
        public LiveFeedbackCondition.Builder action_type(Long actionType)
        {
            action_type = actionType;
            return this;
        }
        public LiveFeedbackCondition.Builder preview_time(Long previewTime)
        {
            preview_time = previewTime;
            return this;
        }
        
        public LiveFeedbackCondition build() {
            // buildUnknownFields supplies the tags gathered by addUnknownField during decode or
            // copied by newBuilder.
            return new LiveFeedbackCondition(from_time, to_time, action_ids, action_type, preview_time, buildUnknownFields());
        }
    }

}
