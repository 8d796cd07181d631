/*
 * An empty protobuf message: it declares no fields, so whatever is read under any tag is stored in
 * unknownFields and written back as is by encode. Builder, adapter, equals and hashCode all rest
 * on that single ByteString, which is the only state a message holds.
 */
package com.ss.ugc.aweme;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class aweme_v2_music_search_response extends Message<aweme_v2_music_search_response, aweme_v2_music_search_response.Builder> {
    public static final ProtoAdapter<aweme_v2_music_search_response> ADAPTER = new ProtoAdapter_aweme_v2_music_search_response();

    private static final long serialVersionUID = 0L;

    public aweme_v2_music_search_response() {
        // Starts with no unknown bytes, the same state a decode of zero bytes produces.
        this(ByteString.EMPTY);
    }

    public aweme_v2_music_search_response(ByteString unknownFields) {
        super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof aweme_v2_music_search_response)) return false;
        aweme_v2_music_search_response o = (aweme_v2_music_search_response) other;
        // Two messages are equal only when their unrecognized bytes match exactly.
        return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
        // Computed on every call from the unknown bytes; no cached value is kept.
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty builder makes replace clamp its end to 0, so this always yields
        // "aweme_v2_music_search_response{}" and never shows the unknown bytes.
        return builder.replace(0, 2, "aweme_v2_music_search_response{").append('}').toString();
    }

    private static final class ProtoAdapter_aweme_v2_music_search_response extends ProtoAdapter<aweme_v2_music_search_response> {
        public ProtoAdapter_aweme_v2_music_search_response() {
            super(FieldEncoding.LENGTH_DELIMITED, aweme_v2_music_search_response.class);
        }

        @Override
        public int encodedSize(aweme_v2_music_search_response value) {
            // Counts only the unknown bytes, because encode writes nothing else, and the two must
            // agree for length-prefixed framing.
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, aweme_v2_music_search_response value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public aweme_v2_music_search_response decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The switch has no cases, so each tag goes to default and is stored by number and
            // wire type, ready for re-encoding.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<aweme_v2_music_search_response, Builder> {
        @Override
        public aweme_v2_music_search_response build() {
            // The new message holds only the unknown bytes gathered by addUnknownFields or
            // addUnknownField.
            return new aweme_v2_music_search_response(buildUnknownFields());
        }
    }
}
