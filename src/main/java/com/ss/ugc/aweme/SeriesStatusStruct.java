/*
 * Holds an int status, a text description and an int collected flag as a Wire protobuf message,
 * with Gson names so the same fields also map from JSON. The nested adapter's decode fills a
 * Builder tag by tag and calls build, and encode writes tags 1 to 3 followed by any unknown fields
 * kept from decoding. newBuilder and build copy values in both directions, and every method treats
 * a null field as absent.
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

public final class SeriesStatusStruct extends Message<SeriesStatusStruct, SeriesStatusStruct.Builder> {
    private static final long serialVersionUID = 0;
    /**
     * One shared adapter is handed to each instance through the Message constructor, and all
     * encoding and decoding of this type runs through it.
     */
    public static final ProtoAdapter<SeriesStatusStruct> ADAPTER = new ProtoAdapter_SeriesStatusStruct();
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("status")
    public Integer status;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @SerializedName("status_desc")
    public String statusDesc;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("is_collected")
    public Integer isCollected;

    public SeriesStatusStruct() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public SeriesStatusStruct(Integer status, String statusDesc, Integer isCollected) {
        this(status, statusDesc, isCollected, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the bytes of tags this class doesn't model, so re-encoding keeps them;
     * the shorter constructors pass ByteString.EMPTY.
     */
    public SeriesStatusStruct(Integer status, String statusDesc, Integer isCollected, ByteString unknownFields) {

        super(ADAPTER, unknownFields);
        this.status = status;
        this.statusDesc = statusDesc;
        this.isCollected = isCollected;
    }

    @Override
    public Builder newBuilder() {
        // Builder fields use the snake_case wire names. Because the unknown fields are copied as
        // well, build() on an unchanged builder gives a message equal to this one.
        Builder builder = new Builder();
        builder.status = this.status;
        builder.status_desc = this.statusDesc;
        builder.is_collected = this.isCollected;

        builder.addUnknownFields(this.unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof SeriesStatusStruct)) {
            return false;
        } else {
            SeriesStatusStruct o = (SeriesStatusStruct) other;
            // The & operator runs every comparison. Internal.equals counts two nulls as equal, and
            // the unknown bytes must match too, so two messages that differ only in an unmodeled
            // tag are unequal.
            return this.unknownFields().equals(o.unknownFields()) & Internal.equals(this.status, o.status) & Internal.equals(this.statusDesc, o.statusDesc) & Internal.equals(this.isCollected, o.isCollected);
        }
    }

    public int hashCode() {
        // The hash is cached in Message.hashCode, where 0 means not yet computed, so a true hash
        // of 0 is recomputed on every call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Fields fold in with multiplier 37, and a null adds 0. With unknown-field hash h,
            // status 2, no description and isCollected 1, the result is ((h*37+2)*37+0)*37+1.
            result = result * 37 + (this.status != null?this.status.hashCode():0);
            result = result * 37 + (this.statusDesc != null?this.statusDesc.hashCode():0);
            result = result * 37 + (this.isCollected != null?this.isCollected.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.status != null) {
            builder.append(", status=").append(this.status);
        }

        if(this.statusDesc != null) {
            builder.append(", status_desc=").append(this.statusDesc);
        }

        if(this.isCollected != null) {
            builder.append(", is_collected=").append(this.isCollected);
        }

        // Each present field was appended with a leading ", ", so replacing the first two
        // characters turns it into the class prefix. With every field null the builder is empty,
        // end 2 clamps to length 0, and the result is "SeriesStatusStruct{}".
        return builder.replace(0, 2, "SeriesStatusStruct{").append('}').toString();
    }

    private static final class ProtoAdapter_SeriesStatusStruct extends ProtoAdapter<SeriesStatusStruct> {
        public ProtoAdapter_SeriesStatusStruct() {
            super(FieldEncoding.LENGTH_DELIMITED, SeriesStatusStruct.class);
        }

        public int encodedSize(SeriesStatusStruct value) {

            // This has to match what encode writes. A null field adds 0 because encodedSizeWithTag
            // skips null values.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.status) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.statusDesc) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.isCollected) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SeriesStatusStruct value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.status);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.statusDesc);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.isCollected);

            writer.writeBytes(value.unknownFields());
        }

        public SeriesStatusStruct decode(ProtoReader reader) throws IOException {
            SeriesStatusStruct.Builder builder = new SeriesStatusStruct.Builder();
            long token = reader.beginMessage();

            while(true) {
                // nextTag returns -1 once this message's bytes are used up. endMessage must then
                // get the token from beginMessage before the builder is built.
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.status(ProtoAdapter.INT32.decode(reader));
                        break;

                    case 2:
                        builder.status_desc(ProtoAdapter.STRING.decode(reader));
                        break;

                    case 3:
                        builder.is_collected(ProtoAdapter.INT32.decode(reader));
                        break;

                    default:
                        // Any other tag is read with the raw adapter for its peeked wire encoding
                        // and kept in the builder, so a decode followed by an encode preserves
                        // fields this class doesn't know.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag,fieldEncoding,fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }
    }

    public static final class Builder extends Message.Builder<SeriesStatusStruct, Builder> {
        public Integer status;
        public String status_desc;
        public Integer is_collected;

        public Builder() {
        }

        public Builder status(Integer status) {
            this.status = status;
            return this;
        }

        public Builder status_desc(String status_desc) {
            this.status_desc = status_desc;
            return this;
        }

        public Builder is_collected(Integer is_collected) {
            this.is_collected = is_collected;
            return this;
        }

        public SeriesStatusStruct build() {
            return new SeriesStatusStruct(this.status, this.status_desc, this.is_collected, super.buildUnknownFields());
        }
    }
}
