/*
 * Carries a challenge card (title, cover image, description, schema link, display position index,
 * challenge ID and sticker ID) and converts it to and from protobuf with Wire and to JSON names
 * through Gson. Decoding runs ADAPTER.decode, which fills a Builder per tag and finishes with
 * Builder.build. Build is the one place that enforces the cover: it refuses to produce a message
 * when cover is null, so bytes without tag 2 fail to decode. Encoding writes tags 1 to 7 in order,
 * then the kept unknown fields. Equality, hashing and toString treat cover differently from the
 * other fields: they read it without a null test.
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

import okio.ByteString;

/**
 * Serves as an immutable value once built (fields are public, though, so callers can still assign
 * them); a Builder from newBuilder is the way to derive a changed copy.
 */
public final class ChallengeCardStruct extends Message<ChallengeCardStruct, ChallengeCardStruct.Builder> {
  /**
   * 卡片标题
   */
  @SerializedName("title")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  /**
   * 卡片图片
   */
  @SerializedName("cover")
  @WireField(
      tag = 2,
      adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER",
      label = WireField.Label.REQUIRED
  )
  public UrlModel cover;

  /**
   * 卡片详细描述
   */
  @SerializedName("description")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String description;

  /**
   * 卡片schema链接
   */
  @SerializedName("schema")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String schema;

  /**
   * 卡片显示位置的索引
   */
  @SerializedName("location_index")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long locationIndex;

  /**
   * 挑战ID
   */
  @SerializedName("challenge_id")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long challengeId;

  /**
   * 道具ID
   */
  @SerializedName("sticker_id")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String stickerId;

  /**
   * Uses an empty unknown-field set; cover is taken as given, without the check that Builder.build
   * makes.
   */
  public ChallengeCardStruct(String title, UrlModel cover, String description, String schema,
      Long locationIndex, Long challengeId, String stickerId) {
    this(title, cover, description, schema, locationIndex, challengeId, stickerId, ByteString.EMPTY);
  }

  /**
   * The ADAPTER handed to super is what the inherited Message encoding methods use for this type.
   */
  public ChallengeCardStruct(String title, UrlModel cover, String description, String schema,
      Long locationIndex, Long challengeId, String stickerId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.title = title;
    this.cover = cover;
    this.description = description;
    this.schema = schema;
    this.locationIndex = locationIndex;
    this.challengeId = challengeId;
    this.stickerId = stickerId;
  }

