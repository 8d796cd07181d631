/*
 * Defines a Wire protobuf message for a song: a numeric id, a string id, a title, a repeated list
 * of artist messages and an optional chorus message, with Gson names for JSON. Messages come from
 * the constructors or from the nested builder, whose build call hands its fields and gathered
 * unknown fields to the full constructor. The private adapter writes messages as protobuf bytes
 * and decodes bytes back into a fresh builder, field by field. newBuilder goes the other way,
 * copying a message into an editable builder.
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

public final class SongStruct extends Message<SongStruct, SongStruct.Builder> {

    /**
     * Single adapter handed to every instance through super, so all encoding and decoding of a
     * SongStruct runs through ProtoAdapter_SongStruct.
     */
    public static final ProtoAdapter<SongStruct> ADAPTER = new ProtoAdapter_SongStruct();
    private static final long serialVersionUID = 0L;
    /**
     * Each field has both a JSON key and a Wire tag; tags 1 to 5 must stay in step with the switch
     * in decode and the calls in encode and encodedSize.
     */
    @SerializedName("id")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 1
    )
    public Long id;
    @SerializedName("id_str")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public String idStr;
    @SerializedName("title")
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public String title;
    @SerializedName("artists")
    @WireField(
            tag = 4,
            adapter = "com.ss.ugc.aweme.MusicArtistStruct#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public List<MusicArtistStruct> artists;
    @SerializedName("chorus")
    @WireField(
            tag = 5,
            adapter = "com.ss.ugc.aweme.ChorusStruct#ADAPTER"
    )
    public ChorusStruct chorus;

    /**
     * Leaves the other fields null but gives artists an empty mutable list, so equals, hashCode
     * and toString can call artists methods without a null check.
     */
    public SongStruct() {
        super(ADAPTER, ByteString.EMPTY);
        this.artists = Internal.newMutableList();
    }

    public SongStruct(Long id, String idStr, String title, List<MusicArtistStruct> artists, ChorusStruct chorus) {
        this(id, idStr, title, artists, chorus, ByteString.EMPTY);
    }

    /**
     * Used by build; artists is copied into an immutable list, so later changes to the caller's
     * list, such as a builder's, do not reach this message.
     */
    public SongStruct(Long id, String idStr, String title, List<MusicArtistStruct> artists, ChorusStruct chorus, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = id;
        this.idStr = idStr;
        this.title = title;
        this.artists = Internal.immutableCopyOf("artists", artists);
        this.chorus = chorus;
    }

    /**
     * Copies artists into a new mutable list so edits on the builder leave this message unchanged,
     * and carries unknown fields over so a rebuild keeps them.
     */
    public SongStruct.Builder newBuilder() {
        SongStruct.Builder builder = new SongStruct.Builder();
        builder.id = id;
        builder.id_str = idStr;
        builder.title = title;
        builder.artists = Internal.copyOf("artists", artists);
        builder.chorus = chorus;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SongStruct)) {
            return false;
        } else {
            SongStruct o = (SongStruct) other;
            // Unknown fields count toward equality, so messages with the same known fields but
            // different unrecognized bytes are not equal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.id, o.id) && Internal.equals(this.idStr, o.idStr) && Internal.equals(this.title, o.title) && this.artists.equals(o.artists) && Internal.equals(this.chorus, o.chorus);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // result that is itself 0 is recomputed on each call; each field folds in with multiplier
        // 37 and a null field adds 0.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.id != null ? this.id.hashCode() : 0);
            result = result * 37 + (this.idStr != null ? this.idStr.hashCode() : 0);
            result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
            result = result * 37 + this.artists.hashCode();
            result = result * 37 + (this.chorus != null ? this.chorus.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Each present field is appended after a comma and space, and the final replace swaps the
        // first two characters for the class name: with only id 5 set this gives SongStruct{id=5},
        // and with nothing set the empty text becomes SongStruct{}.
        StringBuilder builder = new StringBuilder();
        if (this.id != null) {
            builder.append(", id=").append(this.id);
        }

        if (this.idStr != null) {
            builder.append(", id_str=").append(this.idStr);
        }

        if (this.title != null) {
            builder.append(", title=").append(this.title);
        }

        if (!this.artists.isEmpty()) {
            builder.append(", artists=").append(this.artists);
        }

        if (this.chorus != null) {
            builder.append(", chorus=").append(this.chorus);
        }

        return builder.replace(0, 2, "SongStruct{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SongStruct, SongStruct.Builder> {

        public Long id;
        public String id_str;
        public String title;
        public List<MusicArtistStruct> artists;
        public ChorusStruct chorus;

        /**
         * Starts artists as an empty mutable list so decode can add each tag 4 entry to it
         * directly.
         */
        public Builder() {
            this.artists = Internal.newMutableList();
        }

        public SongStruct.Builder id(Long id) {
            this.id = id;
            return this;
        }

        public SongStruct.Builder id_str(String id_str) {
            this.id_str = id_str;
            return this;
        }

        public SongStruct.Builder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Rejects a list holding null elements, then keeps the given list itself; the copy happens
         * later, in the SongStruct constructor.
         */
        public SongStruct.Builder artists(List<MusicArtistStruct> artists) {
            Internal.checkElementsNotNull(artists);
            this.artists = artists;
            return this;
        }

        public SongStruct.Builder chorus(ChorusStruct chorus) {
            this.chorus = chorus;
            return this;
        }

        /**
         * Unknown fields gathered by addUnknownField during decode, or copied in by newBuilder,
         * are attached here.
         */
        public SongStruct build() {
            return new SongStruct(this.id, this.id_str, this.title, this.artists, this.chorus, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SongStruct extends ProtoAdapter<SongStruct> {
        public ProtoAdapter_SongStruct() {
            super(FieldEncoding.LENGTH_DELIMITED, SongStruct.class);
        }

        /**
         * Sums each field's tagged size plus the raw unknown bytes; the sum must match exactly
         * what encode writes.
         */
        public int encodedSize(SongStruct value) {
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.idStr) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.title) + MusicArtistStruct.ADAPTER.asRepeated().encodedSizeWithTag(4, value.artists) + ChorusStruct.ADAPTER.encodedSizeWithTag(5, value.chorus) + value.unknownFields().size();
        }

        /**
         * Writes tags 1 to 5 in order and then the saved unknown bytes unchanged, so unrecognized
         * fields survive a decode and re-encode round trip.
         */
        public void encode(ProtoWriter writer, SongStruct value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.idStr);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
            MusicArtistStruct.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.artists);
            ChorusStruct.ADAPTER.encodeWithTag(writer, 5, value.chorus);
            writer.writeBytes(value.unknownFields());
        }

        public SongStruct decode(ProtoReader reader) throws IOException {
            SongStruct.Builder builder = new SongStruct.Builder();
            // The token from beginMessage is what endMessage needs to close this message's scope;
            // nextTag returns -1 once that scope is used up.
            long token = reader.beginMessage();

            while (true) {
                int tag;
                // A repeated scalar or chorus tag overwrites the earlier value, while each tag 4
                // appends one more artist.
                while ((tag = reader.nextTag()) != -1) {
                    switch (tag) {
                        case 1:
                            builder.id(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.id_str(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 3:
                            builder.title(ProtoAdapter.STRING.decode(reader));
                            break;
                        case 4:
                            builder.artists.add(MusicArtistStruct.ADAPTER.decode(reader));
                            break;
                        case 5:
                            builder.chorus(ChorusStruct.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unrecognized tags are read by their wire encoding and kept as
                            // unknown fields rather than dropped.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }

                // The outer loop runs only once: it returns as soon as the inner loop has consumed
                // every tag.
                reader.endMessage(token);
                return builder.build();
            }
        }
    }
}
