/*
 * Holds a four-field message, two strings and two 32-bit integers, that Gson can read by its
 * snake_case JSON keys and Wire can read from protobuf bytes. Decoding runs through the nested
 * adapter, which fills a Builder tag by tag and then calls build(). Encoding writes the public
 * fields in tag order 1 to 4 and then appends the unknown fields. newBuilder() and build() copy
 * values both ways and carry the unknown bytes along, so tags this class does not know survive a
 * decode and re-encode. Any field may be null, and a null field is written as nothing and left out
 * of toString().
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

public final class CircleTipStruct extends Message<CircleTipStruct, CircleTipStruct.Builder> {
  /**
   * A single shared adapter is used by the constructors and by callers to encode or decode this
   * type.
   */
  public static final ProtoAdapter<CircleTipStruct> ADAPTER = new ProtoAdapter_CircleTipStruct();

  private static final long serialVersionUID = 0L;

  @SerializedName("id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String id;

  @SerializedName("title")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  @SerializedName("user_role")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer userRole;

  @SerializedName("content_type")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer contentType;

  public CircleTipStruct() {
    // An empty ByteString means no unknown fields, and all four fields stay null.
    super(ADAPTER, ByteString.EMPTY);
  }

  public CircleTipStruct(String id, String title, Integer user_role, Integer content_type) {
    this(id, title, user_role, content_type, ByteString.EMPTY);
  }

  public CircleTipStruct(String id, String title, Integer user_role, Integer content_type,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.title = title;
    this.userRole = user_role;
    this.contentType = content_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.title = title;
    builder.user_role = userRole;
    builder.content_type = contentType;
    // The unknown bytes are copied too, so a message rebuilt from this builder re-encodes to the
    // same bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CircleTipStruct)) return false;
    CircleTipStruct o = (CircleTipStruct) other;
    // Unknown fields count, so two messages with equal known fields but different unrecognised
    // bytes are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(title, o.title)
        && Internal.equals(userRole, o.userRole)
        && Internal.equals(contentType, o.contentType);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base-class field, where 0 means not yet computed, so a hash that
    // really is 0 is recomputed on each call. The cache is not refreshed if a public field changes
    // afterwards, so fields must stay fixed once this has run.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (userRole != null ? userRole.hashCode() : 0);
      result = result * 37 + (contentType != null ? contentType.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is written with a leading ", " so that the first two characters can be
    // swapped for the prefix below.
    if (id != null) builder.append(", id=").append(id);
    if (title != null) builder.append(", title=").append(title);
    if (userRole != null) builder.append(", user_role=").append(userRole);
    if (contentType != null) builder.append(", content_type=").append(contentType);
    // With only id "a" set, ", id=a" becomes "CircleTipStruct{id=a}"; with every field null the
    // empty buffer yields "CircleTipStruct{}".
    return builder.replace(0, 2, "CircleTipStruct{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CircleTipStruct, Builder> {
    public String id;

    public String title;

    public Integer user_role;

    public Integer content_type;

    public Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder user_role(Integer user_role) {
      this.user_role = user_role;
      return this;
    }

    public Builder content_type(Integer content_type) {
      this.content_type = content_type;
      return this;
    }

    @Override
    public CircleTipStruct build() {
      // Fields are passed exactly as set, so any that were never set stay null.
      return new CircleTipStruct(id, title, user_role, content_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CircleTipStruct extends ProtoAdapter<CircleTipStruct> {
    public ProtoAdapter_CircleTipStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, CircleTipStruct.class);
    }

    @Override
    public int encodedSize(CircleTipStruct value) {
      // This must equal the number of bytes encode() writes; a null field adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.userRole)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.contentType)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CircleTipStruct value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.userRole);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.contentType);
      // Unknown fields go out raw after the known tags, in the order they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CircleTipStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message's bytes. If a tag appears twice, the last
      // value wins because the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.user_role(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.content_type(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // A tag other than 1 to 4 is read with the raw adapter for its wire type and kept on
            // the builder, so it is written back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // This closes the span opened by beginMessage() so the reader can go on after this message.
      reader.endMessage(token);
      return builder.build();
    }
  }
}
