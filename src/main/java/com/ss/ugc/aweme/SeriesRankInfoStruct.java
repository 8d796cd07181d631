/*
 * Defines a protobuf message of four optional fields, three strings and an int32, mapped to Wire
 * binary tags 1 to 4 and to Gson JSON keys. The nested adapter writes set fields in tag order,
 * followed by any preserved unknown bytes. It decodes by feeding each tag into a Builder whose
 * build() accepts any mix of nulls. Unknown tags pass from decode through the builder into the
 * message and back out on encode, and they count in equals and hashCode.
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

public final class SeriesRankInfoStruct extends Message<SeriesRankInfoStruct, SeriesRankInfoStruct.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * One shared adapter is given to the base class by each constructor and serves all encoding and
   * decoding of this type.
   */
  public static final ProtoAdapter<SeriesRankInfoStruct> ADAPTER = new ProtoAdapter_SeriesRankInfoStruct();

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("rank_card_text")
  public String rankCardText;

  /**
   * This is an int32 on the wire: a rank of 5 takes one tag byte plus one value byte, while a
   * negative rank is written as a ten-byte varint.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @SerializedName("rank")
  public Integer rank;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("rank_type")
  public String rankType;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("rank_schema")
  public String rankSchema;

  public SeriesRankInfoStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public SeriesRankInfoStruct(String rankCardText, Integer rank, String rankType, String rankSchema) {
    this(rankCardText, rank, rankType, rankSchema, ByteString.EMPTY);
  }

  public SeriesRankInfoStruct(String rankCardText, Integer rank, String rankType, String rankSchema,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rankCardText = rankCardText;
    this.rank = rank;
    this.rankType = rankType;
    this.rankSchema = rankSchema;
  }

  /**
   * The builder receives copies of the references plus the unknown bytes, so changes made through
   * it show up only in the message it builds next.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rank_card_text = rankCardText;
    builder.rank = rank;
    builder.rank_type = rankType;
    builder.rank_schema = rankSchema;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SeriesRankInfoStruct)) return false;
    SeriesRankInfoStruct o = (SeriesRankInfoStruct) other;
    // Internal.equals treats two nulls as equal, so two instances with every field null are equal
    // when their unknown bytes match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rankCardText, o.rankCardText)
        && Internal.equals(rank, o.rank)
        && Internal.equals(rankType, o.rankType)
        && Internal.equals(rankSchema, o.rankSchema);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Each step multiplies by 37 and adds the next field's hash, with null counting as 0, so the
      // same values in different fields give different results.
      result = unknownFields().hashCode();
      result = result * 37 + (rankCardText != null ? rankCardText.hashCode() : 0);
      result = result * 37 + (rank != null ? rank.hashCode() : 0);
      result = result * 37 + (rankType != null ? rankType.hashCode() : 0);
      result = result * 37 + (rankSchema != null ? rankSchema.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // When every field is null nothing is appended, and replace on the empty builder still yields
    // "SeriesRankInfoStruct{}", because an end past the length is cut to the length.
    if (rankCardText != null) builder.append(", rank_card_text=").append(rankCardText);
    if (rank != null) builder.append(", rank=").append(rank);
    if (rankType != null) builder.append(", rank_type=").append(rankType);
    if (rankSchema != null) builder.append(", rank_schema=").append(rankSchema);
    return builder.replace(0, 2, "SeriesRankInfoStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_SeriesRankInfoStruct extends ProtoAdapter<SeriesRankInfoStruct> {
    public ProtoAdapter_SeriesRankInfoStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, SeriesRankInfoStruct.class);
    }

    @Override
    public int encodedSize(SeriesRankInfoStruct value) {
      // This has to match encode byte for byte, since it sets the length prefix when the message
      // sits inside another; each null field adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.rankCardText)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.rank)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.rankType)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.rankSchema)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SeriesRankInfoStruct value) throws IOException {
      // encodeWithTag writes nothing for a null value, so absent fields leave no trace in the
      // output; the fields go out in ascending tag order, and the unknown bytes follow them.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.rankCardText);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.rank);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rankType);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rankSchema);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SeriesRankInfoStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag reports -1 at the end of this message's bytes; a repeated tag
      // overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.rank_card_text(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.rank(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.rank_type(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.rank_schema(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag is kept with its wire type, so a reader that knows fewer fields still
            // passes the rest through on re-encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<SeriesRankInfoStruct, Builder> {
    public String rank_card_text;

    public Integer rank;

    public String rank_type;

    public String rank_schema;

    public Builder() {
    }

    public Builder rank_card_text(String rank_card_text) {
      this.rank_card_text = rank_card_text;
      return this;
    }

    public Builder rank(Integer rank) {
      this.rank = rank;
      return this;
    }

    public Builder rank_type(String rank_type) {
      this.rank_type = rank_type;
      return this;
    }

    public Builder rank_schema(String rank_schema) {
      this.rank_schema = rank_schema;
      return this;
    }

    /**
     * Nothing is validated here, so every combination of set and null fields builds, including an
     * empty message.
     */
    @Override
    public SeriesRankInfoStruct build() {
      return new SeriesRankInfoStruct(rank_card_text, rank, rank_type, rank_schema, super.buildUnknownFields());
    }
  }
}
