/*
 * Represents a protobuf message that carries an ordered list of SuggestWord entries, with JSON
 * names for Gson and a Wire adapter for the binary form. Decoding goes through the nested adapter,
 * which fills a Builder tag by tag and then calls build(). build() passes the list to the full
 * constructor, which stores an immutable copy, so a finished message cannot be edited in place.
 * Changes go through newBuilder(), which hands out a mutable copy of the list and the preserved
 * unknown fields.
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
import java.util.List;

import okio.ByteString;

public final class SuggestWords extends Message<SuggestWords, SuggestWords.Builder> {
    /**
     * Shared adapter used by the constructors and by any code that encodes or decodes this
     * message.
     */
    public static final ProtoAdapter<SuggestWords> ADAPTER = new ProtoAdapter_SuggestWords();

    private static final long serialVersionUID = 0L;

    /**
     * Repeated field 1: each occurrence on the wire adds one element, kept in wire order.
     */
    @com.google.gson.annotations.SerializedName("suggest_words")
    @WireField(
            adapter = "com.ss.ugc.aweme.SuggestWord#ADAPTER",
            label = WireField.Label.REPEATED,
            tag = 1
    )
    public List<SuggestWord> suggestWords;

    /**
     * Starts with an empty list rather than null, so equals, hashCode and toString can call
     * methods on it directly.
     */
    public SuggestWords() {
        super(ADAPTER, ByteString.EMPTY);
        this.suggestWords = java.util.Collections.emptyList();
    }

    public SuggestWords(List<SuggestWord> suggestWords) {
        this(suggestWords, ByteString.EMPTY);
    }

    /**
     * Stores an immutable copy, so later changes to the caller's list do not reach this message.
     */
    public SuggestWords(List<SuggestWord> suggestWords, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.suggestWords = Internal.immutableCopyOf("suggestWords", suggestWords);
    }

    public SuggestWords.Builder newBuilder() {
        SuggestWords.Builder builder = new SuggestWords.Builder();
        // A mutable copy lets the builder add or remove entries without touching this immutable
        // message.
        builder.suggest_words = Internal.copyOf("suggestWords", this.suggestWords);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (!(object instanceof SuggestWords)) {
            return false;
        } else {
            SuggestWords other = (SuggestWords) object;
            // Unknown fields are compared too, so two messages with equal lists but different
            // unrecognised bytes are not equal.
            return this.unknownFields().equals(other.unknownFields()) && this.suggestWords.equals(other.suggestWords);
        }
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, with 0 meaning "not yet computed"; a result
        // of exactly 0 is simply recomputed on each call.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = this.unknownFields().hashCode();
            // For example, an unknown-fields hash of 5 and a list hash of 2 give 5 * 37 + 2 = 187.
            hashCode = hashCode * 37 + this.suggestWords.hashCode();
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!this.suggestWords.isEmpty()) {
            builder.append(", suggest_words=");
            builder.append(this.suggestWords);
        }

        // Each part starts with ", ", so the first two characters are swapped for the prefix; an
        // empty list gives "SuggestWords{}".
        return builder.replace(0, 2, "SuggestWords{").append('}').toString();
    }

    private static final class ProtoAdapter_SuggestWords extends ProtoAdapter<SuggestWords> {
        public ProtoAdapter_SuggestWords() {
            super(FieldEncoding.LENGTH_DELIMITED, SuggestWords.class);
        }

        public int encodedSize(SuggestWords value) {
            // Must count the same fields as encode(), since the size is used to frame this message
            // when it is written length-delimited.
            return SuggestWord.ADAPTER.asRepeated().encodedSizeWithTag(1, value.suggestWords) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SuggestWords value) throws IOException {
            SuggestWord.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.suggestWords);
            writer.writeBytes(value.unknownFields());
        }

        public SuggestWords decode(ProtoReader reader) throws IOException {
            SuggestWords.Builder builder = new SuggestWords.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // A tag of -1 marks the end of this message's bytes, so the builder is finished
                // here.
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // Decodes one nested SuggestWord and appends it; a fresh builder's list is
                        // mutable, so add works here.
                        builder.suggest_words.add(SuggestWord.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are decoded raw and kept, so re-encoding the message
                        // writes them back out.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }
    }

    public static final class Builder extends Message.Builder<SuggestWords, SuggestWords.Builder> {
        public List<SuggestWord> suggest_words = Internal.newMutableList();

        public SuggestWords.Builder suggest_words(List<SuggestWord> suggest_words) {
            // Rejects null elements, but keeps the caller's list itself; build() makes the
            // immutable copy.
            Internal.checkElementsNotNull(suggest_words);
            this.suggest_words = suggest_words;
            return this;
        }

        public SuggestWords build() {
            return new SuggestWords(this.suggest_words, this.buildUnknownFields());
        }
    }
}
