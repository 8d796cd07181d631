/*
 * Converts FeedEventCardInfo to and from protobuf bytes as five string fields under tags 1 to 5,
 * without FeedEventCardInfo being a Wire message itself. Encoding reads each field through the
 * accessor methods. client_data turns the clientData object into JSON text with the shared Gson
 * instance. Decoding collects raw strings in FeedEventCardInfoBuilder, and build() copies them
 * over, parsing the client data JSON back into FeedEventCardClientData. Unknown tags are skipped,
 * so they are lost on a decode and re-encode.
 */
package com.ss.ugc.aweme;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.ss.android.ugc.aweme.feed.model.FeedEventCardClientData;
import com.ss.android.ugc.aweme.utils.GsonProvider;

import java.io.IOException;

public final class ProtobufFeedEventCardInfoAdapter extends ProtoAdapter<FeedEventCardInfo> {

    public ProtobufFeedEventCardInfoAdapter() {
        // Length-delimited, so when nested this value is written as a length prefix followed by
        // its fields.
        super(FieldEncoding.LENGTH_DELIMITED, FeedEventCardInfo.class);
    }

    @Override
    public int encodedSize(FeedEventCardInfo value) {
        // A null string field adds 0 bytes. client_data turns a null clientData into the text
        // null, though, so tag 4 is written even then. The JSON is built here and again in encode,
        // and both must produce the same text.
        return STRING.encodedSizeWithTag(1, setting_key(value))
                + STRING.encodedSizeWithTag(2, schema(value))
                + STRING.encodedSizeWithTag(3, fe_data(value))
                + STRING.encodedSizeWithTag(4, client_data(value))
                + STRING.encodedSizeWithTag(5, extra(value));
    }

    @Override
    public void encode(ProtoWriter writer, FeedEventCardInfo value) throws IOException {
        STRING.encodeWithTag(writer, 1, setting_key(value));
        STRING.encodeWithTag(writer, 2, schema(value));
        STRING.encodeWithTag(writer, 3, fe_data(value));
        STRING.encodeWithTag(writer, 4, client_data(value));
        STRING.encodeWithTag(writer, 5, extra(value));
    }

    @Override
    public FeedEventCardInfo decode(ProtoReader reader) throws IOException {
        FeedEventCardInfoBuilder builder = new FeedEventCardInfoBuilder();
        long token = reader.beginMessage();
        // Fields are taken in whatever order they arrive, and a repeated tag keeps the last value
        // read.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1:
                    builder.setSettingKey(STRING.decode(reader));
                    break;
                case 2:
                    builder.setSchema(STRING.decode(reader));
                    break;
                case 3:
                    builder.setFeData(STRING.decode(reader));
                    break;
                case 4:
                    builder.setClientData(STRING.decode(reader));
                    break;
                case 5:
                    builder.setExtra(STRING.decode(reader));
                    break;
                default: {
                    // skip consumes the unknown field's value so that nextTag starts at the next
                    // key; the value is not retained.
                    reader.skip();
                    break;
                }
            }
        }
        reader.endMessage(token);
        return builder.build();
    }


    public String setting_key(FeedEventCardInfo struct) {
        return struct.settingKey;
    }

    public String schema(FeedEventCardInfo struct) {
        return struct.schema;
    }

    public String fe_data(FeedEventCardInfo struct) {
        return struct.feData;
    }

    public String client_data(FeedEventCardInfo struct) {
        // Serializes on every call; a null clientData gives the text null, which build() parses
        // back to null.
        return GsonProvider.get().getGson().toJson(struct.clientData);
    }

    public String extra(FeedEventCardInfo struct) {
        return struct.extra;
    }

    /**
     * Holds decoded fields as raw wire strings; clientData stays JSON text until build().
     */
    public static final class FeedEventCardInfoBuilder {
        public String settingKey;
        public String schema;
        public String feData;
        public String clientData;
        public String extra;

        public FeedEventCardInfoBuilder setSettingKey(String settingKey) {
            this.settingKey = settingKey;
            return this;
        }

        public FeedEventCardInfoBuilder setSchema(String schema) {
            this.schema = schema;
            return this;
        }

        public FeedEventCardInfoBuilder setFeData(String feData) {
            this.feData = feData;
            return this;
        }

        public FeedEventCardInfoBuilder setClientData(String clientData) {
            this.clientData = clientData;
            return this;
        }

        public FeedEventCardInfoBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public FeedEventCardInfo build() {
            FeedEventCardInfo struct = new FeedEventCardInfo();
            // Absent fields keep whatever a new FeedEventCardInfo already holds instead of being
            // set to null.
            if (settingKey != null) {
                struct.settingKey = settingKey;
            }
            if (schema != null) {
                struct.schema = schema;
            }
            if (feData != null) {
                struct.feData = feData;
            }
            if (clientData != null) {
                // Malformed JSON makes Gson throw JsonSyntaxException, which propagates out of
                // decode.
                struct.clientData = GsonProvider.get().getGson().fromJson(clientData, FeedEventCardClientData.class);
            }
            if (extra != null) {
                struct.extra = extra;
            }
            return struct;
        }
    }
}
