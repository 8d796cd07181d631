/*
 * Groups one required BsyncHeader with repeated BsyncCursor and BsyncPayload entries into a
 * protobuf message, together with its adapter and builder; BsyncPipeline carries lists of these.
 * Decoding sets the header from tag 1 and appends cursors and payloads as tags 2 and 3 arrive,
 * then build insists a header was seen. Encoding writes the header, cursors, payloads and then any
 * unknown bytes, and encodedSize must add up the same parts. Redaction recurses into the header
 * and every cursor and payload.
 */
package com.bytedance.sync.protocal;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

public final class BsyncProtocol extends Message<BsyncProtocol, BsyncProtocol.Builder> {
  public static final ProtoAdapter<BsyncProtocol> ADAPTER = new ProtoAdapter_BsyncProtocol();

  private static final long serialVersionUID = 0L;

  /**
   * Required. Builder.build throws when it is null, and equals and hashCode call it directly.
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.sync.protocal.BsyncHeader#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public final BsyncHeader header;

  @WireField(
      tag = 2,
      adapter = "com.bytedance.sync.protocal.BsyncCursor#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BsyncCursor> cursors;

  @WireField(
      tag = 3,
      adapter = "com.bytedance.sync.protocal.BsyncPayload#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BsyncPayload> payloads;

  public BsyncProtocol(BsyncHeader header, List<BsyncCursor> cursors,
      List<BsyncPayload> payloads) {
    this(header, cursors, payloads, ByteString.EMPTY);
  }

  public BsyncProtocol(BsyncHeader header, List<BsyncCursor> cursors,
      List<BsyncPayload> payloads, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.header = header;
    // Both lists are stored as read-only copies, while the builder keeps its own mutable lists.
    this.cursors = Internal.immutableCopyOf("cursors", cursors);
    this.payloads = Internal.immutableCopyOf("payloads", payloads);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.header = header;
    builder.cursors = Internal.copyOf("cursors", cursors);
    builder.payloads = Internal.copyOf("payloads", payloads);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BsyncProtocol)) return false;
    BsyncProtocol o = (BsyncProtocol) other;
    // List equality is order-sensitive, so payloads [a, b] and [b, a] make unequal messages.
    return unknownFields().equals(o.unknownFields())
        && header.equals(o.header)
        && cursors.equals(o.cursors)
        && payloads.equals(o.payloads);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + header.hashCode();
      result = result * 37 + cursors.hashCode();
      result = result * 37 + payloads.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // header is always appended, so the leading ", " exists for the replace below to swap for the
    // class prefix.
    builder.append(", header=").append(header);
    if (!cursors.isEmpty()) builder.append(", cursors=").append(cursors);
    if (!payloads.isEmpty()) builder.append(", payloads=").append(payloads);
    return builder.replace(0, 2, "BsyncProtocol{").append('}').toString();
  }

  private static final class ProtoAdapter_BsyncProtocol extends ProtoAdapter<BsyncProtocol> {
    public ProtoAdapter_BsyncProtocol() {
      super(FieldEncoding.LENGTH_DELIMITED, BsyncProtocol.class);
    }

    @Override
    public int encodedSize(BsyncProtocol value) {
      // Each repeated element is sized as its own tagged entry, and empty lists add 0. A null
      // header adds nothing, but build never produces one.
      return BsyncHeader.ADAPTER.encodedSizeWithTag(1, value.header)
          + BsyncCursor.ADAPTER.asRepeated().encodedSizeWithTag(2, value.cursors)
          + BsyncPayload.ADAPTER.asRepeated().encodedSizeWithTag(3, value.payloads)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BsyncProtocol value) throws IOException {
      BsyncHeader.ADAPTER.encodeWithTag(writer, 1, value.header);
      BsyncCursor.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.cursors);
      BsyncPayload.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.payloads);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BsyncProtocol decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears twice, the later header replaces the earlier one rather than merging
          // with it.
          case 1: builder.header(BsyncHeader.ADAPTER.decode(reader)); break;
          // Cursors and payloads may interleave on the wire, and each list keeps the order of its
          // own tag. For example, tags 2, 3, 2 yield two cursors and one payload.
          case 2: builder.cursors.add(BsyncCursor.ADAPTER.decode(reader)); break;
          case 3: builder.payloads.add(BsyncPayload.ADAPTER.decode(reader)); break;
          // Unrecognized tags are read raw and kept as unknown fields for re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws for a message with no tag 1, even if cursors or payloads were read.
      return builder.build();
    }

    @Override
    public BsyncProtocol redact(BsyncProtocol value) {
      Builder builder = value.newBuilder();
      // The header is swapped for its redacted form, while the two lists are redacted in place.
      builder.header = BsyncHeader.ADAPTER.redact(builder.header);
      Internal.redactElements(builder.cursors, BsyncCursor.ADAPTER);
      Internal.redactElements(builder.payloads, BsyncPayload.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<BsyncProtocol, Builder> {
    public BsyncHeader header;

    public List<BsyncCursor> cursors;

    public List<BsyncPayload> payloads;

    public Builder() {
      cursors = Internal.newMutableList();
      payloads = Internal.newMutableList();
    }

    public Builder header(BsyncHeader header) {
      this.header = header;
      return this;
    }

    /**
     * Null elements are rejected, then the given list is kept by reference until build. payloads
     * below works the same way.
     */
    public Builder cursors(List<BsyncCursor> cursors) {
      Internal.checkElementsNotNull(cursors);
      this.cursors = cursors;
      return this;
    }

    public Builder payloads(List<BsyncPayload> payloads) {
      Internal.checkElementsNotNull(payloads);
      this.payloads = payloads;
      return this;
    }

    @Override
    public BsyncProtocol build() {
      // Only header is required. Empty cursor and payload lists build a valid message.
      if (header == null) {
        throw Internal.missingRequiredFields(header, "header");
      }
      return new BsyncProtocol(header, cursors, payloads, super.buildUnknownFields());
    }
  }
}
