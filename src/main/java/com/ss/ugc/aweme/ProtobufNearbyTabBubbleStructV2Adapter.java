/*
 * Converts NearbyBubbleStruct to and from protobuf bytes as two strings: the bubble text under tag
 * 1 and the bubble message under tag 2. Encoding reads both through the accessor methods. Decoding
 * fills NearbyTabBubbleStructBuilder, and build() copies the values that were set into a new
 * struct. Other tags are skipped and not kept.
 */
package com.ss.ugc.aweme;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufNearbyTabBubbleStructV2Adapter extends ProtoAdapter<NearbyBubbleStruct> {

    public ProtobufNearbyTabBubbleStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, NearbyBubbleStruct.class);
    }

    @Override
    public int encodedSize(NearbyBubbleStruct value) {
        // A null field adds 0 bytes and encode writes nothing for it, so the size still matches
        // the output.
        return STRING.encodedSizeWithTag(1, nearby_tab_bubble_text(value))
                + STRING.encodedSizeWithTag(2, nearby_tab_bubble_message(value));
    }

    @Override
    public void encode(ProtoWriter writer, NearbyBubbleStruct value) throws IOException {
        STRING.encodeWithTag(writer, 1, nearby_tab_bubble_text(value));
        STRING.encodeWithTag(writer, 2, nearby_tab_bubble_message(value));
    }

    @Override
    public NearbyBubbleStruct decode(ProtoReader reader) throws IOException {
        NearbyTabBubbleStructBuilder builder = new NearbyTabBubbleStructBuilder();
        long token = reader.beginMessage();
        // Fields are read in arrival order, and a tag seen twice keeps the last value.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1:
                    builder.setNearbyTabBubbleText(STRING.decode(reader));
                    break;
                case 2:
                    builder.setNearbyTabBubbleMessage(STRING.decode(reader));
                    break;
                default: {
                    reader.skip();
                    break;
                }
            }
        }
        // Pairs with beginMessage through the same token, after every field of this message has
        // been consumed.
        reader.endMessage(token);
        return builder.build();
    }


    public String nearby_tab_bubble_text(NearbyBubbleStruct struct) {
        return struct.nearbyTabBubbleText;
    }

    public String nearby_tab_bubble_message(NearbyBubbleStruct struct) {
        return struct.nearbyTabBubbleMessage;
    }

    public static final class NearbyTabBubbleStructBuilder {
        public String nearbyTabBubbleText;
        public String nearbyTabBubbleMessage;

        public NearbyTabBubbleStructBuilder setNearbyTabBubbleText(String nearbyTabBubbleText) {
            this.nearbyTabBubbleText = nearbyTabBubbleText;
            return this;
        }

        public NearbyTabBubbleStructBuilder setNearbyTabBubbleMessage(String nearbyTabBubbleMessage) {
            this.nearbyTabBubbleMessage = nearbyTabBubbleMessage;
            return this;
        }

        public NearbyBubbleStruct build() {
            NearbyBubbleStruct struct = new NearbyBubbleStruct();
            // Only non-null values are copied, so a field absent from the bytes keeps what a new
            // NearbyBubbleStruct holds.
            if (nearbyTabBubbleText != null) {
                struct.nearbyTabBubbleText = nearbyTabBubbleText;
            }
            if (nearbyTabBubbleMessage != null) {
                struct.nearbyTabBubbleMessage = nearbyTabBubbleMessage;
            }
            return struct;
        }
    }
}
