/*
 * Defines a Wire protobuf message with one optional string field and one optional 32-bit integer
 * field, whose JSON keys for Gson are given by SerializedName. Encoding and decoding go through
 * the nested ADAPTER, which writes the two tags followed by any preserved unknown bytes, and which
 * decodes by filling a Builder before calling build(). newBuilder() turns an existing message back
 * into a builder with the same values and unknown bytes, so a message is edited by copying it,
 * changing the builder and rebuilding.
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

public final class DiggLottie extends Message<DiggLottie, DiggLottie.Builder> {
    public static final ProtoAdapter<DiggLottie> ADAPTER = new ProtoAdapter_DiggLottie();

    private static final long serialVersionUID = 0L;

    @SerializedName("lottie_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String lottieId;

    /**
     * The Integer wrapper allows null, which means the field is absent; a null value is not
     * encoded at all, which is different from encoding 0.
     */
    @SerializedName("can_bomb")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public Integer canBomb;

    /**
     * Both fields stay null, so encoding this instance produces no bytes beyond its empty unknown
     * fields.
     */
    public DiggLottie() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public DiggLottie(String lottieId, Integer canBomb) {
        this(lottieId, canBomb, ByteString.EMPTY);
    }

    /**
     * unknownFields carries bytes for tags this class does not know, and encode() writes them back
     * out.
     */
    public DiggLottie(String lottieId, Integer canBomb, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.lottieId = lottieId;
        this.canBomb = canBomb;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.lottie_id = lottieId;
        builder.can_bomb = canBomb;
        // Carrying the unknown bytes over keeps build() from dropping tags that this class does
        // not recognise.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DiggLottie)) return false;
        DiggLottie o = (DiggLottie) other;
        // Unknown bytes are part of equality; if both fields match but the extra tags differ, the
        // messages are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(lottieId, o.lottieId)
                && Internal.equals(canBomb, o.canBomb);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not computed, so a
        // hash of exactly 0 is recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (lottieId != null ? lottieId.hashCode() : 0);
            result = result * 37 + (canBomb != null ? canBomb.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (lottieId != null) builder.append(", lottie_id=").append(lottieId);
        if (canBomb != null) builder.append(", can_bomb=").append(canBomb);
        // For example, lottieId = "a" with canBomb = 1 builds ", lottie_id=a, can_bomb=1", which
        // becomes "DiggLottie{lottie_id=a, can_bomb=1}"; with no fields set the result is
        // "DiggLottie{}".
        return builder.replace(0, 2, "DiggLottie{").append('}').toString();
    }

    private static final class ProtoAdapter_DiggLottie extends ProtoAdapter<DiggLottie> {
        public ProtoAdapter_DiggLottie() {
            super(FieldEncoding.LENGTH_DELIMITED, DiggLottie.class);
        }

        @Override
        public int encodedSize(DiggLottie value) {
            // Each null field adds zero bytes, which matches encode() skipping nulls.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.lottieId)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.canBomb)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, DiggLottie value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lottieId);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.canBomb);
            // Unknown fields are written after tags 1 and 2.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public DiggLottie decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag() returns -1 at the end of the message; if a tag appears twice, the later
            // value replaces the earlier one.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.lottie_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.can_bomb(ProtoAdapter.INT32.decode(reader)); break;
                    // Any other tag is decoded with its own wire encoding and kept as an unknown
                    // field for the next encode.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    /**
     * Builder fields use the snake_case wire names, and build() maps them onto the camelCase
     * message fields.
     */
    public static final class Builder extends Message.Builder<DiggLottie, Builder> {
        public String lottie_id;

        public Integer can_bomb;

        public Builder lottie_id(String lottie_id) {
            this.lottie_id = lottie_id;
            return this;
        }

        public Builder can_bomb(Integer can_bomb) {
            this.can_bomb = can_bomb;
            return this;
        }

        @Override
        public DiggLottie build() {
            // The unknown bytes collected during decode are attached to the new message here.
            return new DiggLottie(lottie_id, can_bomb, super.buildUnknownFields());
        }
    }
}
