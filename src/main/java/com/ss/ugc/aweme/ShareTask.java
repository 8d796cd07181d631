/*
 * Wraps two optional int values, a show timestamp and a coin count, as a Wire protobuf message
 * that Gson can also fill from JSON. Reading goes through the nested adapter's decode into a
 * Builder and then build. Writing goes through encode, which emits tags 1 and 2 and then the
 * unknown-field bytes. equals, hashCode and toString skip or zero null fields alike, and unknown
 * fields take part in equality and hashing.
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

public final class ShareTask extends Message<ShareTask, ShareTask.Builder> {
    private static final long serialVersionUID = 0;
    /**
     * This adapter is passed to every instance through the Message constructor, so encode, decode
     * and size for ShareTask all go through this one object.
     */
    public static final ProtoAdapter<ShareTask> ADAPTER = new ProtoAdapter_ShareTask();
    /**
     * INT32 on tag 1 holds a 32-bit value. A null value means the tag is left out when encoding.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("show_timestamp")
    public Integer showTimestamp;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("coin_count")
    public Integer coinCount;

    /**
     * Gives a message with both fields null and no unknown bytes; encoding it produces an empty
     * body.
     */
    public ShareTask() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public ShareTask(Integer showTimestamp, Integer coinCount) {
        this(showTimestamp, coinCount, ByteString.EMPTY);
    }

    public ShareTask(Integer showTimestamp, Integer coinCount, ByteString unknownFields) {

        super(ADAPTER, unknownFields);
        this.showTimestamp = showTimestamp;
        this.coinCount = coinCount;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.show_timestamp = this.showTimestamp;
        builder.coin_count = this.coinCount;

        builder.addUnknownFields(this.unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof ShareTask)) {
            return false;
        } else {
            ShareTask o = (ShareTask) other;
            // Both values and the unknown bytes must match, and a null field equals only another
            // null.
            return this.unknownFields().equals(o.unknownFields()) & Internal.equals(this.showTimestamp, o.showTimestamp) & Internal.equals(this.coinCount, o.coinCount);
        }
    }

    public int hashCode() {
        // The hash is computed once and stored in Message.hashCode. Because of the zero check, a
        // hash that happens to be 0 is recomputed on each call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.showTimestamp != null?this.showTimestamp.hashCode():0);
            // Example: with unknown-field hash h, showTimestamp 10 and coinCount 5, the result is
            // (h*37+10)*37+5, since Integer.hashCode is the value itself.
            result = result * 37 + (this.coinCount != null?this.coinCount.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.showTimestamp != null) {
            builder.append(", show_timestamp=").append(this.showTimestamp);
        }

        if(this.coinCount != null) {
            builder.append(", coin_count=").append(this.coinCount);
        }

        // With only coinCount 5 set, ", coin_count=5" becomes "ShareTask{coin_count=5}" once the
        // leading comma and space are replaced.
        return builder.replace(0, 2, "ShareTask{").append('}').toString();
    }

    private static final class ProtoAdapter_ShareTask extends ProtoAdapter<ShareTask> {
        public ProtoAdapter_ShareTask() {
            super(FieldEncoding.LENGTH_DELIMITED, ShareTask.class);
        }

        public int encodedSize(ShareTask value) {

            // A null value contributes 0 here and writes nothing in encode, so both fields are
            // optional on the wire.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.showTimestamp) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.coinCount) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ShareTask value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.showTimestamp);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.coinCount);

            writer.writeBytes(value.unknownFields());
        }

        public ShareTask decode(ProtoReader reader) throws IOException {
            ShareTask.Builder builder = new ShareTask.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if(tag == -1) {
                    // Reaching tag -1 closes the message with the token from beginMessage, and the
                    // builder is then built.
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.show_timestamp(ProtoAdapter.INT32.decode(reader));
                        break;

                    case 2:
                        builder.coin_count(ProtoAdapter.INT32.decode(reader));
                        break;

                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Tags other than 1 and 2 are read raw by their peeked encoding and
                        // stored, so they survive a decode and re-encode.
                        builder.addUnknownField(tag,fieldEncoding,fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }
    }

    public static final class Builder extends Message.Builder<ShareTask, Builder> {
        public Integer show_timestamp;
        public Integer coin_count;

        public Builder() {
        }

        public Builder show_timestamp(Integer show_timestamp) {
            this.show_timestamp = show_timestamp;
            return this;
        }

        public Builder coin_count(Integer coin_count) {
            this.coin_count = coin_count;
            return this;
        }

        public ShareTask build() {
            return new ShareTask(this.show_timestamp, this.coin_count, super.buildUnknownFields());
        }
    }
}
