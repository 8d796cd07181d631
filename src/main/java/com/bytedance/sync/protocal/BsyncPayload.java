/*
 * Defines an immutable protobuf message holding one byte payload tagged with a business number,
 * plus an optional consume type, md5 string and status, along with the adapter that converts it to
 * and from the wire format. Instances come from Builder.build, which rejects a missing business or
 * payload, or from the constructors. newBuilder copies every field back into a Builder for
 * editing. The adapter's encode, encodedSize and decode all handle tags 1 to 5 and carry
 * unrecognized fields through, so a decode-then-encode round trip keeps data this class does not
 * model.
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

import okio.ByteString;

public final class BsyncPayload extends Message<BsyncPayload, BsyncPayload.Builder> {
  public static final ProtoAdapter<BsyncPayload> ADAPTER = new ProtoAdapter_BsyncPayload();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_BUSINESS = 0;

  public static final ConsumeType DEFAULT_CONSUME_TYPE = ConsumeType.OneByOne;

  public static final String DEFAULT_MD5 = "";

  public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;

  public static final Status DEFAULT_STATUS = Status.InValid;

  /**
   * Required tag 1. Builder.build throws if it is null, and equals and hashCode call it directly.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer business;

  /**
   * payload 消费方式，是增量消费还是单条消费
   */
  @WireField(
      tag = 2,
      adapter = "com.bytedance.sync.protocal.ConsumeType#ADAPTER"
  )
  public final ConsumeType consume_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String md5;

  /**
   * Required tag 4, under the same build check as business. An empty ByteString passes that check.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REQUIRED
  )
  public final ByteString payload;

  @WireField(
      tag = 5,
      adapter = "com.bytedance.sync.protocal.Status#ADAPTER"
  )
  public final Status status;

  public BsyncPayload(Integer business, ConsumeType consume_type, String md5, ByteString payload,
      Status status) {
    this(business, consume_type, md5, payload, status, ByteString.EMPTY);
  }

  public BsyncPayload(Integer business, ConsumeType consume_type, String md5, ByteString payload,
      Status status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.business = business;
    this.consume_type = consume_type;
    this.md5 = md5;
    this.payload = payload;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.business = business;
    builder.consume_type = consume_type;
    builder.md5 = md5;
    builder.payload = payload;
    builder.status = status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BsyncPayload)) return false;
    BsyncPayload o = (BsyncPayload) other;
    // Required fields use plain equals, which assumes they are non-null; optional ones use
    // null-tolerant Internal.equals. Unknown fields are compared too, so equal known fields with
    // different extra bytes are unequal.
    return unknownFields().equals(o.unknownFields())
        && business.equals(o.business)
        && Internal.equals(consume_type, o.consume_type)
        && Internal.equals(md5, o.md5)
        && payload.equals(o.payload)
        && Internal.equals(status, o.status);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
    // combination that really equals 0 is recomputed on every call. Each field is folded in with
    // factor 37, and a null counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + business.hashCode();
      result = result * 37 + (consume_type != null ? consume_type.hashCode() : 0);
      result = result * 37 + (md5 != null ? md5.hashCode() : 0);
      result = result * 37 + payload.hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every part starts with ", " and business is always present, so the replace below swaps the
    // first two characters for the class prefix. For example, business 3 with only a payload gives
    // text starting BsyncPayload{business=3, payload=.
    builder.append(", business=").append(business);
    if (consume_type != null) builder.append(", consume_type=").append(consume_type);
    if (md5 != null) builder.append(", md5=").append(md5);
    builder.append(", payload=").append(payload);
    if (status != null) builder.append(", status=").append(status);
    return builder.replace(0, 2, "BsyncPayload{").append('}').toString();
  }

  private static final class ProtoAdapter_BsyncPayload extends ProtoAdapter<BsyncPayload> {
    public ProtoAdapter_BsyncPayload() {
      super(FieldEncoding.LENGTH_DELIMITED, BsyncPayload.class);
    }

    @Override
    public int encodedSize(BsyncPayload value) {
      // Must equal exactly what encode writes: each field's tagged size plus the raw unknown-field
      // bytes. A null optional field contributes nothing to either.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.business)
          + ConsumeType.ADAPTER.encodedSizeWithTag(2, value.consume_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.md5)
          + ProtoAdapter.BYTES.encodedSizeWithTag(4, value.payload)
          + Status.ADAPTER.encodedSizeWithTag(5, value.status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BsyncPayload value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.business);
      ConsumeType.ADAPTER.encodeWithTag(writer, 2, value.consume_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.md5);
      ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.payload);
      Status.ADAPTER.encodeWithTag(writer, 5, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BsyncPayload decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket this message's length-delimited span, and nextTag
      // returns -1 once that span is used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.business(ProtoAdapter.INT32.decode(reader)); break;
          case 2: {
            try {
              // A number with no ConsumeType constant makes the adapter throw. The number is kept
              // as an unknown varint field rather than dropped, and consume_type stays unset. Tag
              // 5 below is handled the same way.
              builder.consume_type(ConsumeType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.md5(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.payload(ProtoAdapter.BYTES.decode(reader)); break;
          case 5: {
            try {
              builder.status(Status.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read in its raw encoding and stored as an unknown field, so it
            // survives re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build runs the required-field check, so input lacking tag 1 or tag 4 fails here after the
      // whole span was read.
      return builder.build();
    }

    @Override
    public BsyncPayload redact(BsyncPayload value) {
      // No field is marked redacted, so redaction only strips unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<BsyncPayload, Builder> {
    public Integer business;

    public ConsumeType consume_type;

    public String md5;

    public ByteString payload;

    public Status status;

    public Builder() {
    }

    public Builder business(Integer business) {
      this.business = business;
      return this;
    }

    public Builder consume_type(ConsumeType consume_type) {
      this.consume_type = consume_type;
      return this;
    }

    public Builder md5(String md5) {
      this.md5 = md5;
      return this;
    }

    public Builder payload(ByteString payload) {
      this.payload = payload;
      return this;
    }

    public Builder status(Status status) {
      this.status = status;
      return this;
    }

    @Override
    public BsyncPayload build() {
      // Both required fields are checked together so the exception names every missing one. For
      // example, a builder with business set but no payload reports only payload.
      if (business == null
          || payload == null) {
        throw Internal.missingRequiredFields(business, "business",
            payload, "payload");
      }
      return new BsyncPayload(business, consume_type, md5, payload, status, super.buildUnknownFields());
    }
  }
}
