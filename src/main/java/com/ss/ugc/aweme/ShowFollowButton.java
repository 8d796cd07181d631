/*
 * Carries an optional boolean on tag 1 and an optional int on tag 2 as a Wire protobuf message
 * whose fields Gson can also fill by their JSON names. The nested adapter decodes bytes into a
 * Builder and builds the message. It encodes the message back by writing both tags followed by any
 * unknown-field bytes. Equality, hashing and toString use only the non-null fields plus the
 * unknown bytes.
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

public final class ShowFollowButton extends Message<ShowFollowButton, ShowFollowButton.Builder> {
    private static final long serialVersionUID = 0;
    public static final ProtoAdapter<ShowFollowButton> ADAPTER = new ProtoAdapter_ShowFollowButton();
    /**
     * BOOL on tag 1. The boxed Boolean allows null, which means the tag is absent rather than
     * false.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @SerializedName("show_button")
    public Boolean showButton;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("show_tag")
    public Integer showTag;

    public ShowFollowButton() {
        super(ADAPTER, ByteString.EMPTY);
    }

    public ShowFollowButton(Boolean showButton, Integer showTag) {
        this(showButton, showTag, ByteString.EMPTY);
    }

    public ShowFollowButton(Boolean showButton, Integer showTag, ByteString unknownFields) {

        super(ADAPTER, unknownFields);
        this.showButton = showButton;
        this.showTag = showTag;
    }

    @Override
    public Builder newBuilder() {
        // Builder fields mirror these under their wire names. After editing, build() produces a
        // new message and leaves this one as it was.
        Builder builder = new Builder();
        builder.show_button = this.showButton;
        builder.show_tag = this.showTag;

        builder.addUnknownFields(this.unknownFields());
        return builder;
    }


    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof ShowFollowButton)) {
            return false;
        } else {
            ShowFollowButton o = (ShowFollowButton) other;
            // Boolean and Integer values are compared with Internal.equals, so null matches only
            // null, and the unknown bytes have to be identical.
            return this.unknownFields().equals(o.unknownFields()) & Internal.equals(this.showButton, o.showButton) & Internal.equals(this.showTag, o.showTag);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Boolean.hashCode is 1231 for true and 1237 for false. With unknown-field hash h,
            // showButton true and showTag 3, the result is (h*37+1231)*37+3.
            result = result * 37 + (this.showButton != null?this.showButton.hashCode():0);
            result = result * 37 + (this.showTag != null?this.showTag.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.showButton != null) {
            builder.append(", show_button=").append(this.showButton);
        }

        if(this.showTag != null) {
            builder.append(", show_tag=").append(this.showTag);
        }

        // With both fields null nothing is appended, replace clamps to the empty length, and the
        // output is "ShowFollowButton{}".
        return builder.replace(0, 2, "ShowFollowButton{").append('}').toString();
    }

    private static final class ProtoAdapter_ShowFollowButton extends ProtoAdapter<ShowFollowButton> {
        public ProtoAdapter_ShowFollowButton() {
            super(FieldEncoding.LENGTH_DELIMITED, ShowFollowButton.class);
        }

        public int encodedSize(ShowFollowButton value) {

            // Both adapters return 0 for a null value, so an all-null message with no unknown
            // bytes has size 0.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.showButton) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.showTag) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, ShowFollowButton value) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.showButton);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.showTag);

            writer.writeBytes(value.unknownFields());
        }

        public ShowFollowButton decode(ProtoReader reader) throws IOException {
            ShowFollowButton.Builder builder = new ShowFollowButton.Builder();
            long token = reader.beginMessage();

            while(true) {
                // -1 marks the end of this message's bytes. endMessage must get the same token
                // that beginMessage returned.
                int tag = reader.nextTag();
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // If tag 1 appears more than once, the later value replaces the earlier
                        // one in the builder.
                        builder.show_button(ProtoAdapter.BOOL.decode(reader));
                        break;

                    case 2:
                        builder.show_tag(ProtoAdapter.INT32.decode(reader));
                        break;

                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // The peeked encoding selects a raw adapter to read the unknown value,
                        // which the builder keeps for build().
                        builder.addUnknownField(tag,fieldEncoding,fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }
    }

    public static final class Builder extends Message.Builder<ShowFollowButton, Builder> {
        public Boolean show_button;
        public Integer show_tag;

        public Builder() {
        }

        public Builder show_button(Boolean show_button) {
            this.show_button = show_button;
            return this;
        }

        public Builder show_tag(Integer show_tag) {
            this.show_tag = show_tag;
            return this;
        }

        public ShowFollowButton build() {
            // Unknown bytes collected in the builder are passed into the new message, so they take
            // part in encode, equals and hashCode.
            return new ShowFollowButton(this.show_button, this.show_tag, super.buildUnknownFields());
        }
    }
}
