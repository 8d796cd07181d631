/*
 * Defines a protobuf message of five optional int64 counters, mapped to Wire binary tags 1 to 5
 * and to Gson JSON keys. The nested adapter encodes the non-null counters in tag order, then the
 * preserved unknown bytes. It decodes each tag into a Builder whose build() checks nothing.
 * Unknown tags travel from decode into the message, through newBuilder and back out on encode, and
 * they take part in equals and hashCode. The message itself only gives values back; the builder is
 * the way to make a changed copy.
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

public final class SeriesStatsStruct extends Message<SeriesStatsStruct, SeriesStatsStruct.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * One shared adapter instance is handed to the base class by every constructor and used for
   * binary reading and writing.
   */
  public static final ProtoAdapter<SeriesStatsStruct> ADAPTER = new ProtoAdapter_SeriesStatsStruct();

  /**
   * Each counter is an int64 varint: 300 under tag 1 costs 3 bytes, one tag byte and two value
   * bytes, while any negative value costs ten value bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @SerializedName("play_vv")
  public Long playVv;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @SerializedName("collect_vv")
  public Long collectVv;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @SerializedName("current_episode")
  public Long currentEpisode;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @SerializedName("updated_to_episode")
  public Long updatedToEpisode;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @SerializedName("total_episode")
  public Long totalEpisode;

  public SeriesStatsStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public SeriesStatsStruct(Long playVv, Long collectVv, Long currentEpisode, Long updatedToEpisode,
      Long totalEpisode) {
    this(playVv, collectVv, currentEpisode, updatedToEpisode, totalEpisode, ByteString.EMPTY);
  }

  public SeriesStatsStruct(Long playVv, Long collectVv, Long currentEpisode, Long updatedToEpisode,
      Long totalEpisode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.playVv = playVv;
    this.collectVv = collectVv;
    this.currentEpisode = currentEpisode;
    this.updatedToEpisode = updatedToEpisode;
    this.totalEpisode = totalEpisode;
  }

  /**
   * All five counters and the unknown bytes are copied into a new Builder, which is the way to
   * derive an edited copy of this message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.play_vv = playVv;
    builder.collect_vv = collectVv;
    builder.current_episode = currentEpisode;
    builder.updated_to_episode = updatedToEpisode;
    builder.total_episode = totalEpisode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SeriesStatsStruct)) return false;
    SeriesStatsStruct o = (SeriesStatsStruct) other;
    // Unknown bytes are compared first, and Internal.equals matches two nulls, so equality
    // requires the same null pattern and the same values across all five counters.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(playVv, o.playVv)
        && Internal.equals(collectVv, o.collectVv)
        && Internal.equals(currentEpisode, o.currentEpisode)
        && Internal.equals(updatedToEpisode, o.updatedToEpisode)
        && Internal.equals(totalEpisode, o.totalEpisode);
  }

  @Override
  public int hashCode() {
    // A computed hash is stored in the inherited field, and 0 stands for not computed, so a hash
    // that works out to 0 is redone on each call.
    int result = hashCode;
    if (result == 0) {
      // Starting from the unknown-field hash, each counter multiplies the running value by 37 and
      // adds its own hash, with null counting as 0.
      result = unknownFields().hashCode();
      result = result * 37 + (playVv != null ? playVv.hashCode() : 0);
      result = result * 37 + (collectVv != null ? collectVv.hashCode() : 0);
      result = result * 37 + (currentEpisode != null ? currentEpisode.hashCode() : 0);
      result = result * 37 + (updatedToEpisode != null ? updatedToEpisode.hashCode() : 0);
      result = result * 37 + (totalEpisode != null ? totalEpisode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only non-null counters are printed, each after ", "; the first two characters are then
    // swapped for the class prefix, giving for example "SeriesStatsStruct{play_vv=10,
    // total_episode=12}".
    StringBuilder builder = new StringBuilder();
    if (playVv != null) builder.append(", play_vv=").append(playVv);
    if (collectVv != null) builder.append(", collect_vv=").append(collectVv);
    if (currentEpisode != null) builder.append(", current_episode=").append(currentEpisode);
    if (updatedToEpisode != null) builder.append(", updated_to_episode=").append(updatedToEpisode);
    if (totalEpisode != null) builder.append(", total_episode=").append(totalEpisode);
    return builder.replace(0, 2, "SeriesStatsStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_SeriesStatsStruct extends ProtoAdapter<SeriesStatsStruct> {
    public ProtoAdapter_SeriesStatsStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, SeriesStatsStruct.class);
    }

    @Override
    public int encodedSize(SeriesStatsStruct value) {
      // The sum must equal what encode writes, since it sets the length prefix when this message
      // is nested; a null counter contributes 0 bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.playVv)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.collectVv)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.currentEpisode)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.updatedToEpisode)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.totalEpisode)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SeriesStatsStruct value) throws IOException {
      // encodeWithTag skips null values, so only the set counters appear, in ascending tag order,
      // followed by the raw unknown bytes.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.playVv);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.collectVv);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.currentEpisode);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.updatedToEpisode);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.totalEpisode);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SeriesStatsStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags are read until nextTag returns -1 at the end of this message; a tag that appears
      // twice keeps its last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.play_vv(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.collect_vv(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.current_episode(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.updated_to_episode(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.total_episode(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded with the raw adapter for their wire type and stored,
            // so they are written back out unchanged on the next encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // The scope opened by beginMessage is closed before building, so the reader is left
      // positioned after this message.
      reader.endMessage(token);
      return builder.build();
    }
  }

  /**
   * The public fields can be set directly or through the chaining setters; both reach the same
   * storage, and the last write wins.
   */
  public static final class Builder extends Message.Builder<SeriesStatsStruct, Builder> {
    public Long play_vv;

    public Long collect_vv;

    public Long current_episode;

    public Long updated_to_episode;

    public Long total_episode;

    public Builder() {
    }

    public Builder play_vv(Long play_vv) {
      this.play_vv = play_vv;
      return this;
    }

    public Builder collect_vv(Long collect_vv) {
      this.collect_vv = collect_vv;
      return this;
    }

    public Builder current_episode(Long current_episode) {
      this.current_episode = current_episode;
      return this;
    }

    public Builder updated_to_episode(Long updated_to_episode) {
      this.updated_to_episode = updated_to_episode;
      return this;
    }

    public Builder total_episode(Long total_episode) {
      this.total_episode = total_episode;
      return this;
    }

    @Override
    public SeriesStatsStruct build() {
      return new SeriesStatsStruct(play_vv, collect_vv, current_episode, updated_to_episode,
          total_episode, super.buildUnknownFields());
    }
  }
}
