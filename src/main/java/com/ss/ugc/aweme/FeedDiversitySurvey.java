/*
 * Wire protobuf message holding a survey's lynx_schema and raw_data strings and an optional
 * style_type integer, with SerializedName keys so Gson can map the same fields. Instances come
 * from the constructors or from Builder, whose build() passes the builder fields and the collected
 * unknown-field bytes to the four-argument constructor. The nested adapter writes tags 1 to 3 in
 * order and then any unknown bytes. Its decode fills a Builder, so unknown tags survive a
 * decode-then-encode round trip. equals and hashCode cover the three fields plus unknown fields;
 * toString lists only the non-null fields.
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

public final class FeedDiversitySurvey extends Message<FeedDiversitySurvey, FeedDiversitySurvey.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Single codec shared by all instances; every constructor hands it to the Message superclass,
   * and Wire uses it to encode and decode this type.
   */
  public static final ProtoAdapter<FeedDiversitySurvey> ADAPTER = new ProtoAdapter_FeedDiversitySurvey();

  @SerializedName("lynx_schema")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public String lynxSchema;

  @SerializedName("raw_data")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public String rawData;

  @SerializedName("style_type")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer styleType;

  /**
   * Leaves every field null and the unknown fields empty, so Gson can create an instance and then
   * set the public fields.
   */
  public FeedDiversitySurvey() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public FeedDiversitySurvey(String lynxSchema, String rawData, Integer styleType) {
    this(lynxSchema, rawData, styleType, ByteString.EMPTY);
  }

  public FeedDiversitySurvey(String lynxSchema, String rawData, Integer styleType, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.lynxSchema = lynxSchema;
    this.rawData = rawData;
    this.styleType = styleType;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.lynx_schema = lynxSchema;
    builder.raw_data = rawData;
    builder.style_type = styleType;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equal only when the unknown-field bytes match and each of the three fields matches, with two
   * nulls counting as equal.
   */
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FeedDiversitySurvey)) return false;
    FeedDiversitySurvey o = (FeedDiversitySurvey) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(lynxSchema, o.lynxSchema)
        && Internal.equals(rawData, o.rawData)
        && Internal.equals(styleType, o.styleType);
  }

  /**
   * Computed on first call and stored in the inherited hashCode field, where zero means not yet
   * computed, so a value that really works out to 0 is recomputed on every call; the result is
   * ((unknown*37 + lynxSchema)*37 + rawData)*37 + styleType, with a null field counting as 0.
   */
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (lynxSchema != null ? lynxSchema.hashCode() : 0);
      result = result * 37 + (rawData != null ? rawData.hashCode() : 0);
      result = result * 37 + (styleType != null ? styleType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (lynxSchema != null) builder.append(", lynx_schema=").append(lynxSchema);
    if (rawData != null) builder.append(", raw_data=").append(rawData);
    if (styleType != null) builder.append(", style_type=").append(styleType);
    // Each present field was appended with a leading ", ", and replacing the first two characters
    // turns that separator into the class prefix; lynxSchema "a" with styleType 2 gives
    // FeedDiversitySurvey{lynx_schema=a, style_type=2}, and with no fields set it gives
    // FeedDiversitySurvey{}.
    return builder.replace(0, 2, "FeedDiversitySurvey{").append('}').toString();
  }

  private static final class ProtoAdapter_FeedDiversitySurvey extends ProtoAdapter<FeedDiversitySurvey> {
    public ProtoAdapter_FeedDiversitySurvey() {
      // LENGTH_DELIMITED makes this message travel as a length-prefixed byte run when it is nested
      // inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, FeedDiversitySurvey.class);
    }

    @Override
    public int encodedSize(FeedDiversitySurvey value) {
      // Must agree byte for byte with encode; a null field adds 0 because Wire skips nulls, and a
      // styleType of 1 adds 2 bytes, one for the tag and one for the varint.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.lynxSchema)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.rawData)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.styleType)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FeedDiversitySurvey value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.lynxSchema);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.rawData);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.styleType);
      // Unknown fields captured during decode are written back after the known tags so they reach
      // the next reader intact.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FeedDiversitySurvey decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token returned here must be given back to endMessage so the reader returns to the
      // bounds of any enclosing message.
      long token = reader.beginMessage();
      // nextTag gives -1 at the end of this message; if a tag appears twice, the later value wins
      // because the setters only assign.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.lynx_schema(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.raw_data(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.style_type(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any tag other than 1 to 3 is read in its raw wire form and kept on the builder as an
            // unknown field.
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

  public static final class Builder extends com.squareup.wire.Message.Builder<FeedDiversitySurvey, Builder> {
    public String lynx_schema;

    public String raw_data;

    public Integer style_type;

    public Builder() {
    }

    public Builder lynx_schema(String lynx_schema) {
      this.lynx_schema = lynx_schema;
      return this;
    }

    public Builder raw_data(String raw_data) {
      this.raw_data = raw_data;
      return this;
    }

    public Builder style_type(Integer style_type) {
      this.style_type = style_type;
      return this;
    }

    @Override
    public FeedDiversitySurvey build() {
      // Passes the builder fields as they stand, together with the unknown-field bytes gathered
      // through addUnknownField or addUnknownFields.
      return new FeedDiversitySurvey(lynx_schema, raw_data, style_type, super.buildUnknownFields());
    }
  }
}
