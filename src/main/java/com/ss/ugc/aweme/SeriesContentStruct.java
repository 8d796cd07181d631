/*
 * Defines a protobuf message with a required int32 type field and an optional string name, mapped
 * to Wire binary tags 1 and 2 and to Gson JSON keys. The nested adapter decodes bytes into a
 * Builder, whose build() rejects a missing type. Encoding goes back out through the same adapter.
 * Tags the adapter does not recognise are kept as unknown-field bytes, carried through newBuilder,
 * equals, hashCode and re-encoding, so they survive a round trip.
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

public final class SeriesContentStruct extends Message<SeriesContentStruct, SeriesContentStruct.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * One shared adapter instance is passed to the base class by every constructor and used by
   * callers to encode and decode this type.
   */
  public static final ProtoAdapter<SeriesContentStruct> ADAPTER = new ProtoAdapter_SeriesContentStruct();

  /**
   * This field is required: build() throws when it is null, and equals and hashCode call methods
   * on it without a null check, so instances need a non-null value here.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  @SerializedName("series_content_type")
  public Integer seriesContentType;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("name")
  public String name;

  public SeriesContentStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public SeriesContentStruct(Integer seriesContentType, String name) {
    this(seriesContentType, name, ByteString.EMPTY);
  }

  public SeriesContentStruct(Integer seriesContentType, String name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.seriesContentType = seriesContentType;
    this.name = name;
  }

  /**
   * Copies the fields and the unknown bytes into a fresh Builder, so editing the builder and
   * calling build() yields a new message and leaves this one as it was.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.series_content_type = seriesContentType;
    builder.name = name;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SeriesContentStruct)) return false;
    SeriesContentStruct o = (SeriesContentStruct) other;
    // Unknown fields are part of equality, so two messages with the same type and name but
    // different preserved bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && seriesContentType.equals(o.seriesContentType)
        && Internal.equals(name, o.name);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from the base message, where 0 means not yet computed; a
    // result that happens to be 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + seriesContentType.hashCode();
      result = result * 37 + (name != null ? name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", series_content_type=").append(seriesContentType);
    if (name != null) builder.append(", name=").append(name);
    // Each appended part starts with ", ", and replacing the first two characters with the class
    // prefix gives, for example, "SeriesContentStruct{series_content_type=3, name=x}".
    return builder.replace(0, 2, "SeriesContentStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_SeriesContentStruct extends ProtoAdapter<SeriesContentStruct> {
    public ProtoAdapter_SeriesContentStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, SeriesContentStruct.class);
    }

    @Override
    public int encodedSize(SeriesContentStruct value) {
      // This must equal the byte count encode writes, because it sizes the length prefix when the
      // message is nested. A null name adds 0 bytes, while "abc" under tag 2 adds 5: one tag byte,
      // one length byte and three data bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.seriesContentType)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SeriesContentStruct value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.seriesContentType);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SeriesContentStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes of this message are used up; a tag seen twice overwrites
      // the earlier builder value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.series_content_type(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored, not
            // skipped, so re-encoding writes it back after the known fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      // endMessage closes the scope opened by beginMessage; build() runs only after that, so input
      // lacking tag 1 fails once all its bytes are read.
      reader.endMessage(token);
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SeriesContentStruct, Builder> {
    public Integer series_content_type;

    public String name;

    public Builder() {
    }

    public Builder series_content_type(Integer series_content_type) {
      this.series_content_type = series_content_type;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    @Override
    public SeriesContentStruct build() {
      // The helper returns an exception that is thrown here, so both direct builder use and
      // decoding of bytes without tag 1 end in this failure.
      if (series_content_type == null) {
        throw Internal.missingRequiredFields(series_content_type, "series_content_type");
      }
      return new SeriesContentStruct(series_content_type, name, super.buildUnknownFields());
    }
  }
}
