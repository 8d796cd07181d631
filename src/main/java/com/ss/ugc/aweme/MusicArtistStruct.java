/*
 * Carries an artist's uid and name as a Wire protobuf message whose fields Gson can also fill from
 * JSON keys. The nested adapter decodes bytes into a Builder and calls build(). It encodes a
 * message as tags 1 and 2, followed by any unknown fields it kept. newBuilder copies the same two
 * fields plus the unknown fields, so an unchanged builder rebuilds an equal message.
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

/**
 * 音乐人信息
 */
public final class MusicArtistStruct extends Message<MusicArtistStruct, MusicArtistStruct.Builder> {
  /**
   * Every constructor passes this to the superclass, so all instances share one encoder and
   * decoder.
   */
  public static final ProtoAdapter<MusicArtistStruct> ADAPTER = new ProtoAdapter_MusicArtistStruct();

  private static final long serialVersionUID = 0L;

  @SerializedName("uid")
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public String uid;

  @SerializedName("artist_name")
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public String artistName;

  public MusicArtistStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public MusicArtistStruct(String uid, String artistName) {
    this(uid, artistName, ByteString.EMPTY);
  }

  public MusicArtistStruct(String uid, String artistName, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.artistName = artistName;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid = uid;
    builder.artist_name = artistName;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MusicArtistStruct)) return false;
    MusicArtistStruct o = (MusicArtistStruct) other;
    // Unknown fields are compared first, so messages with the same uid and name but different
    // unrecognised bytes are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uid, o.uid)
        && Internal.equals(artistName, o.artistName);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field in the base message. It is computed on the first call and then
    // reused, so later writes to the public fields do not change it; a computed 0 is recalculated
    // on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (artistName != null ? artistName.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uid != null) builder.append(", uid=").append(uid);
    if (artistName != null) builder.append(", artist_name=").append(artistName);
    // Each present field adds a leading ", " that replace swaps for the class name: uid "7" alone
    // gives MusicArtistStruct{uid=7}, and with both fields null the empty buffer becomes
    // MusicArtistStruct{}.
    return builder.replace(0, 2, "MusicArtistStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_MusicArtistStruct extends ProtoAdapter<MusicArtistStruct> {
    public ProtoAdapter_MusicArtistStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, MusicArtistStruct.class);
    }

    @Override
    public int encodedSize(MusicArtistStruct value) {
      // A null field adds 0 bytes; a set one adds key, length and UTF-8 bytes, so uid "ab" adds 1
      // + 1 + 2 = 4.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.artistName)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MusicArtistStruct value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.artistName);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MusicArtistStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. A repeated tag overwrites the earlier value,
      // and any other tag is kept as raw unknown bytes for later re-encoding.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.uid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.artist_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<MusicArtistStruct, Builder> {
    public String uid;

    public String artist_name;

    public Builder() {
    }

    public Builder uid(String uid) {
      this.uid = uid;
      return this;
    }

    public Builder artist_name(String artist_name) {
      this.artist_name = artist_name;
      return this;
    }

    @Override
    public MusicArtistStruct build() {
      return new MusicArtistStruct(uid, artist_name, super.buildUnknownFields());
    }
  }
}
