/*
 * Carries one 32-bit status code and four Boolean flags, which Gson can read by their snake_case
 * JSON keys and Wire can read from protobuf bytes. The nested adapter decodes tag by tag into a
 * Builder and calls build(). It encodes the public fields in tag order 1 to 5, followed by the
 * unknown fields it kept, and newBuilder() and build() copy state both ways, including those
 * unknown bytes. Although all five fields are labelled REQUIRED, the constructors and build()
 * store whatever they are given with no check. A message decoded from bytes that lack a tag
 * therefore holds null there, and callers must allow for null before unboxing a flag.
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

public final class CommentPermissionInfo extends Message<CommentPermissionInfo, CommentPermissionInfo.Builder> {
  /**
   * A single shared adapter is used by the constructors and by callers for every encode and decode
   * of this type.
   */
  public static final ProtoAdapter<CommentPermissionInfo> ADAPTER = new ProtoAdapter_CommentPermissionInfo();

  private static final long serialVersionUID = 0L;

  @SerializedName("comment_permission_status")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public Integer commentPermissionStatus;

  @SerializedName("can_comment")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public Boolean canComment;

  @SerializedName("item_detail_entry")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public Boolean itemDetailEntry;

  @SerializedName("press_entry")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public Boolean pressEntry;

  @SerializedName("toast_guide")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public Boolean toastGuide;

  public CommentPermissionInfo() {
    // All five fields are left null and there are no unknown fields.
    super(ADAPTER, ByteString.EMPTY);
  }

  public CommentPermissionInfo(Integer comment_permission_status, Boolean can_comment,
      Boolean item_detail_entry, Boolean press_entry, Boolean toast_guide) {
    // This delegates with empty unknown fields, so a message built here re-encodes only the five
    // known tags.
    this(comment_permission_status, can_comment, item_detail_entry, press_entry, toast_guide, ByteString.EMPTY);
  }

  public CommentPermissionInfo(Integer comment_permission_status, Boolean can_comment,
      Boolean item_detail_entry, Boolean press_entry, Boolean toast_guide, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.commentPermissionStatus = comment_permission_status;
    this.canComment = can_comment;
    this.itemDetailEntry = item_detail_entry;
    this.pressEntry = press_entry;
    this.toastGuide = toast_guide;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.comment_permission_status = commentPermissionStatus;
    builder.can_comment = canComment;
    builder.item_detail_entry = itemDetailEntry;
    builder.press_entry = pressEntry;
    builder.toast_guide = toastGuide;
    // Unknown bytes travel with the builder, so a round trip through newBuilder() and build()
    // keeps tags this class does not handle.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CommentPermissionInfo)) return false;
    CommentPermissionInfo o = (CommentPermissionInfo) other;
    // Unknown fields take part in the comparison, and Internal.equals treats two nulls as equal,
    // so an unset flag matches only another unset flag, never false.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(commentPermissionStatus, o.commentPermissionStatus)
        && Internal.equals(canComment, o.canComment)
        && Internal.equals(itemDetailEntry, o.itemDetailEntry)
        && Internal.equals(pressEntry, o.pressEntry)
        && Internal.equals(toastGuide, o.toastGuide);
  }

  @Override
  public int hashCode() {
    // The value is cached in the base-class field, with 0 meaning not yet computed. Because the
    // fields are public and mutable, changing one after the first call leaves a stale hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next hash, with null counting as 0. Boolean.TRUE
      // hashes to 1231 and FALSE to 1237, so null, false and true each give a different
      // contribution.
      result = result * 37 + (commentPermissionStatus != null ? commentPermissionStatus.hashCode() : 0);
      result = result * 37 + (canComment != null ? canComment.hashCode() : 0);
      result = result * 37 + (itemDetailEntry != null ? itemDetailEntry.hashCode() : 0);
      result = result * 37 + (pressEntry != null ? pressEntry.hashCode() : 0);
      result = result * 37 + (toastGuide != null ? toastGuide.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only non-null fields are appended, each with a leading ", " that the last line strips.
    if (commentPermissionStatus != null) builder.append(", comment_permission_status=").append(commentPermissionStatus);
    if (canComment != null) builder.append(", can_comment=").append(canComment);
    if (itemDetailEntry != null) builder.append(", item_detail_entry=").append(itemDetailEntry);
    if (pressEntry != null) builder.append(", press_entry=").append(pressEntry);
    if (toastGuide != null) builder.append(", toast_guide=").append(toastGuide);
    // For example, with canComment true and the other fields null, ", can_comment=true" becomes
    // "CommentPermissionInfo{can_comment=true}". With nothing set, the result is
    // "CommentPermissionInfo{}".
    return builder.replace(0, 2, "CommentPermissionInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CommentPermissionInfo, Builder> {
    public Integer comment_permission_status;

    public Boolean can_comment;

    public Boolean item_detail_entry;

    public Boolean press_entry;

    public Boolean toast_guide;

    public Builder() {
    }

    public Builder comment_permission_status(Integer comment_permission_status) {
      this.comment_permission_status = comment_permission_status;
      return this;
    }

    public Builder can_comment(Boolean can_comment) {
      this.can_comment = can_comment;
      return this;
    }

    public Builder item_detail_entry(Boolean item_detail_entry) {
      this.item_detail_entry = item_detail_entry;
      return this;
    }

    public Builder press_entry(Boolean press_entry) {
      this.press_entry = press_entry;
      return this;
    }

    public Builder toast_guide(Boolean toast_guide) {
      this.toast_guide = toast_guide;
      return this;
    }

    @Override
    public CommentPermissionInfo build() {
      // Unset fields reach the message as null; this builder does not check the REQUIRED labels.
      return new CommentPermissionInfo(comment_permission_status, can_comment, item_detail_entry, press_entry, toast_guide, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CommentPermissionInfo extends ProtoAdapter<CommentPermissionInfo> {
    public ProtoAdapter_CommentPermissionInfo() {
      // The length-delimited encoding is how this message is framed when it is nested inside
      // another.
      super(FieldEncoding.LENGTH_DELIMITED, CommentPermissionInfo.class);
    }

    @Override
    public int encodedSize(CommentPermissionInfo value) {
      // Each set BOOL costs one tag byte plus one value byte, because tags 1 to 5 fit in a
      // one-byte key. With status 3 and every flag set, the total is 2 + 4 × 2 = 10 bytes plus any
      // unknown bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.commentPermissionStatus)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.canComment)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.itemDetailEntry)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.pressEntry)
          + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.toastGuide)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CommentPermissionInfo value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.commentPermissionStatus);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.canComment);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.itemDetailEntry);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.pressEntry);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.toastGuide);
      // Unknown fields are appended raw after tag 5, matching the last term of encodedSize().
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CommentPermissionInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading stops when nextTag() reports -1 at the end of this message. A repeated tag
      // overwrites the earlier value through its setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.comment_permission_status(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.can_comment(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.item_detail_entry(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.press_entry(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.toast_guide(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // An unrecognised tag is decoded with the raw adapter for its wire type and stored on
            // the builder, so encode() can write it back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The span opened by beginMessage() must be closed before building, so the reader resumes
      // after this message's bytes.
      reader.endMessage(token);
      return builder.build();
    }
  }
}
