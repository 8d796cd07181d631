/*
 * Encodes MiniAppCard as a three-field protobuf message, with image_url as tag 1, text as tag 2
 * and wait_time as tag 3, and decodes it back through MiniAppCardBuilder. encodedSize, encode,
 * decode, wait_time and build first consult PatchProxy and return its result when it reports the
 * call supported. encodedSize and encode must use the same tags as decode.
 */
package com.ss.android.ugc.aweme.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufMicroAppCardStructV2Adapter extends ProtoAdapter<MiniAppCard> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtobufMicroAppCardStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, MiniAppCard.class);
    }

    @Override
    public int encodedSize(MiniAppCard value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 32318);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Example: imageUrl null, text "hi" and waitTime 0 give 0 + (1 tag + 1 length + 2 bytes) +
        // (1 tag + 1 varint) = 6 bytes. Tag 3 is always counted because wait_time never returns
        // null.
        return STRING.encodedSizeWithTag(1, image_url(value))
                + STRING.encodedSizeWithTag(2, text(value))
                + INT32.encodedSizeWithTag(3, wait_time(value));
    }

    @Override
    public void encode(ProtoWriter writer, MiniAppCard value) throws IOException {
        if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 32319).isSupported) {
            return;
        }
        STRING.encodeWithTag(writer, 1, image_url(value));
        STRING.encodeWithTag(writer, 2, text(value));
        // waitTime is an int, so tag 3 is written even when its value is 0.
        INT32.encodeWithTag(writer, 3, wait_time(value));
    }


    @Override
    public MiniAppCard decode(ProtoReader reader) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 32316);
        if (result.isSupported) {
            return (MiniAppCard) result.result;
        }
        MiniAppCardBuilder builder = new MiniAppCardBuilder();
        long token = reader.beginMessage();
        // Reads tags until nextTag returns -1; unknown tags are skipped, and a repeated tag keeps
        // its last value.
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1 : builder.imageUrl(STRING.decode(reader)); break;
                // Tag 2 goes through text2, the builder's setter for the text field.
                case 2 : builder.text2(STRING.decode(reader)); break;
                case 3 : builder.waitTime(INT32.decode(reader)); break;

                default: reader.skip(); break;
            }
        }
        reader.endMessage(token);
        return builder.build();
    }


    public String image_url(MiniAppCard value) {
        return value.imageUrl;
    }

    public String text(MiniAppCard value) {
        return value.text;
    }




    /**
     * Boxes the int field into an Integer for the INT32 adapter.
     */
    public Integer wait_time(MiniAppCard value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 32317);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return value.waitTime;
    }

    /**
     * Holds decoded values until build; fields stay null for tags not present in the message.
     */
    public static final class MiniAppCardBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public String imageUrl;
        public String text;
        public Integer waitTime;


        public MiniAppCardBuilder imageUrl(String value) {
            this.imageUrl = value;
            return this;
        }

        public MiniAppCardBuilder text2(String value) {
            this.text = value;
            return this;
        }


        public MiniAppCardBuilder waitTime(Integer value) {
            this.waitTime = value;
            return this;
        }

        /**
         * Copies only non-null fields, so a message with no tags yields a card with a null image
         * URL, null text and waitTime 0.
         */
        public MiniAppCard build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32315);
            if (result.isSupported) {
                return (MiniAppCard) result.result;
            }
            MiniAppCard miniAppCard = new MiniAppCard();
            if (imageUrl != null) {
                miniAppCard.imageUrl = imageUrl;
            }
            if (text != null) {
                miniAppCard.text = text;
            }
            if (waitTime != null) {
                miniAppCard.waitTime = waitTime;
            }
            return miniAppCard;
        }
    }
}
