/*
 * Holds four optional Double margins and converts them to and from protobuf through Wire, and to
 * and from JSON through Gson's SerializedName keys. The nested adapter writes each set margin
 * under tags 1 to 4. While reading, it keeps any tags it does not recognize, so they survive a
 * read-then-write round trip. The Builder is what decode fills in. build() and newBuilder() carry
 * the four values and the unknown-field bytes between the message and its Builder. equals,
 * hashCode and toString each accept null margins.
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
 * 用于描述横屏的边距
 */
public final class FakeHorizontalStruct extends Message<FakeHorizontalStruct, FakeHorizontalStruct.Builder> {
  /**
   * Single shared codec that the Message base class uses for encoding. Each constructor passes it
   * to super, and it is ready before any instance exists because static fields initialize first.
   */
  public static final ProtoAdapter<FakeHorizontalStruct> ADAPTER = new ProtoAdapter_FakeHorizontalStruct();

  private static final long serialVersionUID = 0L;

  /**
   * A null margin means the field is absent: the adapter writes nothing for it and toString leaves
   * it out.
   */
  @SerializedName("top")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double top;

  @SerializedName("bottom")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double bottom;

  @SerializedName("left")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double left;

  @SerializedName("right")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double right;

  /**
   * Leaves all four margins null and carries no unknown fields.
   */
  public FakeHorizontalStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public FakeHorizontalStruct(Double top, Double bottom, Double left, Double right) {
    this(top, bottom, left, right, ByteString.EMPTY);
  }

  /**
   * Used by Builder.build(). unknownFields holds the encoded bytes of tags this class does not
   * define, so re-encoding reproduces them.
   */
  public FakeHorizontalStruct(Double top, Double bottom, Double left, Double right,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.top = top;
    this.bottom = bottom;
    this.left = left;
    this.right = right;
  }

  /**
   * Copies the four values and the unknown-field bytes into a fresh Builder, so a changed copy can
   * be built without touching this instance.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.top = top;
    builder.bottom = bottom;
    builder.left = left;
    builder.right = right;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FakeHorizontalStruct)) return false;
    FakeHorizontalStruct o = (FakeHorizontalStruct) other;
    // Unknown fields are compared first, then each margin with a null-tolerant comparison. Two
    // instances with equal margins but different unrecognized bytes are therefore not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(top, o.top)
        && Internal.equals(bottom, o.bottom)
        && Internal.equals(left, o.left)
        && Internal.equals(right, o.right);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A
    // combination whose hash really is 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (top != null ? top.hashCode() : 0);
      result = result * 37 + (bottom != null ? bottom.hashCode() : 0);
      result = result * 37 + (left != null ? left.hashCode() : 0);
      result = result * 37 + (right != null ? right.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (top != null) builder.append(", top=").append(top);
    if (bottom != null) builder.append(", bottom=").append(bottom);
    if (left != null) builder.append(", left=").append(left);
    if (right != null) builder.append(", right=").append(right);
    // Each present field is prefixed with ", " and the first two characters are then replaced by
    // the class name. With only top=1.0, ", top=1.0" becomes "FakeHorizontalStruct{top=1.0}". With
    // nothing set, the empty builder becomes "FakeHorizontalStruct{}".
    return builder.replace(0, 2, "FakeHorizontalStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_FakeHorizontalStruct extends ProtoAdapter<FakeHorizontalStruct> {
    public ProtoAdapter_FakeHorizontalStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, FakeHorizontalStruct.class);
    }

    @Override
    public int encodedSize(FakeHorizontalStruct value) {
      // A null field adds nothing. A set double costs one tag byte plus eight value bytes, so all
      // four set with no unknown fields gives 4 × 9 = 36 bytes.
      return ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.top)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.bottom)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.left)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(4, value.right)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FakeHorizontalStruct value) throws IOException {
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.top);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.bottom);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.left);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 4, value.right);
      // Unknown fields are appended after the known ones, in their original encoded form.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FakeHorizontalStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the read so the reader stops at this message's end,
      // where nextTag returns -1.
      long token = reader.beginMessage();
      // If a tag appears twice, the later value wins, because each case just calls the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.top(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 2: builder.bottom(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 3: builder.left(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 4: builder.right(ProtoAdapter.DOUBLE.decode(reader)); break;
          // Any tag other than 1 to 4 is read with the raw adapter for its wire type and stored on
          // the builder, so build() can re-emit it.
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
   * Mutable holder filled by decode or by callers. Each setter returns this so calls can chain.
   */
  public static final class Builder extends Message.Builder<FakeHorizontalStruct, Builder> {
    public Double top;

    public Double bottom;

    public Double left;

    public Double right;

    public Builder top(Double top) {
      this.top = top;
      return this;
    }

    public Builder bottom(Double bottom) {
      this.bottom = bottom;
      return this;
    }

    public Builder left(Double left) {
      this.left = left;
      return this;
    }

    public Builder right(Double right) {
      this.right = right;
      return this;
    }

    @Override
    public FakeHorizontalStruct build() {
      // buildUnknownFields merges everything added through addUnknownField or addUnknownFields
      // into the ByteString the message keeps.
      return new FakeHorizontalStruct(top, bottom, left, right, super.buildUnknownFields());
    }
  }
}
