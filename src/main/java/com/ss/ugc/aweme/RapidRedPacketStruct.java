/*
 * Defines a Wire protobuf message with seven optional fields: three booleans, two int32 values, a
 * nested RapidPopWindowStruct and a string. Gson can also map the fields to JSON through the
 * snake_case names in SerializedName. Bytes come in through ADAPTER.decode, which fills a Builder
 * tag by tag, and Builder.build() turns that Builder into an instance. ADAPTER.encode writes the
 * fields back out in tag order. Any unknown tags are kept as raw bytes through decode, newBuilder
 * and encode, so they survive a round trip. equals and hashCode cover every field plus those
 * unknown bytes, and hashCode stores its result in the field inherited from Message.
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

public final class RapidRedPacketStruct extends Message<RapidRedPacketStruct, RapidRedPacketStruct.Builder> {
    private static final long serialVersionUID = 0;

    /**
     * This single adapter is passed to every constructor through super, so the serialization
     * inherited from Message runs through the encode and decode methods below.
     */
    public static final ProtoAdapter<RapidRedPacketStruct> ADAPTER = new ProtoAdapter_RapidRedPacketStruct();

    /**
     * Every field may be null, meaning the field is absent; Wire's encodedSizeWithTag and
     * encodeWithTag count and write nothing for a null value.
     */
    @SerializedName("top_red_packet")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean topRedPacket;

    @SerializedName("alert_red_packet_second")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer alertRedPacketSecond;

    @SerializedName("red_packet_guide")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean redPacketGuide;

    @SerializedName("welfare_guide")
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public Boolean welfareGuide;

    @SerializedName("welfare_guide_info")
    @WireField(
            tag = 5,
            adapter = "com.ss.ugc.aweme.RapidPopWindowStruct#ADAPTER"
    )
    public RapidPopWindowStruct welfareGuideInfo;

    @SerializedName("video_type")
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer videoType;

    @SerializedName("pop_up_source")
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String popUpSource;

    /**
     * Leaves all seven fields null and records no unknown fields.
     */
    public RapidRedPacketStruct() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public RapidRedPacketStruct(Boolean topRedPacket, Integer alertRedPacketSecond, Boolean redPacketGuide, Boolean welfareGuide, RapidPopWindowStruct welfareGuideInfo, Integer videoType, String popUpSource) {
        // Delegates with ByteString.EMPTY, so an instance built here carries no unknown fields.
        this(topRedPacket, alertRedPacketSecond, redPacketGuide, welfareGuide, welfareGuideInfo, videoType, popUpSource, ByteString.EMPTY);
    }

    public RapidRedPacketStruct(Boolean topRedPacket, Integer alertRedPacketSecond, Boolean redPacketGuide, Boolean welfareGuide, RapidPopWindowStruct welfareGuideInfo, Integer videoType, String popUpSource, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.topRedPacket = topRedPacket;
        this.alertRedPacketSecond = alertRedPacketSecond;
        this.redPacketGuide = redPacketGuide;
        this.welfareGuide = welfareGuide;
        this.welfareGuideInfo = welfareGuideInfo;
        this.videoType = videoType;
        this.popUpSource = popUpSource;
    }

    @Override
    public RapidRedPacketStruct.Builder newBuilder() {
        RapidRedPacketStruct.Builder builder = new RapidRedPacketStruct.Builder();
        builder.top_red_packet = topRedPacket;
        builder.alert_red_packet_second = alertRedPacketSecond;
        builder.red_packet_guide = redPacketGuide;
        builder.welfare_guide = welfareGuide;
        builder.welfare_guide_info = welfareGuideInfo;
        builder.video_type = videoType;
        builder.pop_up_source = popUpSource;
        // Copies the unknown bytes as well, so a message rebuilt from this Builder still re-emits
        // tags this class does not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof RapidRedPacketStruct)) return false;
        RapidRedPacketStruct o = (RapidRedPacketStruct) other;
        // Unknown bytes take part in equality, so two messages with the same known fields but
        // different unknown bytes are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(topRedPacket, o.topRedPacket)
                && Internal.equals(alertRedPacketSecond, o.alertRedPacketSecond)
                && Internal.equals(redPacketGuide, o.redPacketGuide)
                && Internal.equals(welfareGuide, o.welfareGuide)
                && Internal.equals(welfareGuideInfo, o.welfareGuideInfo)
                && Internal.equals(videoType, o.videoType)
                && Internal.equals(popUpSource, o.popUpSource);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field holds 0 until the first call. If the computed result is
        // itself 0, it is recomputed on every call. The cached value is not refreshed when the
        // public fields are reassigned later.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with 0
            // for a null field; so the order of these lines fixes the result, and swapping two
            // fields changes it.
            result = result * 37 + (topRedPacket != null ? topRedPacket.hashCode() : 0);
            result = result * 37 + (alertRedPacketSecond != null ? alertRedPacketSecond.hashCode() : 0);
            result = result * 37 + (redPacketGuide != null ? redPacketGuide.hashCode() : 0);
            result = result * 37 + (welfareGuide != null ? welfareGuide.hashCode() : 0);
            result = result * 37 + (welfareGuideInfo != null ? welfareGuideInfo.hashCode() : 0);
            result = result * 37 + (videoType != null ? videoType.hashCode() : 0);
            result = result * 37 + (popUpSource != null ? popUpSource.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (topRedPacket != null) builder.append(", top_red_packet=").append(topRedPacket);
        if (alertRedPacketSecond != null) builder.append(", alert_red_packet_second=").append(alertRedPacketSecond);
        if (redPacketGuide != null) builder.append(", red_packet_guide=").append(redPacketGuide);
        if (welfareGuide != null) builder.append(", welfare_guide=").append(welfareGuide);
        if (welfareGuideInfo != null) builder.append(", welfare_guide_info=").append(welfareGuideInfo);
        if (videoType != null) builder.append(", video_type=").append(videoType);
        if (popUpSource != null) builder.append(", pop_up_source=").append(popUpSource);
        // Each present field is appended with a leading ", ", and replace(0, 2, …) swaps the first
        // of these for the prefix. With only videoType = 3 set, ", video_type=3" becomes
        // "RapidRedPacketStruct{video_type=3}". When every field is null, StringBuilder.replace
        // clamps the end to length 0 and the result is "RapidRedPacketStruct{}".
        return builder.replace(0, 2, "RapidRedPacketStruct{").append('}').toString();
    }

    private static final class ProtoAdapter_RapidRedPacketStruct extends ProtoAdapter<RapidRedPacketStruct> {
        public ProtoAdapter_RapidRedPacketStruct() {
            // LENGTH_DELIMITED is the wire type a message takes when it is nested inside another
            // message.
            super(FieldEncoding.LENGTH_DELIMITED, RapidRedPacketStruct.class);
        }

        @Override
        public int encodedSize(RapidRedPacketStruct value) {
            // Sums the tagged size of each field, where a null field adds 0, plus the raw length
            // of the unknown bytes, which already hold their own tags; this must stay consistent
            // with what encode writes.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.topRedPacket)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.alertRedPacketSecond)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.redPacketGuide)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.welfareGuide)
                    + RapidPopWindowStruct.ADAPTER.encodedSizeWithTag(5, value.welfareGuideInfo)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.videoType)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.popUpSource)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, RapidRedPacketStruct value) throws IOException {
            // Fields go out in ascending tag order, and the unknown bytes are appended last, so
            // unknown tags end up after the known ones whatever their position in the input.
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.topRedPacket);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.alertRedPacketSecond);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.redPacketGuide);
            ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.welfareGuide);
            RapidPopWindowStruct.ADAPTER.encodeWithTag(writer, 5, value.welfareGuideInfo);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.videoType);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.popUpSource);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public RapidRedPacketStruct decode(ProtoReader reader) throws IOException {
            RapidRedPacketStruct.Builder builder = new RapidRedPacketStruct.Builder();
            // The token from beginMessage must be handed to endMessage once the loop is done, so
            // that the reader closes this message's bounds.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. If a tag repeats, the later value
            // overwrites the earlier one through the setter; for tag 5 that means the nested
            // struct is replaced rather than combined.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.top_red_packet(ProtoAdapter.BOOL.decode(reader)); break;
                    case 2: builder.alert_red_packet_second(ProtoAdapter.INT32.decode(reader)); break;
                    case 3: builder.red_packet_guide(ProtoAdapter.BOOL.decode(reader)); break;
                    case 4: builder.welfare_guide(ProtoAdapter.BOOL.decode(reader)); break;
                    case 5: builder.welfare_guide_info(RapidPopWindowStruct.ADAPTER.decode(reader)); break;
                    case 6: builder.video_type(ProtoAdapter.INT32.decode(reader)); break;
                    case 7: builder.pop_up_source(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // An unrecognised tag is decoded with the raw adapter for its wire
                        // encoding and stored together with its tag number, so encode can write it
                        // out again unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    /**
     * Collects field values through chained setters that each return this. The Builder's fields
     * use the proto's snake_case names, while the message's fields use camelCase.
     */
    public static final class Builder extends Message.Builder<RapidRedPacketStruct, RapidRedPacketStruct.Builder> {
        public Boolean top_red_packet;

        public Integer alert_red_packet_second;

        public Boolean red_packet_guide;

        public Boolean welfare_guide;

        public RapidPopWindowStruct welfare_guide_info;

        public Integer video_type;

        public String pop_up_source;

        /**
         * Every field starts null and no unknown fields are held until a setter or
         * addUnknownFields fills them.
         */
        public Builder() {
        }

        public RapidRedPacketStruct.Builder top_red_packet(Boolean top_red_packet) {
            this.top_red_packet = top_red_packet;
            return this;
        }

        public RapidRedPacketStruct.Builder alert_red_packet_second(Integer alert_red_packet_second) {
            this.alert_red_packet_second = alert_red_packet_second;
            return this;
        }

        public RapidRedPacketStruct.Builder red_packet_guide(Boolean red_packet_guide) {
            this.red_packet_guide = red_packet_guide;
            return this;
        }

        public RapidRedPacketStruct.Builder welfare_guide(Boolean welfare_guide) {
            this.welfare_guide = welfare_guide;
            return this;
        }

        public RapidRedPacketStruct.Builder welfare_guide_info(RapidPopWindowStruct welfare_guide_info) {
            this.welfare_guide_info = welfare_guide_info;
            return this;
        }

        public RapidRedPacketStruct.Builder video_type(Integer video_type) {
            this.video_type = video_type;
            return this;
        }

        public RapidRedPacketStruct.Builder pop_up_source(String pop_up_source) {
            this.pop_up_source = pop_up_source;
            return this;
        }

        @Override
        public RapidRedPacketStruct build() {
            // Performs no check for required fields, so any mix of nulls yields a message; the
            // unknown fields gathered in the Builder are passed through via buildUnknownFields.
            return new RapidRedPacketStruct(top_red_packet, alert_red_packet_second, red_packet_guide, welfare_guide, welfare_guide_info, video_type, pop_up_source, super.buildUnknownFields());
        }
    }
}
