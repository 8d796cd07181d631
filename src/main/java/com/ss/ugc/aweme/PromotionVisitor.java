/*
 * Defines a Wire protobuf message with a repeated list of UrlModel values under tag 1 and an
 * optional 64-bit count under tag 2; Gson names sit on the same fields. Decoding fills a Builder
 * tag by tag. The Builder's build() goes through the three-argument constructor, which freezes
 * avatar into an immutable copy. newBuilder() turns a message back into a Builder that holds a
 * mutable copy. Tags the adapter does not know are kept as unknown fields and written back after
 * the known ones, so they survive a decode and re-encode.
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
import java.util.List;

import okio.ByteString;

public final class PromotionVisitor extends Message<PromotionVisitor, PromotionVisitor.Builder> {
  /**
   * Codec passed to Message by every constructor; encodedSize, encode and decode below define the
   * wire form.
   */
  public static final ProtoAdapter<PromotionVisitor> ADAPTER = new ProtoAdapter_PromotionVisitor();

  private static final long serialVersionUID = 0L;

  @SerializedName("avatar")
  @WireField(
      tag = 1,
      adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<UrlModel> avatar;

  @SerializedName("count")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long count;

  /**
   * Unlike the other constructors, this leaves avatar as an empty mutable list, count null and no
   * unknown fields.
   */
  public PromotionVisitor() {
    super(ADAPTER, ByteString.EMPTY);
    this.avatar = Internal.newMutableList();
  }

  public PromotionVisitor(List<UrlModel> avatar, Long count) {
    this(avatar, count, ByteString.EMPTY);
  }

  public PromotionVisitor(List<UrlModel> avatar, Long count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Internal.immutableCopyOf rejects a null list and copies the rest, so later edits to the
    // caller's list do not reach this message.
    this.avatar = Internal.immutableCopyOf("avatar", avatar);
    this.count = count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy, so edits through the builder leave this message unchanged.
    builder.avatar = Internal.copyOf("avatar", avatar);
    builder.count = count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PromotionVisitor)) return false;
    PromotionVisitor o = (PromotionVisitor) other;
    // Unknown fields count too: two messages with equal avatar and count but different retained
    // unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && avatar.equals(o.avatar)
        && Internal.equals(count, o.count);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a null
    // count adds 0, and a result that is itself 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + avatar.hashCode();
      result = result * 37 + (count != null ? count.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!avatar.isEmpty()) builder.append(", avatar=").append(avatar);
    if (count != null) builder.append(", count=").append(count);
    // Each part starts with a comma and a space, and replace swaps those first two characters for
    // the class name. For example, count 5 with an empty avatar gives ", count=5" and then
    // "PromotionVisitor{count=5}". With nothing set, the builder is empty and the result is
    // "PromotionVisitor{}".
    return builder.replace(0, 2, "PromotionVisitor{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PromotionVisitor, Builder> {
    public List<UrlModel> avatar;

    public Long count;

    public Builder() {
      avatar = Internal.newMutableList();
    }

    public Builder avatar(List<UrlModel> avatar) {
      // Throws on a null list or on any null element; the list itself is stored uncopied until
      // build() copies it.
      Internal.checkElementsNotNull(avatar);
      this.avatar = avatar;
      return this;
    }

    public Builder count(Long count) {
      this.count = count;
      return this;
    }

    @Override
    public PromotionVisitor build() {
      return new PromotionVisitor(avatar, count, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PromotionVisitor extends ProtoAdapter<PromotionVisitor> {
    public ProtoAdapter_PromotionVisitor() {
      super(FieldEncoding.LENGTH_DELIMITED, PromotionVisitor.class);
    }

    @Override
    public int encodedSize(PromotionVisitor value) {
      // Must match encode byte for byte; a null count or an empty avatar adds 0 bytes and is not
      // written.
      return UrlModel.ADAPTER.asRepeated().encodedSizeWithTag(1, value.avatar)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PromotionVisitor value) throws IOException {
      UrlModel.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.avatar);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.count);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PromotionVisitor decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must be handed to endMessage once the loop has read every field of this message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 field appends one element, so repeated avatar entries pile up in wire
          // order.
          case 1: builder.avatar.add(UrlModel.ADAPTER.decode(reader)); break;
          // A later tag-2 field overwrites an earlier one, so the last value read wins.
          case 2: builder.count(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Any other tag is read raw with its encoding and stored, so encode can write it back
            // unchanged.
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
