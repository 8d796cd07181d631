/*
 * Wire protobuf message, also mapped by Gson, that carries two optional strings: brandId under tag
 * 1 and schema under tag 2. Instances come from the constructors, from Builder.build(), or from
 * ADAPTER.decode, which routes each tag to a Builder setter. Unrecognised tags are kept as
 * unknownFields and pass through newBuilder, equals, hashCode and encode. A null field is absent:
 * it is neither encoded nor printed.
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

public final class BrandTagInteractionStickerStruct extends Message<BrandTagInteractionStickerStruct, BrandTagInteractionStickerStruct.Builder> {
  public static final ProtoAdapter<BrandTagInteractionStickerStruct> ADAPTER = new ProtoAdapter_BrandTagInteractionStickerStruct();

  private static final long serialVersionUID = 0L;

  @SerializedName("brand_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String brandId;

  @SerializedName("schema")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String schema;

  /**
   * Both fields are null and there are no unknown bytes, so this encodes to zero bytes and prints
   * as "BrandTagInteractionStickerStruct{}".
   */
  public BrandTagInteractionStickerStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public BrandTagInteractionStickerStruct(String brandId, String schema) {
    this(brandId, schema, ByteString.EMPTY);
  }

  public BrandTagInteractionStickerStruct(String brandId, String schema, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.brandId = brandId;
    this.schema = schema;
  }

  @Override
  public Builder newBuilder() {
    // Copies brandId into the snake_case brand_id and keeps the unknown bytes, so build() on the
    // untouched builder equals this message.
    Builder builder = new Builder();
    builder.brand_id = brandId;
    builder.schema = schema;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BrandTagInteractionStickerStruct)) return false;
    BrandTagInteractionStickerStruct o = (BrandTagInteractionStickerStruct) other;
    // Unknown bytes take part in equality, so a decoded copy holding an extra tag 3 is not equal
    // to one built from the same two strings.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(brandId, o.brandId)
        && Internal.equals(schema, o.schema);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not yet computed; with empty unknown
    // fields of hash h and only schema = "s" set, the result is (h*37 + 0)*37 + "s".hashCode().
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (brandId != null ? brandId.hashCode() : 0);
      result = result * 37 + (schema != null ? schema.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (brandId != null) builder.append(", brand_id=").append(brandId);
    if (schema != null) builder.append(", schema=").append(schema);
    // With only brandId = "b1" set, the buffer ", brand_id=b1" becomes
    // "BrandTagInteractionStickerStruct{brand_id=b1}".
    return builder.replace(0, 2, "BrandTagInteractionStickerStruct{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BrandTagInteractionStickerStruct, Builder> {
    public String brand_id;

    public String schema;

    public Builder() {
    }

    public Builder brand_id(String brand_id) {
      this.brand_id = brand_id;
      return this;
    }

    public Builder schema(String schema) {
      this.schema = schema;
      return this;
    }

    @Override
    public BrandTagInteractionStickerStruct build() {
      return new BrandTagInteractionStickerStruct(brand_id, schema, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BrandTagInteractionStickerStruct extends ProtoAdapter<BrandTagInteractionStickerStruct> {
    public ProtoAdapter_BrandTagInteractionStickerStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, BrandTagInteractionStickerStruct.class);
    }

    @Override
    public int encodedSize(BrandTagInteractionStickerStruct value) {
      // A null string adds 0; the unknown bytes count at their raw length because encode copies
      // them verbatim after the two fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.brandId)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.schema)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BrandTagInteractionStickerStruct value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.brandId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.schema);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BrandTagInteractionStickerStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; a repeated tag 1 keeps the last brand_id read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.brand_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.schema(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags other than 1 and 2 are decoded by wire type and stored as unknown fields rather
            // than skipped.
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
}
