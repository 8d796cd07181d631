/*
 * Wire protobuf message for a Groot bottom bar: a species ID, a description, a schema and a
 * species name, also mapped by Gson through SerializedName keys. It uses tags 1, 3, 4 and 5; tag 2
 * is not mapped, so a tag-2 field in the input is kept as an unknown field. Builder collects
 * values, and build() passes them with the unknown bytes to the five-argument constructor. The
 * nested adapter's decode fills a Builder, and encode writes the tags in ascending order followed
 * by the unknown bytes.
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
 * groot底栏信息
 */
public final class GrootBottomBarInfo extends Message<GrootBottomBarInfo, GrootBottomBarInfo.Builder> {
  /**
   * Fixed serialization version, so Java serialization does not compute one from the class shape.
   */
  private static final long serialVersionUID = 0L;

  /**
   * Single codec shared by all instances and handed to the Message superclass by every
   * constructor.
   */
  public static final ProtoAdapter<GrootBottomBarInfo> ADAPTER = new ProtoAdapter_GrootBottomBarInfo();

  /**
   * 物种ID
   */
  @SerializedName("species_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public Long speciesId;

  /**
   * 描述
   */
  @SerializedName("description")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public String description;

  /**
   * scheme
   */
  @SerializedName("schema")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public String schema;

  /**
   * 物种名称
   */
  @SerializedName("species_name")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public String speciesName;

  /**
   * Leaves every field null and the unknown fields empty, so Gson can create an instance before
   * setting the public fields.
   */
  public GrootBottomBarInfo() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public GrootBottomBarInfo(Long speciesId, String description, String schema, String speciesName) {
    this(speciesId, description, schema, speciesName, ByteString.EMPTY);
  }

  public GrootBottomBarInfo(Long speciesId, String description, String schema, String speciesName,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.speciesId = speciesId;
    this.description = description;
    this.schema = schema;
    this.speciesName = speciesName;
  }

  /**
   * Copies the four fields into a fresh Builder and adds this message's unknown bytes, so build()
   * on an unchanged builder yields an equal message.
   */
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.species_id = speciesId;
    builder.description = description;
    builder.schema = schema;
    builder.species_name = speciesName;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equal only when the unknown-field bytes match and all four fields match, with two nulls
   * counting as equal.
   */
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GrootBottomBarInfo)) return false;
    GrootBottomBarInfo o = (GrootBottomBarInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(speciesId, o.speciesId)
        && Internal.equals(description, o.description)
        && Internal.equals(schema, o.schema)
        && Internal.equals(speciesName, o.speciesName);
  }

  /**
   * Computed once and stored in the inherited hashCode field, where zero means not yet computed;
   * each field multiplies the running value by 37 before adding its own hash, with 0 for null, so
   * field order affects the result.
   */
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (speciesId != null ? speciesId.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (schema != null ? schema.hashCode() : 0);
      result = result * 37 + (speciesName != null ? speciesName.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (speciesId != null) builder.append(", species_id=").append(speciesId);
    if (description != null) builder.append(", description=").append(description);
    if (schema != null) builder.append(", schema=").append(schema);
    if (speciesName != null) builder.append(", species_name=").append(speciesName);
    // Dropping the first ", " leaves the class prefix before the first present field; speciesId 7
    // alone gives GrootBottomBarInfo{species_id=7}.
    return builder.replace(0, 2, "GrootBottomBarInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_GrootBottomBarInfo extends ProtoAdapter<GrootBottomBarInfo> {
    public ProtoAdapter_GrootBottomBarInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, GrootBottomBarInfo.class);
    }

    @Override
    public int encodedSize(GrootBottomBarInfo value) {
      // Must equal the bytes encode writes; a speciesId of 300 costs 3 bytes, one tag byte plus a
      // two-byte varint, and a description of "cat" costs 5, one tag byte, one length byte and
      // three UTF-8 bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.speciesId)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.description)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.schema)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.speciesName)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GrootBottomBarInfo value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.speciesId);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.schema);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.speciesName);
      // Unknown fields, including any tag 2 seen during decode, go out after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GrootBottomBarInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage has to reach endMessage so the reader returns to the bounds of
      // any enclosing message.
      long token = reader.beginMessage();
      // Reads until nextTag signals the end of this message with -1; a repeated tag keeps the last
      // value because the setters overwrite.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.species_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.schema(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.species_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tag 2 and any other tag not mapped here is decoded in its raw wire form and kept on
            // the builder for re-encoding.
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

  public static final class Builder extends com.squareup.wire.Message.Builder<GrootBottomBarInfo, Builder> {
    public Long species_id;

    public String description;

    public String schema;

    public String species_name;

    public Builder() {
    }

    public Builder species_id(Long species_id) {
      this.species_id = species_id;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder schema(String schema) {
      this.schema = schema;
      return this;
    }

    public Builder species_name(String species_name) {
      this.species_name = species_name;
      return this;
    }

    @Override
    public GrootBottomBarInfo build() {
      // Passes the builder fields as they stand, together with the unknown-field bytes the builder
      // collected.
      return new GrootBottomBarInfo(species_id, description, schema, species_name, super.buildUnknownFields());
    }
  }
}
