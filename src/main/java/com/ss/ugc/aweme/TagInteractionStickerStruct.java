/*
 * Defines a protobuf message, encoded with the Wire runtime and mapped to JSON through Gson keys,
 * holding an integer type and orientation, a title, and up to five nested tag structs under tags 4
 * through 8. Instances come from the constructors or from Builder. The nested ProtoAdapter turns
 * them to and from wire bytes field by field in tag order. Decoding fills a fresh Builder tag by
 * tag and keeps unrecognised tags as unknown fields; encoding writes those back after the known
 * fields, so they survive a decode and re-encode. newBuilder copies an instance back into a
 * Builder for edits.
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

public final class TagInteractionStickerStruct extends Message<TagInteractionStickerStruct, TagInteractionStickerStruct.Builder> {
  /**
   * The single codec handed to the Message superclass by each constructor; sizing, encoding and
   * decoding all go through it.
   */
  public static final ProtoAdapter<TagInteractionStickerStruct> ADAPTER = new ProtoAdapter_TagInteractionStickerStruct();

  private static final long serialVersionUID = 0L;

  /**
   * Each field carries two names: the Gson key used for JSON and the Wire tag number used in the
   * binary form. Changing a tag number makes bytes already written decode into the wrong field or
   * into unknown fields.
   */
  @SerializedName("type")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer type;

  @SerializedName("orientation")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer orientation;

  @SerializedName("title")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  /**
   * Tags 4 to 8 each use the named class's ADAPTER. Nothing here limits how many of these nested
   * structs may be set at once.
   */
  @SerializedName("custom_tag")
  @WireField(
      tag = 4,
      adapter = "com.ss.ugc.aweme.CustomTagInteractionStickerStruct#ADAPTER"
  )
  public CustomTagInteractionStickerStruct customTag;

  @SerializedName("user_tag")
  @WireField(
      tag = 5,
      adapter = "com.ss.ugc.aweme.UserTagInteractionStickerStruct#ADAPTER"
  )
  public UserTagInteractionStickerStruct userTag;

  @SerializedName("poi_tag")
  @WireField(
      tag = 6,
      adapter = "com.ss.ugc.aweme.PoiTagInteractionStickerStruct#ADAPTER"
  )
  public PoiTagInteractionStickerStruct poiTag;

  @SerializedName("product_tag")
  @WireField(
      tag = 7,
      adapter = "com.ss.ugc.aweme.ProductTagInteractionStickerStruct#ADAPTER"
  )
  public ProductTagInteractionStickerStruct productTag;

  @SerializedName("brand_tag")
  @WireField(
      tag = 8,
      adapter = "com.ss.ugc.aweme.BrandTagInteractionStickerStruct#ADAPTER"
  )
  public BrandTagInteractionStickerStruct brandTag;

  /**
   * Empty instance: every field is null and there are no unknown bytes.
   */
  public TagInteractionStickerStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public TagInteractionStickerStruct(Integer type, Integer orientation, String title, CustomTagInteractionStickerStruct customTag, UserTagInteractionStickerStruct userTag, PoiTagInteractionStickerStruct poiTag, ProductTagInteractionStickerStruct productTag, BrandTagInteractionStickerStruct brandTag) {
    this(type, orientation, title, customTag, userTag, poiTag, productTag, brandTag, ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build. unknownFields holds the raw bytes of tags this class
   * does not recognise, so they can be written out again.
   */
  public TagInteractionStickerStruct(Integer type, Integer orientation, String title, CustomTagInteractionStickerStruct customTag, UserTagInteractionStickerStruct userTag, PoiTagInteractionStickerStruct poiTag, ProductTagInteractionStickerStruct productTag, BrandTagInteractionStickerStruct brandTag, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.type = type;
    this.orientation = orientation;
    this.title = title;
    this.customTag = customTag;
    this.userTag = userTag;
    this.poiTag = poiTag;
    this.productTag = productTag;
    this.brandTag = brandTag;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.type = type;
    builder.orientation = orientation;
    builder.title = title;
    builder.custom_tag = customTag;
    builder.user_tag = userTag;
    builder.poi_tag = poiTag;
    builder.product_tag = productTag;
    builder.brand_tag = brandTag;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // Checks identity first, then the unknown bytes, then each field with Internal.equals, which
    // counts two nulls as equal.
    if (other == this) return true;
    if (!(other instanceof TagInteractionStickerStruct)) return false;
    TagInteractionStickerStruct o = (TagInteractionStickerStruct) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(type, o.type)
        && Internal.equals(orientation, o.orientation)
        && Internal.equals(title, o.title)
        && Internal.equals(customTag, o.customTag)
        && Internal.equals(userTag, o.userTag)
        && Internal.equals(poiTag, o.poiTag)
        && Internal.equals(productTag, o.productTag)
        && Internal.equals(brandTag, o.brandTag);
  }

  @Override
  public int hashCode() {
    // hashCode is the caching field inherited from Message, where zero means not yet computed. A
    // message whose hash really comes out as 0 is recomputed on every call, and the cache is not
    // cleared if a public field is changed later.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0 and int
      // overflow wrapping. If the unknown bytes hash to h and only type = 1 is set, the result is
      // (h*37+1) multiplied by 37 seven more times.
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (orientation != null ? orientation.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (customTag != null ? customTag.hashCode() : 0);
      result = result * 37 + (userTag != null ? userTag.hashCode() : 0);
      result = result * 37 + (poiTag != null ? poiTag.hashCode() : 0);
      result = result * 37 + (productTag != null ? productTag.hashCode() : 0);
      result = result * 37 + (brandTag != null ? brandTag.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each non-null field adds a ", name=value" piece, using the snake_case names. The leading ",
    // " of the first piece is cut off below.
    if (type != null) builder.append(", type=").append(type);
    if (orientation != null) builder.append(", orientation=").append(orientation);
    if (title != null) builder.append(", title=").append(title);
    if (customTag != null) builder.append(", custom_tag=").append(customTag);
    if (userTag != null) builder.append(", user_tag=").append(userTag);
    if (poiTag != null) builder.append(", poi_tag=").append(poiTag);
    if (productTag != null) builder.append(", product_tag=").append(productTag);
    if (brandTag != null) builder.append(", brand_tag=").append(brandTag);
    // replace(0, 2, ...) swaps the first separator for the class name. With every field null the
    // buffer is empty, replace clamps the end to length 0, and the result is
    // TagInteractionStickerStruct{}.
    return builder.replace(0, 2, "TagInteractionStickerStruct{").append('}').toString();
  }

  /**
   * Declared length-delimited, the wire type of a nested message.
   */
  private static final class ProtoAdapter_TagInteractionStickerStruct extends ProtoAdapter<TagInteractionStickerStruct> {
    public ProtoAdapter_TagInteractionStickerStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, TagInteractionStickerStruct.class);
    }

    @Override
    public int encodedSize(TagInteractionStickerStruct value) {
      // Sums the per-field sizes, where a null field adds 0, plus the raw unknown bytes. For
      // example, type = 1 alone costs one key byte and one value byte, 2 in total.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.type)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.orientation)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.title)
          + CustomTagInteractionStickerStruct.ADAPTER.encodedSizeWithTag(4, value.customTag)
          + UserTagInteractionStickerStruct.ADAPTER.encodedSizeWithTag(5, value.userTag)
          + PoiTagInteractionStickerStruct.ADAPTER.encodedSizeWithTag(6, value.poiTag)
          + ProductTagInteractionStickerStruct.ADAPTER.encodedSizeWithTag(7, value.productTag)
          + BrandTagInteractionStickerStruct.ADAPTER.encodedSizeWithTag(8, value.brandTag)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, TagInteractionStickerStruct value) throws IOException {
      // Writes known fields in ascending tag order, skipping nulls, then appends the unknown bytes
      // unchanged. The total must match what encodedSize returns.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.type);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.orientation);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
      CustomTagInteractionStickerStruct.ADAPTER.encodeWithTag(writer, 4, value.customTag);
      UserTagInteractionStickerStruct.ADAPTER.encodeWithTag(writer, 5, value.userTag);
      PoiTagInteractionStickerStruct.ADAPTER.encodeWithTag(writer, 6, value.poiTag);
      ProductTagInteractionStickerStruct.ADAPTER.encodeWithTag(writer, 7, value.productTag);
      BrandTagInteractionStickerStruct.ADAPTER.encodeWithTag(writer, 8, value.brandTag);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public TagInteractionStickerStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage opens this message's length-delimited scope and returns the token that
      // endMessage needs to close it. nextTag returns -1 once that scope's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, the setter keeps only the last value, including for
          // the nested structs.
          case 1: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.orientation(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.custom_tag(CustomTagInteractionStickerStruct.ADAPTER.decode(reader)); break;
          case 5: builder.user_tag(UserTagInteractionStickerStruct.ADAPTER.decode(reader)); break;
          case 6: builder.poi_tag(PoiTagInteractionStickerStruct.ADAPTER.decode(reader)); break;
          case 7: builder.product_tag(ProductTagInteractionStickerStruct.ADAPTER.decode(reader)); break;
          case 8: builder.brand_tag(BrandTagInteractionStickerStruct.ADAPTER.decode(reader)); break;
          default: {
            // Unknown tags are read with the raw adapter for their wire type and stored on the
            // builder, so they reach the built message's unknownFields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must run before build, so the reader leaves this message's bytes and the caller can go on
      // reading after it.
      reader.endMessage(token);
      return builder.build();
    }
  }

  /**
   * Mutable holder with public fields and chained setters. Each build call makes a new message
   * from the current values, so one builder can be built more than once.
   */
  public static final class Builder extends Message.Builder<TagInteractionStickerStruct, Builder> {
    public Integer type;

    public Integer orientation;

    public String title;

    public CustomTagInteractionStickerStruct custom_tag;

    public UserTagInteractionStickerStruct user_tag;

    public PoiTagInteractionStickerStruct poi_tag;

    public ProductTagInteractionStickerStruct product_tag;

    public BrandTagInteractionStickerStruct brand_tag;

    public Builder() {
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder orientation(Integer orientation) {
      this.orientation = orientation;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder custom_tag(CustomTagInteractionStickerStruct custom_tag) {
      this.custom_tag = custom_tag;
      return this;
    }

    public Builder user_tag(UserTagInteractionStickerStruct user_tag) {
      this.user_tag = user_tag;
      return this;
    }

    public Builder poi_tag(PoiTagInteractionStickerStruct poi_tag) {
      this.poi_tag = poi_tag;
      return this;
    }

    public Builder product_tag(ProductTagInteractionStickerStruct product_tag) {
      this.product_tag = product_tag;
      return this;
    }

    public Builder brand_tag(BrandTagInteractionStickerStruct brand_tag) {
      this.brand_tag = brand_tag;
      return this;
    }

    @Override
    public TagInteractionStickerStruct build() {
      // super.buildUnknownFields packs the unknown fields gathered in decode, or copied by
      // newBuilder, into the bytes stored on the message.
      return new TagInteractionStickerStruct(type, orientation, title, custom_tag, user_tag, poi_tag, product_tag, brand_tag, super.buildUnknownFields());
    }
  }
}
