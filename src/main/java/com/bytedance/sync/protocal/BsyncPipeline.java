/*
 * Wraps a list of BsyncProtocol messages as one protobuf message under repeated tag 1, together
 * with its adapter and builder. Decoding appends one element per tag-1 occurrence in wire order
 * and keeps unknown tags. Encoding writes the elements back in list order, followed by the unknown
 * bytes. The message holds a read-only list and the builder a mutable one, and the constructor and
 * newBuilder copy between the two.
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

public final class BsyncPipeline extends Message<BsyncPipeline, BsyncPipeline.Builder> {
  public static final ProtoAdapter<BsyncPipeline> ADAPTER = new ProtoAdapter_BsyncPipeline();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.bytedance.sync.protocal.BsyncProtocol#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BsyncProtocol> protocol;

  public BsyncPipeline(List<BsyncProtocol> protocol) {
    this(protocol, ByteString.EMPTY);
  }

  public BsyncPipeline(List<BsyncProtocol> protocol, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Internal.immutableCopyOf stores a read-only copy, so later edits to the builder's list do
    // not reach this message.
    this.protocol = Internal.immutableCopyOf("protocol", protocol);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy, so builder edits leave this message's list untouched.
    builder.protocol = Internal.copyOf("protocol", protocol);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BsyncPipeline)) return false;
    BsyncPipeline o = (BsyncPipeline) other;
    return unknownFields().equals(o.unknownFields())
        && protocol.equals(o.protocol);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // List hashing and equality are order-sensitive, so the same protocols in another order make
      // an unequal message.
      result = result * 37 + protocol.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With an empty list nothing is appended. replace on the empty builder clamps its end to
    // length 0 and only inserts the prefix, giving BsyncPipeline{}.
    if (!protocol.isEmpty()) builder.append(", protocol=").append(protocol);
    return builder.replace(0, 2, "BsyncPipeline{").append('}').toString();
  }

  private static final class ProtoAdapter_BsyncPipeline extends ProtoAdapter<BsyncPipeline> {
    public ProtoAdapter_BsyncPipeline() {
      super(FieldEncoding.LENGTH_DELIMITED, BsyncPipeline.class);
    }

    @Override
    public int encodedSize(BsyncPipeline value) {
      // asRepeated counts each element as its own tag-1 length-delimited entry, and an empty list
      // adds 0. This must match encode byte for byte.
      return BsyncProtocol.ADAPTER.asRepeated().encodedSizeWithTag(1, value.protocol)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BsyncPipeline value) throws IOException {
      BsyncProtocol.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.protocol);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BsyncPipeline decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence decodes one BsyncProtocol and appends it, so three tag-1 fields give a
          // three-element list in wire order.
          case 1: builder.protocol.add(BsyncProtocol.ADAPTER.decode(reader)); break;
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

    @Override
    public BsyncPipeline redact(BsyncPipeline value) {
      Builder builder = value.newBuilder();
      // Each element is replaced by its redacted form through BsyncProtocol's adapter before the
      // unknown fields are dropped.
      Internal.redactElements(builder.protocol, BsyncProtocol.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<BsyncPipeline, Builder> {
    public List<BsyncProtocol> protocol;

    public Builder() {
      protocol = Internal.newMutableList();
    }

    /**
     * Null elements are rejected, then the caller's list itself is stored. Later changes to that
     * list before build are therefore seen.
     */
    public Builder protocol(List<BsyncProtocol> protocol) {
      Internal.checkElementsNotNull(protocol);
      this.protocol = protocol;
      return this;
    }

    @Override
    public BsyncPipeline build() {
      return new BsyncPipeline(protocol, super.buildUnknownFields());
    }
  }
}
