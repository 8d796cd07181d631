/*
 * Defines a small protobuf message, encoded with the Wire runtime and mapped to JSON through Gson
 * keys, holding three optional strings: text, color and size. The nested adapter writes them as
 * tags 1 to 3 and reads them back through a fresh Builder. Unrecognised tags are kept as unknown
 * bytes and written again after the known fields. newBuilder and Builder.build convert between the
 * message and an editable builder.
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

public final class TextContentStruct extends Message<TextContentStruct, TextContentStruct.Builder> {
    public static final ProtoAdapter<TextContentStruct> ADAPTER = new ProtoAdapter_TextContentStruct();

    private static final long serialVersionUID = 0L;

    @SerializedName("text")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String text;

    @SerializedName("color")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String color;

    /**
     * size is held as a string, not a number; no parsing or range check happens here.
     */
    @SerializedName("size")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String size;

    public TextContentStruct() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public TextContentStruct(String text, String color, String size) {
        this(text, color, size, ByteString.EMPTY);
    }

    /**
     * unknownFields keeps the bytes for tags other than 1 to 3, so a decode followed by an encode
     * does not lose them.
     */
    public TextContentStruct(String text, String color, String size, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.text = text;
        this.color = color;
        this.size = size;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.text = text;
        builder.color = color;
        builder.size = size;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TextContentStruct)) return false;
        TextContentStruct o = (TextContentStruct) other;
        // Two messages are equal only if their unknown bytes match too, so messages with the same
        // three strings can compare unequal when decoded from different inputs.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(text, o.text)
                && Internal.equals(color, o.color)
                && Internal.equals(size, o.size);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field. A computed hash of 0 cannot be told apart from
        // not yet computed and is recomputed each time, and later changes to the public fields do
        // not refresh it.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (text != null ? text.hashCode() : 0);
            result = result * 37 + (color != null ? color.hashCode() : 0);
            result = result * 37 + (size != null ? size.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (text != null) builder.append(", text=").append(text);
        if (color != null) builder.append(", color=").append(color);
        if (size != null) builder.append(", size=").append(size);
        // Cutting the first two characters removes the leading ", ". With only color = red set,
        // the result is TextContentStruct{color=red}.
        return builder.replace(0, 2, "TextContentStruct{").append('}').toString();
    }

    private static final class ProtoAdapter_TextContentStruct extends ProtoAdapter<TextContentStruct> {
        public ProtoAdapter_TextContentStruct() {
            super(FieldEncoding.LENGTH_DELIMITED, TextContentStruct.class);
        }

        @Override
        public int encodedSize(TextContentStruct value) {
            // A null string adds 0. text = hi adds a key byte, a length byte and two data bytes, 4
            // in total.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.text)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.color)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.size)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, TextContentStruct value) throws IOException {
            // Writes in tag-number order with the unknown bytes last, matching the sizes counted
            // in encodedSize.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.size);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public TextContentStruct decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop ends when nextTag returns -1 at the end of this message's bytes. A repeated
            // tag overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.text(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.color(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.size(ProtoAdapter.STRING.decode(reader));
                        break;
                    default: {
                        // Fields this class does not define are read by their wire type and kept
                        // rather than rejected.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // Closes the scope opened by beginMessage; the token ties the two calls together.
            reader.endMessage(token);
            return builder.build();
        }
    }

    /**
     * Setters return the builder for chaining. build copies the current values, so one builder can
     * produce several messages.
     */
    public static final class Builder extends Message.Builder<TextContentStruct, Builder> {
        public String text;

        public String color;

        public String size;

        public Builder() {
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder color(String color) {
            this.color = color;
            return this;
        }

        public Builder size(String size) {
            this.size = size;
            return this;
        }

        @Override
        public TextContentStruct build() {
            // buildUnknownFields turns the unknown fields collected during decode or newBuilder
            // into bytes for the new message.
            return new TextContentStruct(text, color, size, super.buildUnknownFields());
        }
    }
}
