/*
 * Holds one suggested word as three optional strings, read and written in protobuf form by the
 * nested adapter and mapped to JSON keys through @SerializedName. Decoding fills a Builder from
 * tags 1 to 3 and finishes with build(); encoding writes the same tags in order, then the
 * preserved unknown bytes. SuggestWord uses ADAPTER for each element of its repeated tag-1 list.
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

public final class SuggestOneWord extends Message<SuggestOneWord, SuggestOneWord.Builder> {
    public static final ProtoAdapter<SuggestOneWord> ADAPTER = new ProtoAdapter_SuggestOneWord();
    private static final long serialVersionUID = 0L;
    @SerializedName("info")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public String info;
    @SerializedName("word")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public String word;
    @SerializedName("word_id")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public String wordId;

    public SuggestOneWord() {
        super(ADAPTER, ByteString.EMPTY);
    }

    /**
     * Arguments follow wire tags: word is 1, wordId 2 and info 3. No unknown fields are carried.
     */
    public SuggestOneWord(String word, String wordId, String info) {
        this(word, wordId, info, ByteString.EMPTY);
    }

    public SuggestOneWord(String word, String wordId, String info, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.word = word;
        this.wordId = wordId;
        this.info = info;
    }

    @Override
    public SuggestOneWord.Builder newBuilder() {
        SuggestOneWord.Builder builder = new SuggestOneWord.Builder();
        builder.word = this.word;
        builder.word_id = this.wordId;
        builder.info = this.info;
        // Keeping the unknown bytes makes build() on an untouched builder return a message equal
        // to this one.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SuggestOneWord)) {
            return false;
        } else {
            SuggestOneWord o = (SuggestOneWord)other;
            // Unknown bytes are part of equality. Internal.equals treats two nulls as equal, so
            // two messages with all strings null and no unknown bytes are equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.word, o.word) && Internal.equals(this.wordId, o.wordId) && Internal.equals(this.info, o.info);
        }
    }

    @Override
    public int hashCode() {
        // Computed once and cached in the inherited hashCode field, with 0 meaning not computed; a
        // public field reassigned later is not picked up.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // With only word set, the result is the unknown-bytes hash times 37^3 = 50653 plus the
            // word hash times 37^2 = 1369, wrapping on int overflow.
            result = result * 37 + (this.word != null ? this.word.hashCode() : 0);
            result = result * 37 + (this.wordId != null ? this.wordId.hashCode() : 0);
            result = result * 37 + (this.info != null ? this.info.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.word != null) {
            builder.append(", word=");
            builder.append(this.word);
        }

        if (this.wordId != null) {
            builder.append(", word_id=");
            builder.append(this.wordId);
        }

        if (this.info != null) {
            builder.append(", info=");
            builder.append(this.info);
        }

        // Replacing the first two characters removes the leading ", ": word "cat" and info "x"
        // give SuggestOneWord{word=cat, info=x}, and no fields give SuggestOneWord{}.
        return builder.replace(0, 2, "SuggestOneWord{").append('}').toString();
    }

    private static final class ProtoAdapter_SuggestOneWord extends ProtoAdapter<SuggestOneWord> {
        public ProtoAdapter_SuggestOneWord() {
            super(FieldEncoding.LENGTH_DELIMITED, SuggestOneWord.class);
        }

        @Override
        public int encodedSize(SuggestOneWord value) {
            // Must match what encode writes; null strings add 0 and unknown bytes add their raw
            // length.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.word) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.wordId) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.info) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SuggestOneWord value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.word);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.wordId);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.info);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SuggestOneWord decode(ProtoReader reader) throws IOException {
            SuggestOneWord.Builder builder = new SuggestOneWord.Builder();
            // The token from beginMessage goes back to endMessage once nextTag returns -1 at the
            // end of this message.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // A repeated tag overwrites the earlier value, so the last one wins.
                switch(tag) {
                    case 1:
                        builder.word(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.word_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.info(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read by wire type and stored on the builder, so
                        // re-encoding keeps them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }
    }

    /**
     * Snake_case fields mirror the JSON keys; setters return this for chaining.
     */
    public static final class Builder extends Message.Builder<SuggestOneWord, SuggestOneWord.Builder> {
        public String info;
        public String word;
        public String word_id;

        public SuggestOneWord.Builder word(String word) {
            this.word = word;
            return this;
        }

        public SuggestOneWord.Builder word_id(String word_id) {
            this.word_id = word_id;
            return this;
        }

        public SuggestOneWord.Builder info(String info) {
            this.info = info;
            return this;
        }

        @Override
        public SuggestOneWord build() {
            // buildUnknownFields adds bytes copied by newBuilder and any gathered during decode.
            return new SuggestOneWord(this.word, this.word_id, this.info, this.buildUnknownFields());
        }
    }
}
