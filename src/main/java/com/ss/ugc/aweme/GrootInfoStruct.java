/*
 * Wire protobuf message for a Groot recognition result: a baike ID, a species name and an optional
 * float probability, also mapped by Gson through SerializedName keys. Builder gathers values, and
 * build() passes them with the collected unknown bytes to the four-argument constructor. The
 * nested adapter encodes tags 1 to 3 and then the unknown bytes, and decodes through a Builder so
 * unrecognised tags are carried along. equals and hashCode include the unknown bytes; toString
 * shows only the non-null fields.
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
 * groot Info
 */
public final class GrootInfoStruct extends Message<GrootInfoStruct, GrootInfoStruct.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Single codec shared by all instances; the constructors pass it to Message so encoding can find
   * it.
   */
  public static final ProtoAdapter<GrootInfoStruct> ADAPTER = new ProtoAdapter_GrootInfoStruct();

  /**
   * 百科id
   */
  @SerializedName("baike_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public Long baikeId;

  /**
   * 物种识别名
   */
  @SerializedName("species_name")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public String speciesName;

  /**
   * 置信度
   */
  @SerializedName("prob")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public Float prob;

  /**
   * Leaves every field null and the unknown fields empty; Gson can then fill the public fields.
   */
  public GrootInfoStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public GrootInfoStruct(Long baikeId, String speciesName, Float prob) {
    this(baikeId, speciesName, prob, ByteString.EMPTY);
  }

  public GrootInfoStruct(Long baikeId, String speciesName, Float prob, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.baikeId = baikeId;
    this.speciesName = speciesName;
    this.prob = prob;
  }

  /**
   * Seeds a Builder with the current fields and unknown bytes, so changing the builder leaves this
   * message untouched.
   */
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.baike_id = baikeId;
    builder.species_name = speciesName;
    builder.prob = prob;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equal only when the unknown-field bytes and all three fields match, with null matching null;
   * prob is compared with Float.equals.
   */
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GrootInfoStruct)) return false;
    GrootInfoStruct o = (GrootInfoStruct) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(baikeId, o.baikeId)
        && Internal.equals(speciesName, o.speciesName)
        && Internal.equals(prob, o.prob);
  }

  /**
   * Cached in the inherited hashCode field after the first call, with zero meaning not yet
   * computed; the value is ((unknown*37 + baikeId)*37 + speciesName)*37 + prob, with 0 for any
   * null.
   */
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (baikeId != null ? baikeId.hashCode() : 0);
      result = result * 37 + (speciesName != null ? speciesName.hashCode() : 0);
      result = result * 37 + (prob != null ? prob.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (baikeId != null) builder.append(", baike_id=").append(baikeId);
    if (speciesName != null) builder.append(", species_name=").append(speciesName);
    if (prob != null) builder.append(", prob=").append(prob);
    // Each present field was added after ", ", so swapping the first two characters for the prefix
    // gives, for prob 0.5 alone, GrootInfoStruct{prob=0.5}.
    return builder.replace(0, 2, "GrootInfoStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_GrootInfoStruct extends ProtoAdapter<GrootInfoStruct> {
    public ProtoAdapter_GrootInfoStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, GrootInfoStruct.class);
    }

    @Override
    public int encodedSize(GrootInfoStruct value) {
      // Must equal what encode writes; prob is a fixed 32-bit value, so when set it costs 5 bytes,
      // one tag byte plus four data bytes, and a null field costs 0.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.baikeId)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.speciesName)
          + ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.prob)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GrootInfoStruct value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.baikeId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.speciesName);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.prob);
      // Unknown fields kept from decode are appended last so they reach the next reader.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GrootInfoStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage so the reader returns to the
      // bounds of any enclosing message.
      long token = reader.beginMessage();
      // Stops when nextTag returns -1; if a tag repeats, the later value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.baike_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.species_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.prob(ProtoAdapter.FLOAT.decode(reader)); break;
          default: {
            // Any tag other than 1 to 3 is read in its raw wire form and stored on the builder as
            // an unknown field.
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

  public static final class Builder extends com.squareup.wire.Message.Builder<GrootInfoStruct, Builder> {
    public Long baike_id;

    public String species_name;

    public Float prob;

    public Builder() {
    }

    public Builder baike_id(Long baike_id) {
      this.baike_id = baike_id;
      return this;
    }

    public Builder species_name(String species_name) {
      this.species_name = species_name;
      return this;
    }

    public Builder prob(Float prob) {
      this.prob = prob;
      return this;
    }

    @Override
    public GrootInfoStruct build() {
      // Builds from the builder fields as they stand, plus the unknown-field bytes the builder
      // collected.
      return new GrootInfoStruct(baike_id, species_name, prob, super.buildUnknownFields());
    }
  }
}
