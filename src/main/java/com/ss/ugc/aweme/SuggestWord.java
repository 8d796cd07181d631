/*
 * Bundles a list of SuggestOneWord entries with scene, icon URL, hint text and extra-info strings,
 * in protobuf form via the nested adapter and in JSON form via @SerializedName. The Builder starts
 * with a mutable list that decode appends to, one entry per tag-1 record in arrival order. build()
 * passes that list to the constructor, which keeps a read-only copy. newBuilder() hands the list
 * back as a separate copy, so edits through a builder do not touch an existing message. Encoding
 * writes each list element as its own tag-1 record, then tags 2 to 5, then the preserved unknown
 * bytes.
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
import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Protobuf message holding a list of suggested words plus optional strings. Unlike the strings,
 * words is used in equals, hashCode and toString without any null check. Every instance therefore
 * needs a non-null list, which every constructor provides.
 */
public final class SuggestWord extends Message<SuggestWord, SuggestWord.Builder> {
    public static final ProtoAdapter<SuggestWord> ADAPTER = new ProtoAdapter_SuggestWord();
    private static final long serialVersionUID = 0L;
    @SerializedName("extra_info")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public String extraInfo;
    @SerializedName("hint_text")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public String hintText;
    @SerializedName("icon_url")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public String iconUrl;
    @SerializedName("scene")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public String scene;
    /**
     * Repeated: the wire form has no list wrapper, only zero or more tag-1 records, each a
     * length-delimited SuggestOneWord.
     */
    @SerializedName("words")
    @WireField(
            adapter = "com.ss.ugc.aweme.SuggestOneWord#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 1
    )
    public List<SuggestOneWord> words;

    public SuggestWord() {
        super(ADAPTER, ByteString.EMPTY);
        // Gives words a non-null empty list; the strings stay null.
        this.words = Collections.emptyList();
    }

    public SuggestWord(List<SuggestOneWord> words, String scene, String iconUrl, String hintText, String extraInfo) {
        this(words, scene, iconUrl, hintText, extraInfo, ByteString.EMPTY);
    }

    public SuggestWord(List<SuggestOneWord> words, String scene, String iconUrl, String hintText, String extraInfo, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stores a read-only snapshot, so later changes to a builder's list, which
        // Builder.words(List) keeps without copying, cannot reach this message.
        this.words = Internal.immutableCopyOf("words", words);
        this.scene = scene;
        this.iconUrl = iconUrl;
        this.hintText = hintText;
        this.extraInfo = extraInfo;
    }

    @Override
    public SuggestWord.Builder newBuilder() {
        SuggestWord.Builder builder = new SuggestWord.Builder();
        // Copies into a separate mutable list, so appends or edits on the builder leave this
        // message's list alone.
        builder.words = Internal.copyOf("words", this.words);
        builder.scene = this.scene;
        builder.icon_url = this.iconUrl;
        builder.hint_text = this.hintText;
        builder.extra_info = this.extraInfo;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SuggestWord)) {
            return false;
        } else {
            SuggestWord o = (SuggestWord)other;
            // List equality is elementwise and order-sensitive: words [a, b] and [b, a] are
            // unequal even when every string matches.
            return this.unknownFields().equals(o.unknownFields()) && this.words.equals(o.words) && Internal.equals(this.scene, o.scene) && Internal.equals(this.iconUrl, o.iconUrl) && Internal.equals(this.hintText, o.hintText) && Internal.equals(this.extraInfo, o.extraInfo);
        }
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not computed yet; later changes
        // to the public fields are not reflected.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // An empty list hashes to 1 by the List contract, so with no words and all strings
            // null the result is the unknown-bytes hash times 37^5 = 69343957 plus 37^4 = 1874161,
            // wrapping on int overflow.
            result = result * 37 + this.words.hashCode();
            result = result * 37 + (this.scene != null ? this.scene.hashCode() : 0);
            result = result * 37 + (this.iconUrl != null ? this.iconUrl.hashCode() : 0);
            result = result * 37 + (this.hintText != null ? this.hintText.hashCode() : 0);
            result = result * 37 + (this.extraInfo != null ? this.extraInfo.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list is omitted just like a null string; one word "a" with scene "s" gives
        // SuggestWord{words=[SuggestOneWord{word=a}], scene=s}.
        if (!this.words.isEmpty()) {
            builder.append(", words=");
            builder.append(this.words);
        }

        if (this.scene != null) {
            builder.append(", scene=");
            builder.append(this.scene);
        }

        if (this.iconUrl != null) {
            builder.append(", icon_url=");
            builder.append(this.iconUrl);
        }

        if (this.hintText != null) {
            builder.append(", hint_text=");
            builder.append(this.hintText);
        }

        if (this.extraInfo != null) {
            builder.append(", extra_info=");
            builder.append(this.extraInfo);
        }

        return builder.replace(0, 2, "SuggestWord{").append('}').toString();
    }

    private static final class ProtoAdapter_SuggestWord extends ProtoAdapter<SuggestWord> {
        public ProtoAdapter_SuggestWord() {
            super(FieldEncoding.LENGTH_DELIMITED, SuggestWord.class);
        }

        @Override
        public int encodedSize(SuggestWord value) {
            // The repeated adapter sums each element's tag, length prefix and body, so an empty
            // list adds 0; this total must match what encode writes.
            return SuggestOneWord.ADAPTER.asRepeated().encodedSizeWithTag(1, value.words) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.scene) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.iconUrl) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.hintText) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.extraInfo) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SuggestWord value) throws IOException {
            // Writes one tag-1 record per element in list order, before the string tags.
            SuggestOneWord.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.words);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.scene);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.iconUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.hintText);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.extraInfo);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SuggestWord decode(ProtoReader reader) throws IOException {
            SuggestWord.Builder builder = new SuggestWord.Builder();
            // The token from beginMessage goes back to endMessage when nextTag returns -1.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // Appends instead of replacing, so each tag-1 record adds one entry in
                        // arrival order; this needs the builder's list to be mutable.
                        builder.words.add(SuggestOneWord.ADAPTER.decode(reader));
                        break;
                    case 2:
                        builder.scene(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.icon_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.hint_text(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.extra_info(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are decoded by their wire type and kept on the
                        // builder, so encode can write them back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }
    }

    public static final class Builder extends Message.Builder<SuggestWord, SuggestWord.Builder> {
        public String extra_info;
        public String hint_text;
        public String icon_url;
        public String scene;
        /**
         * Mutable from the start so decode can add to it; once words(List) has been given an
         * unmodifiable list, such add calls throw UnsupportedOperationException.
         */
        public List<SuggestOneWord> words = Internal.newMutableList();

        public SuggestWord.Builder words(List<SuggestOneWord> words) {
            // Throws on a null element before storing the list; the list itself is kept as given
            // until build() snapshots it.
            Internal.checkElementsNotNull(words);
            this.words = words;
            return this;
        }

        public SuggestWord.Builder scene(String scene) {
            this.scene = scene;
            return this;
        }

        public SuggestWord.Builder icon_url(String icon_url) {
            this.icon_url = icon_url;
            return this;
        }

        public SuggestWord.Builder hint_text(String hint_text) {
            this.hint_text = hint_text;
            return this;
        }

        public SuggestWord.Builder extra_info(String extra_info) {
            this.extra_info = extra_info;
            return this;
        }

        @Override
        public SuggestWord build() {
            // buildUnknownFields gathers bytes from newBuilder and from decode.
            return new SuggestWord(this.words, this.scene, this.icon_url, this.hint_text, this.extra_info, this.buildUnknownFields());
        }
    }
}
