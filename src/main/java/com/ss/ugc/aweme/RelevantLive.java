/*
 * Holds a protobuf message of four optional values (three int64 numbers and a string) that Wire
 * encodes and decodes, with Gson names for JSON. decode() in the nested adapter feeds each known
 * tag into a Builder, then build() calls the full constructor. newBuilder() reverses that for
 * edits. Tags this type does not declare are kept as raw bytes and written after the known fields,
 * so re-encoding a decoded message keeps them.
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

public final class RelevantLive extends Message<RelevantLive, RelevantLive.Builder> {
  /**
   * One codec instance, created at class load, is given to every constructor and used for all
   * reads and writes of this type.
   */
  public static final ProtoAdapter<RelevantLive> ADAPTER = new ProtoAdapter_RelevantLive();

  private static final long serialVersionUID = 0L;

  /**
   * Fields appear in JSON-name order, while the adapter writes them by tag, 1 to 4. A null field
   * is absent: it is not encoded, it is left out of toString, and two nulls are equal.
   */
  @SerializedName("linkmic_ktv_song_author_id")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long linkmicKtvSongAuthorId;

  @SerializedName("linkmic_ktv_song_id")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long linkmicKtvSongId;

  @SerializedName("title")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  @SerializedName("video_relevant_category")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long videoRelevantCategory;

  /**
   * All fields are null and there are no unknown bytes, so this message encodes to nothing.
   */
  public RelevantLive() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public RelevantLive(Long videoRelevantCategory, String title, Long linkmicKtvSongAuthorId, Long linkmicKtvSongId) {
    this(videoRelevantCategory, title, linkmicKtvSongAuthorId, linkmicKtvSongId, ByteString.EMPTY);
  }

  /**
   * Builder.build() and therefore decode() create messages here, passing undeclared-tag bytes as
   * unknownFields.
   */
  public RelevantLive(Long videoRelevantCategory, String title, Long linkmicKtvSongAuthorId, Long linkmicKtvSongId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.videoRelevantCategory = videoRelevantCategory;
    this.title = title;
    this.linkmicKtvSongAuthorId = linkmicKtvSongAuthorId;
    this.linkmicKtvSongId = linkmicKtvSongId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.video_relevant_category = videoRelevantCategory;
    builder.title = title;
    builder.linkmic_ktv_song_author_id = linkmicKtvSongAuthorId;
    builder.linkmic_ktv_song_id = linkmicKtvSongId;
    // Unknown bytes move to the builder as well, so they survive a newBuilder().build() cycle.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RelevantLive)) return false;
    RelevantLive o = (RelevantLive) other;
    // Unknown bytes are part of equality, so equal field values with different preserved bytes
    // still compare unequal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(videoRelevantCategory, o.videoRelevantCategory)
        && Internal.equals(title, o.title)
        && Internal.equals(linkmicKtvSongAuthorId, o.linkmicKtvSongAuthorId)
        && Internal.equals(linkmicKtvSongId, o.linkmicKtvSongId);
  }

  @Override
  public int hashCode() {
    // A cached 0 means the hash has not been computed, so the first call builds it from the
    // unknown bytes and the four fields, and later calls reuse it.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (videoRelevantCategory != null ? videoRelevantCategory.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (linkmicKtvSongAuthorId != null ? linkmicKtvSongAuthorId.hashCode() : 0);
      result = result * 37 + (linkmicKtvSongId != null ? linkmicKtvSongId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (videoRelevantCategory != null) builder.append(", video_relevant_category=").append(videoRelevantCategory);
    if (title != null) builder.append(", title=").append(title);
    if (linkmicKtvSongAuthorId != null) builder.append(", linkmic_ktv_song_author_id=").append(linkmicKtvSongAuthorId);
    if (linkmicKtvSongId != null) builder.append(", linkmic_ktv_song_id=").append(linkmicKtvSongId);
    // Every present field is preceded by ", ", so replacing the first two characters strips that
    // separator and adds the class name. For example, title "x" alone gives RelevantLive{title=x}.
    return builder.replace(0, 2, "RelevantLive{").append('}').toString();
  }

  private static final class ProtoAdapter_RelevantLive extends ProtoAdapter<RelevantLive> {
    public ProtoAdapter_RelevantLive() {
      super(FieldEncoding.LENGTH_DELIMITED, RelevantLive.class);
    }

    @Override
    public int encodedSize(RelevantLive value) {
      // This sum must equal what encode() writes, and null fields add 0. INT64 uses a varint, so a
      // song id of 300 costs 1 key byte + 2 value bytes = 3. A negative value such as -1 takes 10
      // value bytes, so the same field costs 11.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.videoRelevantCategory)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.linkmicKtvSongAuthorId)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.linkmicKtvSongId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RelevantLive value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.videoRelevantCategory);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.linkmicKtvSongAuthorId);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.linkmicKtvSongId);
      // Unknown bytes follow the known fields, whatever their position in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RelevantLive decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage(token) bracket this message, and nextTag() returns -1 at its
      // end, which stops the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // If a tag appears more than once, the last value read is the one kept.
            builder.video_relevant_category(ProtoAdapter.INT64.decode(reader)); break;
          }
          case 2: {
            builder.title(ProtoAdapter.STRING.decode(reader)); break;
          }
          case 3: {
            builder.linkmic_ktv_song_author_id(ProtoAdapter.INT64.decode(reader)); break;
          }
          case 4: {
            builder.linkmic_ktv_song_id(ProtoAdapter.INT64.decode(reader)); break;
          }
          default: {
            // Undeclared tags are read with the raw adapter for their wire type and stored, so
            // encode() writes them back.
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

  /**
   * Its snake_case fields match the message's camelCase ones. decode() fills them through the
   * setters, and newBuilder() assigns them directly.
   */
  public static final class Builder extends Message.Builder<RelevantLive, Builder> {
    public Long video_relevant_category;

    public String title;

    public Long linkmic_ktv_song_author_id;

    public Long linkmic_ktv_song_id;

    public Builder() {
    }

    public Builder video_relevant_category(Long video_relevant_category) {
      this.video_relevant_category = video_relevant_category;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder linkmic_ktv_song_author_id(Long linkmic_ktv_song_author_id) {
      this.linkmic_ktv_song_author_id = linkmic_ktv_song_author_id;
      return this;
    }

    public Builder linkmic_ktv_song_id(Long linkmic_ktv_song_id) {
      this.linkmic_ktv_song_id = linkmic_ktv_song_id;
      return this;
    }

    @Override
    public RelevantLive build() {
      // Nothing is required, so unset fields reach the message as null. buildUnknownFields()
      // gathers the stored unknown tags into bytes.
      return new RelevantLive(video_relevant_category, title, linkmic_ktv_song_author_id, linkmic_ktv_song_id, super.buildUnknownFields());
    }
  }
}
