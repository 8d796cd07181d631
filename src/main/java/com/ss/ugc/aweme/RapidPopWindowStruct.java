/*
 * Models a protobuf message of six strings and one 32-bit integer (tags 1 to 7), in Wire's
 * generated form with Gson JSON keys on each field. Values go into the nested Builder, whose
 * `build()` makes an instance; `newBuilder()` copies them back out. The private adapter sizes,
 * writes and reads the wire form in tag order and keeps unrecognized tags as raw unknown bytes, so
 * a decode and re-encode keeps them. Equality, hashing and `toString` all skip or tolerate null
 * fields, since any field may be absent.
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

public final class RapidPopWindowStruct extends Message<RapidPopWindowStruct, RapidPopWindowStruct.Builder> {
  /**
   * Shared codec passed to the base Message by every constructor; it must be set before any
   * instance is built.
   */
  public static final ProtoAdapter<RapidPopWindowStruct> ADAPTER = new ProtoAdapter_RapidPopWindowStruct();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("amount_type")
  public String amountType;

  /**
   * Boxed so that absence (null) differs from zero: a null amount is left out of the encoding,
   * while 0 is written as a tag and a one-byte varint.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @SerializedName("amount")
  public Integer amount;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("top_text")
  public String topText;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("middle_text")
  public String middleText;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("bottom_text")
  public String bottomText;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("button_text")
  public String buttonText;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("schema")
  public String schema;

  /**
   * Every field starts null and unknown bytes are empty, so this instance encodes to zero bytes.
   */
  public RapidPopWindowStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public RapidPopWindowStruct(String amountType, Integer amount, String topText,
      String middleText, String bottomText, String buttonText, String schema) {
    this(amountType, amount, topText, middleText, bottomText, buttonText, schema, ByteString.EMPTY);
  }

  /**
   * The arguments follow tag order 1 to 7; the seven-argument form above delegates here with no
   * unknown bytes.
   */
  public RapidPopWindowStruct(String amountType, Integer amount, String topText,
      String middleText, String bottomText, String buttonText, String schema,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.amountType = amountType;
    this.amount = amount;
    this.topText = topText;
    this.middleText = middleText;
    this.bottomText = bottomText;
    this.buttonText = buttonText;
    this.schema = schema;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.amount_type = amountType;
    builder.amount = amount;
    builder.top_text = topText;
    builder.middle_text = middleText;
    builder.bottom_text = bottomText;
    builder.button_text = buttonText;
    builder.schema = schema;
    // Copying unknown bytes lets a rebuilt message re-emit tags this class does not declare.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RapidPopWindowStruct)) return false;
    RapidPopWindowStruct o = (RapidPopWindowStruct) other;
    // Unknown bytes are compared first, so messages whose declared fields match but whose extra
    // tags differ are unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(amountType, o.amountType)
        && Internal.equals(amount, o.amount)
        && Internal.equals(topText, o.topText)
        && Internal.equals(middleText, o.middleText)
        && Internal.equals(bottomText, o.bottomText)
        && Internal.equals(buttonText, o.buttonText)
        && Internal.equals(schema, o.schema);
  }

  @Override
  public int hashCode() {
    // Cached in the base class's `hashCode` field, where 0 means not yet computed; each step
    // multiplies by 37 and adds the next field's hash or 0 for null, in tag order.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (amountType != null ? amountType.hashCode() : 0);
      result = result * 37 + (amount != null ? amount.hashCode() : 0);
      result = result * 37 + (topText != null ? topText.hashCode() : 0);
      result = result * 37 + (middleText != null ? middleText.hashCode() : 0);
      result = result * 37 + (bottomText != null ? bottomText.hashCode() : 0);
      result = result * 37 + (buttonText != null ? buttonText.hashCode() : 0);
      result = result * 37 + (schema != null ? schema.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (amountType != null) builder.append(", amount_type=").append(amountType);
    if (amount != null) builder.append(", amount=").append(amount);
    if (topText != null) builder.append(", top_text=").append(topText);
    if (middleText != null) builder.append(", middle_text=").append(middleText);
    if (bottomText != null) builder.append(", bottom_text=").append(bottomText);
    if (buttonText != null) builder.append(", button_text=").append(buttonText);
    if (schema != null) builder.append(", schema=").append(schema);
    // Every present field adds a ", " prefix that this `replace` turns into the class name; with
    // no fields set the empty builder yields "RapidPopWindowStruct{}" because `replace` clamps its
    // end. Only amount 5 gives "RapidPopWindowStruct{amount=5}".
    return builder.replace(0, 2, "RapidPopWindowStruct{").append('}').toString();
  }

  /**
   * Builder fields carry no defaults, so anything left unset reaches the message as null.
   */
  public static final class Builder extends Message.Builder<RapidPopWindowStruct, Builder> {
    public String amount_type;

    public Integer amount;

    public String top_text;

    public String middle_text;

    public String bottom_text;

    public String button_text;

    public String schema;

    public Builder() {
    }

    public Builder amount_type(String amount_type) {
      this.amount_type = amount_type;
      return this;
    }

    public Builder amount(Integer amount) {
      this.amount = amount;
      return this;
    }

    public Builder top_text(String top_text) {
      this.top_text = top_text;
      return this;
    }

    public Builder middle_text(String middle_text) {
      this.middle_text = middle_text;
      return this;
    }

    public Builder bottom_text(String bottom_text) {
      this.bottom_text = bottom_text;
      return this;
    }

    public Builder button_text(String button_text) {
      this.button_text = button_text;
      return this;
    }

    public Builder schema(String schema) {
      this.schema = schema;
      return this;
    }

    @Override
    public RapidPopWindowStruct build() {
      // `buildUnknownFields` gathers what `decode` or `newBuilder` added, so that data goes into
      // the new instance.
      return new RapidPopWindowStruct(amount_type, amount, top_text, middle_text, bottom_text, button_text, schema, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RapidPopWindowStruct extends ProtoAdapter<RapidPopWindowStruct> {
    public ProtoAdapter_RapidPopWindowStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, RapidPopWindowStruct.class);
    }

    @Override
    public int encodedSize(RapidPopWindowStruct value) {
      // Null fields add 0 bytes. Amount 300 adds one tag byte (tag 2, varint type) plus a two-byte
      // varint, 3 bytes in total; under protobuf's INT32 rules a negative amount takes a ten-byte
      // varint. The sum must match what `encode` writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.amountType)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.amount)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.topText)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.middleText)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.bottomText)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.buttonText)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.schema)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RapidPopWindowStruct value) throws IOException {
      // Fields go out in ascending tag order, and each null one is skipped by the adapter, so
      // absent fields take no bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.amountType);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.amount);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.topText);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.middleText);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.bottomText);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.buttonText);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.schema);
      // Unknown fields are written last, as the raw bytes kept at decode time.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RapidPopWindowStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here must go to `endMessage`, so the reader knows where this message
      // ends when it is nested in another.
      long token = reader.beginMessage();
      // Tags may come in any order or repeat; each one calls the matching setter, so the last
      // value read for a tag wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.amount_type(ProtoAdapter.STRING.decode(reader)); break;
          // An INT32 varint that does not fit 32 bits is narrowed to an int by the adapter, not
          // rejected.
          case 2: builder.amount(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.top_text(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.middle_text(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.bottom_text(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.button_text(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.schema(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The wire type of the unknown tag selects a raw adapter that reads just that field,
            // keeping the stream aligned and the value stored for re-encoding.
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
