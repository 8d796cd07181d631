/*
 * Defines a Wire protobuf message holding one optional string field, which Gson maps to the JSON
 * key "name". The nested adapter encodes the field under tag 1 and copies through any unrecognised
 * tags unchanged, and it decodes by filling a Builder and calling build(). newBuilder() and
 * build() convert between a message and a mutable builder, carrying the unknown bytes in both
 * directions so that a round trip loses no data.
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

public final class CustomTagInteractionStickerStruct extends Message<CustomTagInteractionStickerStruct, CustomTagInteractionStickerStruct.Builder> {
    /**
     * Every constructor passes this shared adapter to the base class, so all instances serialise
     * through the same tag mapping.
     */
    public static final ProtoAdapter<CustomTagInteractionStickerStruct> ADAPTER = new ProtoAdapter_CustomTagInteractionStickerStruct();

    private static final long serialVersionUID = 0L;

    @SerializedName("name")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String name;

    /**
     * Leaves name null; the encoder writes nothing for a null field, so this instance encodes to
     * no bytes.
     */
    public CustomTagInteractionStickerStruct() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public CustomTagInteractionStickerStruct(String name) {
        this(name, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of tags not listed here, kept so that they can be written
     * back out.
     */
    public CustomTagInteractionStickerStruct(String name, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.name = name;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.name = name;
        // Copying the unknown bytes means rebuilding an unchanged builder produces a message equal
        // to this one.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CustomTagInteractionStickerStruct)) return false;
        CustomTagInteractionStickerStruct o = (CustomTagInteractionStickerStruct) other;
        // Equality also compares the unknown bytes, so two messages with the same name but
        // different extra tags are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(name, o.name);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means not computed, so a real
        // hash of 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (name != null ? name.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (name != null) builder.append(", name=").append(name);
        // Removes the leading ", " and puts the class name in its place; name = "x" gives
        // "CustomTagInteractionStickerStruct{name=x}", and a null name gives
        // "CustomTagInteractionStickerStruct{}".
        return builder.replace(0, 2, "CustomTagInteractionStickerStruct{").append('}').toString();
    }

    private static final class ProtoAdapter_CustomTagInteractionStickerStruct extends ProtoAdapter<CustomTagInteractionStickerStruct> {
        public ProtoAdapter_CustomTagInteractionStickerStruct() {
            super(FieldEncoding.LENGTH_DELIMITED, CustomTagInteractionStickerStruct.class);
        }

        @Override
        public int encodedSize(CustomTagInteractionStickerStruct value) {
            // A null name contributes zero bytes, matching encode(), which skips null values.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.name)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CustomTagInteractionStickerStruct value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name);
            // Unknown bytes are appended after the known field.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CustomTagInteractionStickerStruct decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads until nextTag() returns -1 at the end of the message; a repeated tag 1 leaves
            // only the last value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.name(ProtoAdapter.STRING.decode(reader)); break;
                    // Unrecognised tags are decoded with their own wire encoding and stored rather
                    // than discarded.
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

    public static final class Builder extends Message.Builder<CustomTagInteractionStickerStruct, Builder> {
        public String name;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public CustomTagInteractionStickerStruct build() {
            return new CustomTagInteractionStickerStruct(name, super.buildUnknownFields());
        }
    }
}
