/*
 * Holds three string fields (schema URL, title and id). The nested Wire adapter converts them to
 * and from protobuf bytes, and the Gson names map them to JSON. Tag 1 is annotated REQUIRED, while
 * tags 2 and 3 are optional. Encoding writes the non-null fields in tag order and then appends any
 * unknown fields kept from decoding. decode and newBuilder both go through the Builder, whose
 * build() turns builder state into a message.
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

public final class MusicAnchorStruct extends Message<MusicAnchorStruct, MusicAnchorStruct.Builder> {
  public static final ProtoAdapter<MusicAnchorStruct> ADAPTER = new ProtoAdapter_MusicAnchorStruct();

  private static final long serialVersionUID = 0L;

  /**
   * Annotated REQUIRED, yet in encode below it is handled like the other fields and written only
   * when non-null.
   */
  @SerializedName("schema_url")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public String schemaUrl;

  @SerializedName("title")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  @SerializedName("id")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String id;

  public MusicAnchorStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public MusicAnchorStruct(String schema_url, String title, String id) {
    this(schema_url, title, id, ByteString.EMPTY);
  }

  /**
   * Used by build(). unknownFields is passed to Message, so it is re-emitted on encode and counted
   * in equals and hashCode.
   */
  public MusicAnchorStruct(String schema_url, String title, String id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.schemaUrl = schema_url;
    this.title = title;
    this.id = id;
  }

  @Override
  public MusicAnchorStruct.Builder newBuilder() {
    MusicAnchorStruct.Builder builder = new MusicAnchorStruct.Builder();
    builder.schema_url = schemaUrl;
    builder.title = title;
    builder.id = id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MusicAnchorStruct)) return false;
    MusicAnchorStruct o = (MusicAnchorStruct) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(schemaUrl, o.schemaUrl)
        && Internal.equals(title, o.title)
        && Internal.equals(id, o.id);
  }

  @Override
  public int hashCode() {
    // Cached in Message's hashCode field, with 0 treated as "not yet computed". The cache is not
    // refreshed if a public field is reassigned afterwards.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (schemaUrl != null ? schemaUrl.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (schemaUrl != null) builder.append(", schema_url=").append(schemaUrl);
    if (title != null) builder.append(", title=").append(title);
    if (id != null) builder.append(", id=").append(id);
    // With only id "7" set, the result is MusicAnchorStruct{id=7}, because replace(0, 2, ...)
    // overwrites the first ", " prefix. An all-null message prints MusicAnchorStruct{}.
    return builder.replace(0, 2, "MusicAnchorStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_MusicAnchorStruct extends ProtoAdapter<MusicAnchorStruct> {
    public ProtoAdapter_MusicAnchorStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, MusicAnchorStruct.class);
    }

    @Override
    public int encodedSize(MusicAnchorStruct value) {
      // Null fields cost 0 bytes. A schema URL of ten ASCII characters costs 12 bytes: one key
      // byte for tag 1, one length byte and ten data bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.schemaUrl)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MusicAnchorStruct value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.schemaUrl);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MusicAnchorStruct decode(ProtoReader reader) throws IOException {
      MusicAnchorStruct.Builder builder = new MusicAnchorStruct.Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag returns -1 at the end of the body opened by beginMessage. A
      // repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.schema_url(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          // Unknown tags are kept raw, so the next encode writes them back after tags 1 to 3.
          default: {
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

  /**
   * Setters return this for chaining, and build() passes the current values and the collected
   * unknown fields to the full constructor.
   */
  public static final class Builder extends Message.Builder<MusicAnchorStruct, MusicAnchorStruct.Builder> {
    public String schema_url;

    public String title;

    public String id;

    public MusicAnchorStruct.Builder schema_url(String schema_url) {
      this.schema_url = schema_url;
      return this;
    }

    public MusicAnchorStruct.Builder title(String title) {
      this.title = title;
      return this;
    }

    public MusicAnchorStruct.Builder id(String id) {
      this.id = id;
      return this;
    }

    @Override
    public MusicAnchorStruct build() {
      return new MusicAnchorStruct(schema_url, title, id, super.buildUnknownFields());
    }
  }
}
