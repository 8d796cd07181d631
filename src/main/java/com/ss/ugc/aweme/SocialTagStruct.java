/*
 * Holds a social tag record: a title, an image, a schema string, a label and an integer type. It
 * is readable as JSON through the Gson keys and as protobuf through Wire tags 1 to 5. The nested
 * adapter decodes into a Builder and builds it, and encodes the fields in tag order followed by
 * any retained unknown bytes. newBuilder and Builder.build translate between the camelCase message
 * fields and the snake_case builder fields, so unrecognised data survives a round trip.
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
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.IOException;

import okio.ByteString;

public final class SocialTagStruct extends Message<SocialTagStruct, SocialTagStruct.Builder> {
  public static final ProtoAdapter<SocialTagStruct> ADAPTER = new ProtoAdapter_SocialTagStruct();

  private static final long serialVersionUID = 0L;

  /**
   * Tag numbers are each field's protobuf identity and must stay fixed for data already encoded;
   * the SerializedName keys play the same role for JSON.
   */
  @SerializedName("title")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  @SerializedName("image")
  @WireField(
      tag = 2,
      adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
  )
  public UrlModel image;

  @SerializedName("schema")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String schema;

  @SerializedName("mob_label")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String mobLabel;

  /**
   * Boxed so that a missing type stays null instead of reading as 0.
   */
  @SerializedName("type")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer type;

  public SocialTagStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public SocialTagStruct(String title, UrlModel image, String schema, String mobLabel,
      Integer type) {
    // Supplies ByteString.EMPTY, so directly built tags start without unknown wire data.
    this(title, image, schema, mobLabel, type, ByteString.EMPTY);
  }

  public SocialTagStruct(String title, UrlModel image, String schema, String mobLabel,
      Integer type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.title = title;
    this.image = image;
    this.schema = schema;
    this.mobLabel = mobLabel;
    this.type = type;
  }

  @Override
  public Builder newBuilder() {
    // Copies each field under its snake_case builder name along with the unknown bytes, so
    // building again reproduces an equal message.
    Builder builder = new Builder();
    builder.title = title;
    builder.image = image;
    builder.schema = schema;
    builder.mob_label = mobLabel;
    builder.type = type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SocialTagStruct)) return false;
    SocialTagStruct o = (SocialTagStruct) other;
    // Unknown bytes take part in equality, so records that differ only in unrecognised wire data
    // compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(title, o.title)
        && Internal.equals(image, o.image)
        && Internal.equals(schema, o.schema)
        && Internal.equals(mobLabel, o.mobLabel)
        && Internal.equals(type, o.type);
  }

  @Override
  public int hashCode() {
    // Uses the inherited cache, where 0 means not yet computed; a result of exactly 0 is
    // recomputed on each call, and changes to the public fields after the first call are not
    // reflected.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (image != null ? image.hashCode() : 0);
      result = result * 37 + (schema != null ? schema.hashCode() : 0);
      result = result * 37 + (mobLabel != null ? mobLabel.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (title != null) builder.append(", title=").append(title);
    if (image != null) builder.append(", image=").append(image);
    if (schema != null) builder.append(", schema=").append(schema);
    if (mobLabel != null) builder.append(", mob_label=").append(mobLabel);
    if (type != null) builder.append(", type=").append(type);
    // With only title "a" set, the buffer ", title=a" becomes "SocialTagStruct{title=a}". With
    // nothing set, the empty buffer yields "SocialTagStruct{}".
    return builder.replace(0, 2, "SocialTagStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_SocialTagStruct extends ProtoAdapter<SocialTagStruct> {
    public ProtoAdapter_SocialTagStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, SocialTagStruct.class);
    }

    @Override
    public int encodedSize(SocialTagStruct value) {
      // Has to match what encode writes byte for byte, because the enclosing writer uses this
      // total as the length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
          + UrlModel.ADAPTER.encodedSizeWithTag(2, value.image)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.schema)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.mobLabel)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SocialTagStruct value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      UrlModel.ADAPTER.encodeWithTag(writer, 2, value.image);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.schema);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.mobLabel);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.type);
      // Unknown bytes are written after the known tags exactly as they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SocialTagStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's bytes; the loop stops when nextTag
      // returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.image(UrlModel.ADAPTER.decode(reader)); break;
          case 3: builder.schema(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 4: builder.mob_label(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.type(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are read with the raw adapter for their wire type, so the reader
            // lands on the next tag, and the value is kept for re-encoding.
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

  public static final class Builder extends Message.Builder<SocialTagStruct, Builder> {
    public String title;

    public UrlModel image;

    public String schema;

    public String mob_label;

    public Integer type;

    public Builder() {
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder image(UrlModel image) {
      this.image = image;
      return this;
    }

    public Builder schema(String schema) {
      this.schema = schema;
      return this;
    }

    public Builder mob_label(String mob_label) {
      this.mob_label = mob_label;
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    @Override
    public SocialTagStruct build() {
      // Passes the accumulated unknown fields into the new message, alongside the snake_case
      // builder values mapped back to the constructor's order.
      return new SocialTagStruct(title, image, schema, mob_label, type, super.buildUnknownFields());
    }
  }
}