  /**
   * Every field, cover included, stays null here.
   */
  public ChallengeCardStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  @Override
  public Builder newBuilder() {
    // Each field is copied one to one, and the unknown fields are copied too, so build can return
    // an equal message.
    Builder builder = new Builder();
    builder.title = title;
    builder.cover = cover;
    builder.description = description;
    builder.schema = schema;
    builder.location_index = locationIndex;
    builder.challenge_id = challengeId;
    builder.sticker_id = stickerId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChallengeCardStruct)) return false;
    ChallengeCardStruct o = (ChallengeCardStruct) other;
    // Strings and Longs are compared null-tolerantly through Internal.equals, while cover is
    // compared with its own equals method. The unknown-field bytes must match as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(title, o.title)
        && cover.equals(o.cover)
        && Internal.equals(description, o.description)
        && Internal.equals(schema, o.schema)
        && Internal.equals(locationIndex, o.locationIndex)
        && Internal.equals(challengeId, o.challengeId)
        && Internal.equals(stickerId, o.stickerId);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field once computed, with 0 meaning not computed. The seven fields
    // are folded in declaration order as result * 37 plus the field hash, with 0 for a null
    // optional field; cover's hash is always taken directly.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + cover.hashCode();
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (schema != null ? schema.hashCode() : 0);
      result = result * 37 + (locationIndex != null ? locationIndex.hashCode() : 0);
      result = result * 37 + (challengeId != null ? challengeId.hashCode() : 0);
      result = result * 37 + (stickerId != null ? stickerId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (title != null) builder.append(", title=").append(title);
    // Unlike the other fields, cover is appended even when null, so it shows as "cover=null".
    // Because it is always present, the replace call below has a leading ", " to remove even when
    // every optional field is null.
    builder.append(", cover=").append(cover);
    if (description != null) builder.append(", description=").append(description);
    if (schema != null) builder.append(", schema=").append(schema);
    if (locationIndex != null) builder.append(", location_index=").append(locationIndex);
    if (challengeId != null) builder.append(", challenge_id=").append(challengeId);
    if (stickerId != null) builder.append(", sticker_id=").append(stickerId);
    return builder.replace(0, 2, "ChallengeCardStruct{").append('}').toString();
  }

  public static final ProtoAdapter<ChallengeCardStruct> ADAPTER = new ProtoAdapter_ChallengeCardStruct();

  private static final long serialVersionUID = 0L;

  private static final class ProtoAdapter_ChallengeCardStruct extends ProtoAdapter<ChallengeCardStruct> {
    public ProtoAdapter_ChallengeCardStruct() {
      // Length-delimited is the wire type this message has when nested as a field inside another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, ChallengeCardStruct.class);
    }

    @Override
    public int encodedSize(ChallengeCardStruct value) {
      // Wire counts null fields as 0 bytes. For example, locationIndex 3 costs one key byte (5 <<
      // 3 = 40) and one varint byte, so 2. An INT64 value that is negative always costs 10 varint
      // bytes plus its key.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
          + UrlModel.ADAPTER.encodedSizeWithTag(2, value.cover)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.description)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.schema)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.locationIndex)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.challengeId)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.stickerId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChallengeCardStruct value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title);
      // The cover is written through UrlModel's own adapter as a nested length-delimited field
      // under tag 2.
      UrlModel.ADAPTER.encodeWithTag(writer, 2, value.cover);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.description);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.schema);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.locationIndex);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.challengeId);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.stickerId);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Fields may arrive in any order, and a repeated tag overwrites the earlier value in the
     * builder. The builder is built only after the whole message has been read.
     */
    @Override
    public ChallengeCardStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          // Nested decode reads just this field's length-delimited bytes into a new UrlModel.
          case 2: builder.cover(UrlModel.ADAPTER.decode(reader)); break;
          case 3: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.schema(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.location_index(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.challenge_id(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.sticker_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any tag other than 1 to 7 is read by the raw adapter for its wire type and kept as
            // an unknown field, so it is written back on re-encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws through Builder.build when no tag 2 was seen.
      return builder.build();
    }
  }

  /**
   * The builder fields are snake_case copies of the message fields, and each setter returns the
   * builder so calls can be chained.
   */
  public static final class Builder extends Message.Builder<ChallengeCardStruct, Builder> {
    public String title;

    /**
     * Must be set before build; every other builder field may stay null.
     */
    public UrlModel cover;

    public String description;

    public String schema;

    /**
     * Boxed so that null can mean not set, which Wire then omits on the wire.
     */
    public Long location_index;

    public Long challenge_id;

    public String sticker_id;

    /**
     * 卡片标题
     */
    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * 卡片图片
     */
    public Builder cover(UrlModel cover) {
      this.cover = cover;
      return this;
    }

    /**
     * 卡片详细描述
     */
    public Builder description(String description) {
      this.description = description;
      return this;
    }

    /**
     * 卡片schema链接
     */
    public Builder schema(String schema) {
      this.schema = schema;
      return this;
    }

    /**
     * 卡片显示位置的索引
     */
    public Builder location_index(Long location_index) {
      this.location_index = location_index;
      return this;
    }

    /**
     * 挑战ID
     */
    public Builder challenge_id(Long challenge_id) {
      this.challenge_id = challenge_id;
      return this;
    }

    /**
     * 道具ID
     */
    public Builder sticker_id(String sticker_id) {
      this.sticker_id = sticker_id;
      return this;
    }

    @Override
    public ChallengeCardStruct build() {
      // Internal.missingRequiredFields builds the exception naming "cover", and this line throws
      // it; nothing is constructed in that case.
      if (cover == null) {
        throw Internal.missingRequiredFields(cover, "cover");
      }
      return new ChallengeCardStruct(title, cover, description, schema, location_index, challenge_id, sticker_id, super.buildUnknownFields());
    }
  }
}
