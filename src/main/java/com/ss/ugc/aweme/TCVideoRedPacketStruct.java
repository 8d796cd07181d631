/*
 * Defines a protobuf message with nine optional fields, for a red-packet pendant on a short video,
 * that the Wire library encodes and decodes and Gson maps to and from JSON using the snake_case
 * keys in the annotations. Every field is a nullable boxed value, and null means the field is
 * absent: it is skipped on the wire and left out of toString. Decoding reads tags into a Builder
 * and then calls build. The nested adapter, the Builder and the message all rely on the same tag
 * numbers 1 to 9. Unknown tags are kept as raw bytes so that re-encoding a decoded message returns
 * them.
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

/**
 * 小视频红包挂件结构体
 */
public final class TCVideoRedPacketStruct extends Message<TCVideoRedPacketStruct, TCVideoRedPacketStruct.Builder> {
    /**
     * Needed because Message is Serializable; changing it breaks reading previously serialized
     * instances.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Shared codec used by the constructors, the Message base class and any enclosing message that
     * nests this type; it is declared before the fields so it exists when a constructor passes it
     * to super.
     */
    public static final ProtoAdapter<TCVideoRedPacketStruct> ADAPTER = new ProtoAdapter_TCVideoRedPacketStruct();
    /**
     * 小视频红包挂件的动图uri
     */
    @SerializedName("video_red_packet_uri")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public String videoRedPacketUri;
    /**
     * 小视频红包挂件动图的url
     */
    @SerializedName("video_red_packet_url")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public String videoRedPacketUrl;
    /**
     * 小视频红包Id
     */
    @SerializedName("video_red_packet_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public String videoRedPacketId;
    /**
     * 小视频红包订单ID
     */
    @SerializedName("video_red_packet_order_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public String videoRedPacketOrderId;
    /**
     * 视频红包首次出现时间
     */
    @SerializedName("first_show_time")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public String firstShowTime;
    /**
     * 小视频红包类型
     */
    @SerializedName("video_red_packet_type")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public Integer videoRedPacketType;
    /**
     * 优惠券ID
     */
    @SerializedName("coupon_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public String couponId;
    /**
     * 投放范围
     */
    @SerializedName("scope")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 8)
    public Integer scope;
    /**
     * 是否可见
     */
    @SerializedName("is_visible")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 9)
    public Boolean isVisible;

    /**
     * Leaves every field null with no unknown bytes, so an instance built here encodes to zero
     * bytes.
     */
    public TCVideoRedPacketStruct() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public TCVideoRedPacketStruct(String video_red_packet_uri, String video_red_packet_url, String video_red_packet_id, String video_red_packet_order_id, String first_show_time, Integer video_red_packet_type, String coupon_id, Integer scope, Boolean is_visible) {
        // Delegates with empty unknown fields, for callers creating a message from scratch rather
        // than from decoded bytes.
        this(video_red_packet_uri, video_red_packet_url, video_red_packet_id, video_red_packet_order_id, first_show_time, video_red_packet_type, coupon_id, scope, is_visible, ByteString.EMPTY);
    }

    public TCVideoRedPacketStruct(String video_red_packet_uri, String video_red_packet_url, String video_red_packet_id, String video_red_packet_order_id, String first_show_time, Integer video_red_packet_type, String coupon_id, Integer scope, Boolean is_visible, ByteString unknownFields) {
        // The unknown bytes go to the base class, which returns them from unknownFields() for
        // equals, hashCode and encode.
        super(ADAPTER, unknownFields);
        this.videoRedPacketUri = video_red_packet_uri;
        this.videoRedPacketUrl = video_red_packet_url;
        this.videoRedPacketId = video_red_packet_id;
        this.videoRedPacketOrderId = video_red_packet_order_id;
        this.firstShowTime = first_show_time;
        this.videoRedPacketType = video_red_packet_type;
        this.couponId = coupon_id;
        this.scope = scope;
        this.isVisible = is_visible;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field plus the unknown bytes, so calling build on an unchanged builder
        // gives a message equal to this one.
        Builder builder = new Builder();
        builder.video_red_packet_uri = videoRedPacketUri;
        builder.video_red_packet_url = videoRedPacketUrl;
        builder.video_red_packet_id = videoRedPacketId;
        builder.video_red_packet_order_id = videoRedPacketOrderId;
        builder.first_show_time = firstShowTime;
        builder.video_red_packet_type = videoRedPacketType;
        builder.coupon_id = couponId;
        builder.scope = scope;
        builder.is_visible = isVisible;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        // Unknown bytes take part in equality, so two messages with identical known fields but
        // different unrecognised tags are unequal; Internal.equals treats two nulls as equal.
        if (other == this) return true;
        if (!(other instanceof TCVideoRedPacketStruct)) return false;
        TCVideoRedPacketStruct o = (TCVideoRedPacketStruct) other;
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(videoRedPacketUri, o.videoRedPacketUri)
                && Internal.equals(videoRedPacketUrl, o.videoRedPacketUrl)
                && Internal.equals(videoRedPacketId, o.videoRedPacketId)
                && Internal.equals(videoRedPacketOrderId, o.videoRedPacketOrderId)
                && Internal.equals(firstShowTime, o.firstShowTime)
                && Internal.equals(videoRedPacketType, o.videoRedPacketType)
                && Internal.equals(couponId, o.couponId)
                && Internal.equals(scope, o.scope)
                && Internal.equals(isVisible, o.isVisible);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // message whose hash happens to be exactly 0 is therefore recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            // Starts from the unknown bytes and folds in each field with multiplier 37 in tag
            // order, a null field adding 0; keep this order matching equals when fields are added.
            result = unknownFields().hashCode();
            result = result * 37 + (videoRedPacketUri != null ? videoRedPacketUri.hashCode() : 0);
            result = result * 37 + (videoRedPacketUrl != null ? videoRedPacketUrl.hashCode() : 0);
            result = result * 37 + (videoRedPacketId != null ? videoRedPacketId.hashCode() : 0);
            result = result * 37 + (videoRedPacketOrderId != null ? videoRedPacketOrderId.hashCode() : 0);
            result = result * 37 + (firstShowTime != null ? firstShowTime.hashCode() : 0);
            result = result * 37 + (videoRedPacketType != null ? videoRedPacketType.hashCode() : 0);
            result = result * 37 + (couponId != null ? couponId.hashCode() : 0);
            result = result * 37 + (scope != null ? scope.hashCode() : 0);
            result = result * 37 + (isVisible != null ? isVisible.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Every present field is prefixed with ", ", and the final replace swaps the first two
        // characters for the type name. For example, videoRedPacketId "a" and scope 3 give ",
        // video_red_packet_id=a, scope=3", which becomes
        // "TCVideoRedPacketStruct{video_red_packet_id=a, scope=3}".
        StringBuilder builder = new StringBuilder();
        if (videoRedPacketUri != null) {
            builder.append(", video_red_packet_uri=");
            builder.append(videoRedPacketUri);
        }
        if (videoRedPacketUrl != null) {
            builder.append(", video_red_packet_url=");
            builder.append(videoRedPacketUrl);
        }
        if (videoRedPacketId != null) {
            builder.append(", video_red_packet_id=");
            builder.append(videoRedPacketId);
        }
        if (videoRedPacketOrderId != null) {
            builder.append(", video_red_packet_order_id=");
            builder.append(videoRedPacketOrderId);
        }
        if (firstShowTime != null) {
            builder.append(", first_show_time=");
            builder.append(firstShowTime);
        }
        if (videoRedPacketType != null) {
            builder.append(", video_red_packet_type=");
            builder.append(videoRedPacketType);
        }
        if (couponId != null) {
            builder.append(", coupon_id=");
            builder.append(couponId);
        }
        if (scope != null) {
            builder.append(", scope=");
            builder.append(scope);
        }
        if (isVisible != null) {
            builder.append(", is_visible=");
            builder.append(isVisible);
        }
        // With all fields null the buffer is empty, replace clamps its end to length 0, and the
        // result is "TCVideoRedPacketStruct{}".
        return builder.replace(0, 2, "TCVideoRedPacketStruct{").append('}').toString();
    }

    /**
     * Mutable accumulator used by decode and newBuilder; its fields use the wire names rather than
     * the message's camelCase names, and each setter returns this so calls can be chained.
     */
    public static final class Builder extends Message.Builder<TCVideoRedPacketStruct, Builder> {
        public String video_red_packet_uri;

        public String video_red_packet_url;

        public String video_red_packet_id;

        public String video_red_packet_order_id;

        public String first_show_time;

        public Integer video_red_packet_type;

        public String coupon_id;

        public Integer scope;

        public Boolean is_visible;

        public Builder() {
        }

        /**
         * 小视频红包挂件的动图uri
         */
        public Builder video_red_packet_uri(String video_red_packet_uri) {
            // Setters overwrite without merging, so when decode meets the same tag twice the last
            // value wins, as protobuf requires for scalar fields.
            this.video_red_packet_uri = video_red_packet_uri;
            return this;
        }

        /**
         * 小视频红包挂件动图的url
         */
        public Builder video_red_packet_url(String video_red_packet_url) {
            this.video_red_packet_url = video_red_packet_url;
            return this;
        }

        /**
         * 小视频红包Id
         */
        public Builder video_red_packet_id(String video_red_packet_id) {
            this.video_red_packet_id = video_red_packet_id;
            return this;
        }

        /**
         * 小视频红包订单ID
         */
        public Builder video_red_packet_order_id(String video_red_packet_order_id) {
            this.video_red_packet_order_id = video_red_packet_order_id;
            return this;
        }

        /**
         * 视频红包首次出现时间
         */
        public Builder first_show_time(String first_show_time) {
            this.first_show_time = first_show_time;
            return this;
        }

        /**
         * 小视频红包类型
         */
        public Builder video_red_packet_type(Integer video_red_packet_type) {
            this.video_red_packet_type = video_red_packet_type;
            return this;
        }

        /**
         * 优惠券ID
         */
        public Builder coupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
            return this;
        }

        /**
         * 投放范围
         */
        public Builder scope(Integer scope) {
            this.scope = scope;
            return this;
        }

        /**
         * 是否可见
         */
        public Builder is_visible(Boolean is_visible) {
            this.is_visible = is_visible;
            return this;
        }

        @Override
        public TCVideoRedPacketStruct build() {
            // buildUnknownFields returns the raw bytes collected through addUnknownField in decode
            // or addUnknownFields in newBuilder, and they are carried into the new message.
            return new TCVideoRedPacketStruct(video_red_packet_uri, video_red_packet_url, video_red_packet_id, video_red_packet_order_id, first_show_time, video_red_packet_type, coupon_id, scope, is_visible, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_TCVideoRedPacketStruct extends ProtoAdapter<TCVideoRedPacketStruct> {
        public ProtoAdapter_TCVideoRedPacketStruct() {
            // LENGTH_DELIMITED is the encoding used when this message is nested as a field of
            // another message: a length prefix followed by the bytes from encode.
            super(FieldEncoding.LENGTH_DELIMITED, TCVideoRedPacketStruct.class);
        }

        @Override
        public int encodedSize(TCVideoRedPacketStruct value) {
            // Must equal exactly the bytes that encode writes, since a length prefix for a nested
            // message is computed from it. Wire returns 0 for a null value, so absent fields cost
            // nothing. A single-byte key covers tags 1 to 15, so scope = 1 adds 2 bytes (key 0x40
            // and varint 1), while a negative INT32 takes a 10-byte varint.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.videoRedPacketUri)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.videoRedPacketUrl)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.videoRedPacketId)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.videoRedPacketOrderId)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.firstShowTime)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.videoRedPacketType)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.couponId)
                    + ProtoAdapter.INT32.encodedSizeWithTag(8, value.scope)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.isVisible)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TCVideoRedPacketStruct value) throws IOException {
            // Fields are written in ascending tag order and null values are skipped; adding a
            // field needs the same change here, in encodedSize and in decode.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.videoRedPacketUri);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.videoRedPacketUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.videoRedPacketId);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.videoRedPacketOrderId);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.firstShowTime);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.videoRedPacketType);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.couponId);
            ProtoAdapter.INT32.encodeWithTag(writer, 8, value.scope);
            ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.isVisible);
            // Unknown bytes are appended after the known fields, as already-encoded tag and value
            // pairs.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TCVideoRedPacketStruct decode(ProtoReader reader) throws IOException {
            // Starts from an empty builder, so any tag missing from the input stays null in the
            // built message.
            Builder builder = new Builder();
            // The token marks where this message ends; nextTag returns -1 at that boundary, and
            // endMessage needs the same token to pop back to the enclosing message.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.video_red_packet_uri(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.video_red_packet_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.video_red_packet_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.video_red_packet_order_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.first_show_time(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.video_red_packet_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.coupon_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.scope(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 9:
                        builder.is_visible(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default: {
                        // For a tag not listed above, its wire type is read and the value is
                        // decoded with that type's raw adapter, then kept so that encode writes it
                        // back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // build is reached only after the whole message has been consumed; an IOException from
            // a malformed stream propagates out of decode before any message is created.
            return builder.build();
        }
    }
}
