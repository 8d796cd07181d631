/*
 * Holds a chorus segment as a start offset and a duration, both INT64 values whose names and JSON
 * keys give them in milliseconds. It is serialised with Wire's protobuf adapter and mapped to JSON
 * keys through Gson. ADAPTER.decode reads tags 1 and 2 into a Builder, keeps any other tags as
 * unknown fields, then builds. ADAPTER.encode writes the two values and then those unknown fields.
 * The cached hash, the unknown-field equality and the toString format follow the same pattern as
 * the other messages here.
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

public final class ChorusStruct extends Message<ChorusStruct, ChorusStruct.Builder> {
  /**
   * The inherited Message type is Serializable, and this pins the stream version.
   */
  private static final long serialVersionUID = 0L;

  /**
   * 合唱片段起始时长
   */
  @SerializedName("start_ms")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public Long startMs;

  /**
   * 合唱片段时长
   */
  @SerializedName("duration_ms")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public Long durationMs;

  /**
   * Declared before the constructors, but it is static, so it is set before any instance passes it
   * to super.
   */
  public static final ProtoAdapter<ChorusStruct> ADAPTER = new ProtoAdapter_ChorusStruct();

  /**
   * No unknown fields; either value may be null here.
   */
  public ChorusStruct(Long startMs, Long durationMs) {
    this(startMs, durationMs, ByteString.EMPTY);
  }

  public ChorusStruct(Long startMs, Long durationMs, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.startMs = startMs;
    this.durationMs = durationMs;
  }

  /**
   * Both values stay null, and such a message encodes to zero bytes.
   */
  public ChorusStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  @Override
  public Builder newBuilder() {
    // Copying the unknown fields lets a rebuilt message re-encode the extra bytes unchanged.
    Builder builder = new Builder();
    builder.start_ms = startMs;
    builder.duration_ms = durationMs;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChorusStruct)) return false;
    ChorusStruct o = (ChorusStruct) other;
    // Long values are compared by value through Internal.equals, with two nulls counted as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(startMs, o.startMs)
        && Internal.equals(durationMs, o.durationMs);
  }

  @Override
  public int hashCode() {
    // Hashing follows the same pattern: cached, 0 means not yet computed, and each field is folded
    // in as result * 37 plus its hash, or 0 when null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (startMs != null ? startMs.hashCode() : 0);
      result = result * 37 + (durationMs != null ? durationMs.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (startMs != null) builder.append(", start_ms=").append(startMs);
    if (durationMs != null) builder.append(", duration_ms=").append(durationMs);
    // For example, startMs 1000 with durationMs null gives ", start_ms=1000" and then
    // "ChorusStruct{start_ms=1000}".
    return builder.replace(0, 2, "ChorusStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_ChorusStruct extends ProtoAdapter<ChorusStruct> {
    public ProtoAdapter_ChorusStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, ChorusStruct.class);
    }

    @Override
    public int encodedSize(ChorusStruct value) {
      // A null value adds 0 bytes. For example, startMs 1000 needs a one-byte key (1 << 3 = 8) and
      // a two-byte varint, so 3 bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.startMs)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.durationMs)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChorusStruct value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.startMs);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.durationMs);
      // The unknown bytes are written after both known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChorusStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading stops when nextTag gives -1, and endMessage(token) then closes the scope that
      // beginMessage opened.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.start_ms(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.duration_ms(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unknown tags are decoded by their wire type and kept, so a newer sender's extra
            // fields pass through on re-encode.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<ChorusStruct, Builder> {
    public Long start_ms;

    public Long duration_ms;

    /**
     * 合唱片段起始时长
     */
    public Builder start_ms(Long start_ms) {
      this.start_ms = start_ms;
      return this;
    }

    /**
     * 合唱片段时长
     */
    public Builder duration_ms(Long duration_ms) {
      this.duration_ms = duration_ms;
      return this;
    }

    @Override
    public ChorusStruct build() {
      // Neither value is checked for null before the message is made.
      return new ChorusStruct(start_ms, duration_ms, super.buildUnknownFields());
    }
  }
}
