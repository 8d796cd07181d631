/*
 * A protobuf message with no declared fields. Whatever bytes are decoded under any tag are kept as
 * unknown fields, and encode writes them back unchanged. Its adapter, Builder, equals and hashCode
 * all work only on that unknown-field ByteString.
 */
package com.ss.ugc.aweme;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class aweme_v2_music_search_request extends Message<aweme_v2_music_search_request, aweme_v2_music_search_request.Builder> {
    public static final ProtoAdapter<aweme_v2_music_search_request> ADAPTER = new ProtoAdapter_aweme_v2_music_search_request();

    private static final long serialVersionUID = 0L;

    public aweme_v2_music_search_request() {
        // Empty message with no bytes at all.
        this(ByteString.EMPTY);
    }

    public aweme_v2_music_search_request(ByteString unknownFields) {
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
        if (!(other instanceof aweme_v2_music_search_request)) return false;
        aweme_v2_music_search_request o = (aweme_v2_music_search_request) other;
        // With no declared fields, equality reduces to byte-for-byte equality of the unknown data.
        return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
        // Not cached, unlike messages with fields, because it only delegates to the ByteString
        // hash.
        return unknownFields().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The builder is always empty, so replace(0, 2, ...) clamps to length 0 and the result is
        // always "aweme_v2_music_search_request{}".
        return builder.replace(0, 2, "aweme_v2_music_search_request{").append('}').toString();
    }

    private static final class ProtoAdapter_aweme_v2_music_search_request extends ProtoAdapter<aweme_v2_music_search_request> {
        public ProtoAdapter_aweme_v2_music_search_request() {
            super(FieldEncoding.LENGTH_DELIMITED, aweme_v2_music_search_request.class);
        }

        @Override
        public int encodedSize(aweme_v2_music_search_request value) {
            // The size is exactly the raw unknown byte count, which matches what encode writes.
            return value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, aweme_v2_music_search_request value) throws IOException {
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public aweme_v2_music_search_request decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Only the default branch exists, so every tag, whatever its number, is kept as an
            // unknown field under its own number and wire type.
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

    public static final class Builder extends Message.Builder<aweme_v2_music_search_request, Builder> {
        @Override
        public aweme_v2_music_search_request build() {
            // Build wraps the collected unknown bytes, and nothing else, into a new message.
            return new aweme_v2_music_search_request(buildUnknownFields());
        }
    }
}
