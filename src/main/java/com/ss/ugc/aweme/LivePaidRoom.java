/*
 * Holds three optional int32 values at tags 1 to 3 and an optional int64 at tag 4 as a Wire
 * protobuf message, with Gson names for JSON. The nested adapter's encodedSize and encode visit
 * the tags in the same order and skip nulls, while decode fills a Builder and calls build.
 * Unrecognised tags survive a round trip as unknown-field bytes written after the known ones.
 * newBuilder and build move values between the camelCase message fields and the snake_case builder
 * fields.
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

public final class LivePaidRoom extends Message<LivePaidRoom, LivePaidRoom.Builder> {
  public static final ProtoAdapter<LivePaidRoom> ADAPTER = new ProtoAdapter_LivePaidRoom();

  private static final long serialVersionUID = 0L;

  @SerializedName("paid_live_type")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer paidLiveType;

  @SerializedName("view_right")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer viewRight;

  @SerializedName("delivery")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer delivery;

  @SerializedName("ticket_id")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long ticketId;

  /**
   * Leaves all four fields null, so an encoded instance holds no field bytes.
   */
  public LivePaidRoom() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public LivePaidRoom(Integer paidLiveType, Integer viewRight, Integer delivery, Long ticketId) {
    this(paidLiveType, viewRight, delivery, ticketId, ByteString.EMPTY);
  }

  /**
   * Every creation path ends here; unknownFields is what equals, hashCode and encode read back for
   * unrecognised tags.
   */
  public LivePaidRoom(Integer paidLiveType, Integer viewRight, Integer delivery, Long ticketId,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.paidLiveType = paidLiveType;
    this.viewRight = viewRight;
    this.delivery = delivery;
    this.ticketId = ticketId;
  }

  /**
   * Copies the four values and the unknown fields, so build on an unchanged builder gives an equal
   * message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.paid_live_type = paidLiveType;
    builder.view_right = viewRight;
    builder.delivery = delivery;
    builder.ticket_id = ticketId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equal only when the unknown-field bytes and all four fields match; Internal.equals counts two
   * nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LivePaidRoom)) return false;
    LivePaidRoom o = (LivePaidRoom) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(paidLiveType, o.paidLiveType)
        && Internal.equals(viewRight, o.viewRight)
        && Internal.equals(delivery, o.delivery)
        && Internal.equals(ticketId, o.ticketId);
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not yet computed. An Integer hashes to
   * its own value, so with unknown-field hash u, paidLiveType 1 and the rest null, the result is
   * (u*37+1)*37^3, wrapping on overflow. A later reassignment of a public field does not refresh
   * the cache.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (paidLiveType != null ? paidLiveType.hashCode() : 0);
      result = result * 37 + (viewRight != null ? viewRight.hashCode() : 0);
      result = result * 37 + (delivery != null ? delivery.hashCode() : 0);
      result = result * 37 + (ticketId != null ? ticketId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Only non-null fields appear, and the first ", " becomes the header, so viewRight 2 alone
   * prints LivePaidRoom{view_right=2}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (paidLiveType != null) builder.append(", paid_live_type=").append(paidLiveType);
    if (viewRight != null) builder.append(", view_right=").append(viewRight);
    if (delivery != null) builder.append(", delivery=").append(delivery);
    if (ticketId != null) builder.append(", ticket_id=").append(ticketId);
    return builder.replace(0, 2, "LivePaidRoom{").append('}').toString();
  }

  private static final class ProtoAdapter_LivePaidRoom extends ProtoAdapter<LivePaidRoom> {
    public ProtoAdapter_LivePaidRoom() {
      super(FieldEncoding.LENGTH_DELIMITED, LivePaidRoom.class);
    }

    /**
     * Must match encode. paidLiveType 1 costs a key byte plus a one-byte varint, 2 in all, and
     * ticketId 300 costs a key byte plus a two-byte varint, 3 in all. A negative int32 is
     * sign-extended and takes ten value bytes, and nulls cost nothing.
     */
    @Override
    public int encodedSize(LivePaidRoom value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.paidLiveType)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.viewRight)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.delivery)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.ticketId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LivePaidRoom value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.paidLiveType);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.viewRight);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.delivery);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.ticketId);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Fields may come in any order, and when a scalar tag repeats the last value stays. Unknown
     * tags are read raw by their wire encoding and kept so encode can write them back.
     */
    @Override
    public LivePaidRoom decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.paid_live_type(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.view_right(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.delivery(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.ticket_id(ProtoAdapter.INT64.decode(reader)); break;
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
   * Mutable staging object using the wire names; setters return the builder for chaining.
   */
  public static final class Builder extends Message.Builder<LivePaidRoom, Builder> {
    public Integer paid_live_type;

    public Integer view_right;

    public Integer delivery;

    public Long ticket_id;

    public Builder() {
    }

    public Builder paid_live_type(Integer paid_live_type) {
      this.paid_live_type = paid_live_type;
      return this;
    }

    public Builder view_right(Integer view_right) {
      this.view_right = view_right;
      return this;
    }

    public Builder delivery(Integer delivery) {
      this.delivery = delivery;
      return this;
    }

    public Builder ticket_id(Long ticket_id) {
      this.ticket_id = ticket_id;
      return this;
    }

    @Override
    public LivePaidRoom build() {
      return new LivePaidRoom(paid_live_type, view_right, delivery, ticket_id, super.buildUnknownFields());
    }
  }
}
