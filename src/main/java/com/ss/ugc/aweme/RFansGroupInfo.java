/*
 * Models a three-string protobuf message in Wire's generated-message form: schema, token and
 * download URL, each also mapped to a JSON key for Gson. The nested Builder collects values and
 * `build()` turns them into an instance. The private adapter writes and reads the protobuf wire
 * form, and keeps any tags it does not know as raw unknown fields so they survive a re-encode.
 * `newBuilder()` copies the fields and unknown fields back out, so editing and rebuilding an
 * instance loses nothing.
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

public final class RFansGroupInfo extends Message<RFansGroupInfo, RFansGroupInfo.Builder> {
  /**
   * Shared codec used by the base Message for serialization; it is created before any instance
   * because each constructor hands it to the superclass.
   */
  public static final ProtoAdapter<RFansGroupInfo> ADAPTER = new ProtoAdapter_RFansGroupInfo();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("schema")
  public String schema;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("token")
  public String token;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("download_url")
  public String downloadUrl;

  /**
   * Leaves all three fields null and carries no unknown bytes; the adapter then encodes it as an
   * empty message.
   */
  public RFansGroupInfo() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public RFansGroupInfo(String schema, String token, String downloadUrl) {
    this(schema, token, downloadUrl, ByteString.EMPTY);
  }

  /**
   * Unknown fields are the raw bytes of unrecognized tags read by `decode`; they are stored so
   * `encode` can write them back unchanged.
   */
  public RFansGroupInfo(String schema, String token, String downloadUrl, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.schema = schema;
    this.token = token;
    this.downloadUrl = downloadUrl;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.schema = schema;
    builder.token = token;
    builder.download_url = downloadUrl;
    // Without copying unknown fields, a decode, edit and re-encode cycle would drop any tags this
    // class does not declare.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RFansGroupInfo)) return false;
    RFansGroupInfo o = (RFansGroupInfo) other;
    // Unknown bytes take part in equality, so two messages with the same three strings but
    // different extra tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(schema, o.schema)
        && Internal.equals(token, o.token)
        && Internal.equals(downloadUrl, o.downloadUrl);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base class's `hashCode` field, with 0 meaning not yet computed; a
    // message whose hash works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (schema != null ? schema.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (downloadUrl != null ? downloadUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (schema != null) builder.append(", schema=").append(schema);
    if (token != null) builder.append(", token=").append(token);
    if (downloadUrl != null) builder.append(", download_url=").append(downloadUrl);
    // Each present field adds a leading ", " that is swapped for the class name here; when all
    // fields are null the builder is empty and `replace` clamps its end, giving
    // "RFansGroupInfo{}". With only schema "a" the result is "RFansGroupInfo{schema=a}".
    return builder.replace(0, 2, "RFansGroupInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RFansGroupInfo, Builder> {
    public String schema;

    public String token;

    public String download_url;

    public Builder() {
    }

    public Builder schema(String schema) {
      this.schema = schema;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder download_url(String download_url) {
      this.download_url = download_url;
      return this;
    }

    @Override
    public RFansGroupInfo build() {
      return new RFansGroupInfo(schema, token, download_url, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RFansGroupInfo extends ProtoAdapter<RFansGroupInfo> {
    public ProtoAdapter_RFansGroupInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, RFansGroupInfo.class);
    }

    @Override
    public int encodedSize(RFansGroupInfo value) {
      // A null field adds 0 bytes; a set one adds tag, length and UTF-8 bytes, so schema "abc"
      // counts 1 + 1 + 3 = 5 bytes. This total must match what `encode` writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.schema)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.token)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.downloadUrl)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RFansGroupInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.schema);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.token);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.downloadUrl);
      // Unknown bytes are already in wire form, so they are appended as they are after the known
      // tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RFansGroupInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // `nextTag` returns -1 at the end of this message; a tag seen twice goes through the same
      // setter, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.schema(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.download_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The wire type of an unknown tag picks the raw adapter that consumes exactly that
            // field, keeping the reader aligned for the next tag.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must pair with the token from `beginMessage` so the reader leaves this nested message at
      // its proper limit.
      reader.endMessage(token);
      return builder.build();
    }
  }
}
