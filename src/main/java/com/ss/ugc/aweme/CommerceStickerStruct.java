/*
 * Holds one record of twenty optional values (mostly strings, plus a flag, two UrlModel icons, a
 * 64-bit number and a nested CommerceStickerUnlockStruct) that can be read and written both as
 * JSON through Gson and as protobuf through Wire. Gson keys each field by its @SerializedName, and
 * Wire keys it by its @WireField tag. New values are assembled in Builder, whose snake_case fields
 * mirror the camelCase message fields, and newBuilder copies a message back into a Builder. The
 * private adapter writes the known fields in tag order, then any preserved unknown bytes, and
 * decodes by routing each tag to the matching Builder setter before calling build.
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

public final class CommerceStickerStruct extends Message<CommerceStickerStruct, CommerceStickerStruct.Builder> {
  public static final ProtoAdapter<CommerceStickerStruct> ADAPTER = new ProtoAdapter_CommerceStickerStruct();

  /**
   * Pinned to zero so that Java serialization of this Message subclass does not depend on a class
   * hash computed from its members.
   */
  private static final long serialVersionUID = 0L;

  /**
   * JSON uses the key "id" and protobuf uses tag 1, so renaming the Java field changes neither
   * format, but editing either annotation changes the JSON or wire shape. The same split holds for
   * every field below.
   */
  @SerializedName("id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String id;

  @SerializedName("ad_owner_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String adOwnerId;

  @SerializedName("ad_owner_name")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String adOwnerName;

  @SerializedName("detail_desc")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String detailDesc;

  @SerializedName("detail_letters")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String detailLetters;

  @SerializedName("detail_open_url")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String detailOpenUrl;

  @SerializedName("detail_web_url")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String detailWebUrl;

  @SerializedName("detail_web_url_title")
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String detailWebUrlTitle;

  @SerializedName("screen_desc")
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String screenDesc;

  /**
   * Boxed, so an absent flag stays null and is skipped by encoding, toString and the hash; a
   * primitive boolean could not tell "not sent" apart from false.
   */
  @SerializedName("screen_switch")
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean screenSwitch;

  /**
   * Nested message encoded by UrlModel.ADAPTER as a length-prefixed submessage under tag 11; null
   * means the field was absent.
   */
  @SerializedName("publish_icon_url")
  @WireField(
      tag = 11,
      adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
  )
  public UrlModel publishIconUrl;

  @SerializedName("publish_letters")
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String publishLetters;

  @SerializedName("publish_open_url")
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String publishOpenUrl;

  @SerializedName("publish_web_url")
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String publishWebUrl;

  @SerializedName("publish_web_url_title")
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String publishWebUrlTitle;

  @SerializedName("music_id")
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String musicId;

  @SerializedName("challenge_id")
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String challengeId;

  @SerializedName("screen_icon")
  @WireField(
      tag = 18,
      adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
  )
  public UrlModel screenIcon;

  /**
   * INT64 is written as a plain varint, so a negative value costs ten bytes. The key for tag 19
   * also takes two bytes, because (19 << 3) = 152 exceeds 127, and the same holds for every tag
   * from 16 up.
   */
  @SerializedName("expire_time")
  @WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long expireTime;

  /**
   * Nested message handled by CommerceStickerUnlockStruct.ADAPTER under tag 20; null means no
   * unlock data was present.
   */
  @SerializedName("unlock_info")
  @WireField(
      tag = 20,
      adapter = "com.ss.ugc.aweme.CommerceStickerUnlockStruct#ADAPTER"
  )
  public CommerceStickerUnlockStruct unlockInfo;

  /**
   * Leaves every field null and the unknown-field bytes empty. Gson can use this no-argument
   * constructor before setting fields by reflection.
   */
  public CommerceStickerStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  /**
   * Copies each Builder value by reference, mapping the snake_case builder names onto the
   * camelCase fields. A nested UrlModel or unlock struct is therefore shared with the builder, not
   * duplicated.
   */
  public CommerceStickerStruct(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = builder.id;
    this.adOwnerId = builder.ad_owner_id;
    this.adOwnerName = builder.ad_owner_name;
    this.detailDesc = builder.detail_desc;
    this.detailLetters = builder.detail_letters;
    this.detailOpenUrl = builder.detail_open_url;
    this.detailWebUrl = builder.detail_web_url;
    this.detailWebUrlTitle = builder.detail_web_url_title;
    this.screenDesc = builder.screen_desc;
    this.screenSwitch = builder.screen_switch;
    this.publishIconUrl = builder.publish_icon_url;
    this.publishLetters = builder.publish_letters;
    this.publishOpenUrl = builder.publish_open_url;
    this.publishWebUrl = builder.publish_web_url;
    this.publishWebUrlTitle = builder.publish_web_url_title;
    this.musicId = builder.music_id;
    this.challengeId = builder.challenge_id;
    this.screenIcon = builder.screen_icon;
    this.expireTime = builder.expire_time;
    this.unlockInfo = builder.unlock_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.ad_owner_id = adOwnerId;
    builder.ad_owner_name = adOwnerName;
    builder.detail_desc = detailDesc;
    builder.detail_letters = detailLetters;
    builder.detail_open_url = detailOpenUrl;
    builder.detail_web_url = detailWebUrl;
    builder.detail_web_url_title = detailWebUrlTitle;
    builder.screen_desc = screenDesc;
    builder.screen_switch = screenSwitch;
    builder.publish_icon_url = publishIconUrl;
    builder.publish_letters = publishLetters;
    builder.publish_open_url = publishOpenUrl;
    builder.publish_web_url = publishWebUrl;
    builder.publish_web_url_title = publishWebUrlTitle;
    builder.music_id = musicId;
    builder.challenge_id = challengeId;
    builder.screen_icon = screenIcon;
    builder.expire_time = expireTime;
    builder.unlock_info = unlockInfo;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    // The identity shortcut avoids comparing twenty fields. The instanceof test also returns false
    // for null.
    if (other == this) return true;
    if (!(other instanceof CommerceStickerStruct)) return false;
    CommerceStickerStruct o = (CommerceStickerStruct) other;
    // Unknown bytes take part in equality. Two messages with identical known fields but different
    // unrecognised tags from decoding are therefore not equal. Each field is compared with
    // Internal.equals, which treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(adOwnerId, o.adOwnerId)
        && Internal.equals(adOwnerName, o.adOwnerName)
        && Internal.equals(detailDesc, o.detailDesc)
        && Internal.equals(detailLetters, o.detailLetters)
        && Internal.equals(detailOpenUrl, o.detailOpenUrl)
        && Internal.equals(detailWebUrl, o.detailWebUrl)
        && Internal.equals(detailWebUrlTitle, o.detailWebUrlTitle)
        && Internal.equals(screenDesc, o.screenDesc)
        && Internal.equals(screenSwitch, o.screenSwitch)
        && Internal.equals(publishIconUrl, o.publishIconUrl)
        && Internal.equals(publishLetters, o.publishLetters)
        && Internal.equals(publishOpenUrl, o.publishOpenUrl)
        && Internal.equals(publishWebUrl, o.publishWebUrl)
        && Internal.equals(publishWebUrlTitle, o.publishWebUrlTitle)
        && Internal.equals(musicId, o.musicId)
        && Internal.equals(challengeId, o.challengeId)
        && Internal.equals(screenIcon, o.screenIcon)
        && Internal.equals(expireTime, o.expireTime)
        && Internal.equals(unlockInfo, o.unlockInfo);
  }

  @Override
  public int hashCode() {
    // Uses the inherited hashCode field as a cache where 0 means "not yet computed". A hash that
    // really works out to 0 is recomputed on every call. Nothing here clears the cache, so a
    // public field assigned after the first call does not change later results.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Folds the fields in declaration order as result * 37 + h, with 0 for null, and int
      // overflow simply wraps. For example, starting from a result of 5 with id hashing to 2 gives
      // 5 * 37 + 2 = 187 before adOwnerId is folded in.
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (adOwnerId != null ? adOwnerId.hashCode() : 0);
      result = result * 37 + (adOwnerName != null ? adOwnerName.hashCode() : 0);
      result = result * 37 + (detailDesc != null ? detailDesc.hashCode() : 0);
      result = result * 37 + (detailLetters != null ? detailLetters.hashCode() : 0);
      result = result * 37 + (detailOpenUrl != null ? detailOpenUrl.hashCode() : 0);
      result = result * 37 + (detailWebUrl != null ? detailWebUrl.hashCode() : 0);
      result = result * 37 + (detailWebUrlTitle != null ? detailWebUrlTitle.hashCode() : 0);
      result = result * 37 + (screenDesc != null ? screenDesc.hashCode() : 0);
      result = result * 37 + (screenSwitch != null ? screenSwitch.hashCode() : 0);
      result = result * 37 + (publishIconUrl != null ? publishIconUrl.hashCode() : 0);
      result = result * 37 + (publishLetters != null ? publishLetters.hashCode() : 0);
      result = result * 37 + (publishOpenUrl != null ? publishOpenUrl.hashCode() : 0);
      result = result * 37 + (publishWebUrl != null ? publishWebUrl.hashCode() : 0);
      result = result * 37 + (publishWebUrlTitle != null ? publishWebUrlTitle.hashCode() : 0);
      result = result * 37 + (musicId != null ? musicId.hashCode() : 0);
      result = result * 37 + (challengeId != null ? challengeId.hashCode() : 0);
      result = result * 37 + (screenIcon != null ? screenIcon.hashCode() : 0);
      result = result * 37 + (expireTime != null ? expireTime.hashCode() : 0);
      result = result * 37 + (unlockInfo != null ? unlockInfo.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Appends only non-null fields, each prefixed with ", " and labelled with its snake_case proto
    // name rather than the Java name. Unknown fields are not printed.
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (adOwnerId != null) builder.append(", ad_owner_id=").append(adOwnerId);
    if (adOwnerName != null) builder.append(", ad_owner_name=").append(adOwnerName);
    if (detailDesc != null) builder.append(", detail_desc=").append(detailDesc);
    if (detailLetters != null) builder.append(", detail_letters=").append(detailLetters);
    if (detailOpenUrl != null) builder.append(", detail_open_url=").append(detailOpenUrl);
    if (detailWebUrl != null) builder.append(", detail_web_url=").append(detailWebUrl);
    if (detailWebUrlTitle != null) builder.append(", detail_web_url_title=").append(detailWebUrlTitle);
    if (screenDesc != null) builder.append(", screen_desc=").append(screenDesc);
    if (screenSwitch != null) builder.append(", screen_switch=").append(screenSwitch);
    if (publishIconUrl != null) builder.append(", publish_icon_url=").append(publishIconUrl);
    if (publishLetters != null) builder.append(", publish_letters=").append(publishLetters);
    if (publishOpenUrl != null) builder.append(", publish_open_url=").append(publishOpenUrl);
    if (publishWebUrl != null) builder.append(", publish_web_url=").append(publishWebUrl);
    if (publishWebUrlTitle != null) builder.append(", publish_web_url_title=").append(publishWebUrlTitle);
    if (musicId != null) builder.append(", music_id=").append(musicId);
    if (challengeId != null) builder.append(", challenge_id=").append(challengeId);
    if (screenIcon != null) builder.append(", screen_icon=").append(screenIcon);
    if (expireTime != null) builder.append(", expire_time=").append(expireTime);
    if (unlockInfo != null) builder.append(", unlock_info=").append(unlockInfo);
    // Overwrites the leading ", " with the class header. With id "7" and screenSwitch true, ",
    // id=7, screen_switch=true" becomes "CommerceStickerStruct{id=7, screen_switch=true}". When
    // every field is null, replace clamps to the empty buffer and gives "CommerceStickerStruct{}".
    return builder.replace(0, 2, "CommerceStickerStruct{").append('}').toString();
  }

  /**
   * Mutable staging area with public fields and fluent setters. Nothing is required or validated,
   * so build accepts any mix of nulls. The field names match the proto names that decode and
   * toString use.
   */
  public static final class Builder extends Message.Builder<CommerceStickerStruct, Builder> {
    public String id;

    public String ad_owner_id;

    public String ad_owner_name;

    public String detail_desc;

    public String detail_letters;

    public String detail_open_url;

    public String detail_web_url;

    public String detail_web_url_title;

    public String screen_desc;

    public Boolean screen_switch;

    public UrlModel publish_icon_url;

    public String publish_letters;

    public String publish_open_url;

    public String publish_web_url;

    public String publish_web_url_title;

    public String music_id;

    public String challenge_id;

    public UrlModel screen_icon;

    public Long expire_time;

    public CommerceStickerUnlockStruct unlock_info;

    public Builder() {
    }

    /**
     * Each setter stores its argument as is, null included, and returns this so calls can be
     * chained. The decode loop relies on these setters, so a tag repeated in the input keeps only
     * its last value.
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder ad_owner_id(String ad_owner_id) {
      this.ad_owner_id = ad_owner_id;
      return this;
    }

    public Builder ad_owner_name(String ad_owner_name) {
      this.ad_owner_name = ad_owner_name;
      return this;
    }

    public Builder detail_desc(String detail_desc) {
      this.detail_desc = detail_desc;
      return this;
    }

    public Builder detail_letters(String detail_letters) {
      this.detail_letters = detail_letters;
      return this;
    }

    public Builder detail_open_url(String detail_open_url) {
      this.detail_open_url = detail_open_url;
      return this;
    }

    public Builder detail_web_url(String detail_web_url) {
      this.detail_web_url = detail_web_url;
      return this;
    }

    public Builder detail_web_url_title(String detail_web_url_title) {
      this.detail_web_url_title = detail_web_url_title;
      return this;
    }

    public Builder screen_desc(String screen_desc) {
      this.screen_desc = screen_desc;
      return this;
    }

    public Builder screen_switch(Boolean screen_switch) {
      this.screen_switch = screen_switch;
      return this;
    }

    public Builder publish_icon_url(UrlModel publish_icon_url) {
      this.publish_icon_url = publish_icon_url;
      return this;
    }

    public Builder publish_letters(String publish_letters) {
      this.publish_letters = publish_letters;
      return this;
    }

    public Builder publish_open_url(String publish_open_url) {
      this.publish_open_url = publish_open_url;
      return this;
    }

    public Builder publish_web_url(String publish_web_url) {
      this.publish_web_url = publish_web_url;
      return this;
    }

    public Builder publish_web_url_title(String publish_web_url_title) {
      this.publish_web_url_title = publish_web_url_title;
      return this;
    }

    public Builder music_id(String music_id) {
      this.music_id = music_id;
      return this;
    }

    public Builder challenge_id(String challenge_id) {
      this.challenge_id = challenge_id;
      return this;
    }

    public Builder screen_icon(UrlModel screen_icon) {
      this.screen_icon = screen_icon;
      return this;
    }

    public Builder expire_time(Long expire_time) {
      this.expire_time = expire_time;
      return this;
    }

    public Builder unlock_info(CommerceStickerUnlockStruct unlock_info) {
      this.unlock_info = unlock_info;
      return this;
    }

    @Override
    public CommerceStickerStruct build() {
      // Hands the unknown fields gathered by addUnknownField during decoding to the message, so
      // the re-encode path can write them back.
      return new CommerceStickerStruct(this, super.buildUnknownFields());
    }
  }

  /**
   * Protobuf codec that encodedSize, encode and decode keep in step. Each tag must map to the same
   * field and adapter in all three methods, or the sizes will not match the bytes written, or
   * fields will decode into the wrong slot.
   */
  private static final class ProtoAdapter_CommerceStickerStruct extends ProtoAdapter<CommerceStickerStruct> {
    public ProtoAdapter_CommerceStickerStruct() {
      // LENGTH_DELIMITED because a whole message embedded in another is written as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, CommerceStickerStruct.class);
    }

    @Override
    public int encodedSize(CommerceStickerStruct value) {
      // Sums the tagged size of each field, where Wire counts a null value as zero bytes, and then
      // adds the raw unknown bytes. For example, id "abc" alone costs 1 key byte ((1 << 3) | 2 =
      // 10) plus 1 length byte plus 3 = 5 bytes. screenSwitch true adds 1 key byte (80) plus 1
      // value byte = 2, for 7 bytes in total.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.adOwnerId)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.adOwnerName)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.detailDesc)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.detailLetters)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.detailOpenUrl)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.detailWebUrl)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.detailWebUrlTitle)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.screenDesc)
          + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.screenSwitch)
          + UrlModel.ADAPTER.encodedSizeWithTag(11, value.publishIconUrl)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.publishLetters)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.publishOpenUrl)
          + ProtoAdapter.STRING.encodedSizeWithTag(14, value.publishWebUrl)
          + ProtoAdapter.STRING.encodedSizeWithTag(15, value.publishWebUrlTitle)
          + ProtoAdapter.STRING.encodedSizeWithTag(16, value.musicId)
          + ProtoAdapter.STRING.encodedSizeWithTag(17, value.challengeId)
          + UrlModel.ADAPTER.encodedSizeWithTag(18, value.screenIcon)
          + ProtoAdapter.INT64.encodedSizeWithTag(19, value.expireTime)
          + CommerceStickerUnlockStruct.ADAPTER.encodedSizeWithTag(20, value.unlockInfo)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CommerceStickerStruct value) throws IOException {
      // Writes the fields in ascending tag order, and Wire skips any null value, so absent fields
      // produce no bytes. This order must account for exactly what encodedSize counted.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.adOwnerId);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.adOwnerName);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.detailDesc);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.detailLetters);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.detailOpenUrl);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.detailWebUrl);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.detailWebUrlTitle);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.screenDesc);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.screenSwitch);
      UrlModel.ADAPTER.encodeWithTag(writer, 11, value.publishIconUrl);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.publishLetters);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.publishOpenUrl);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.publishWebUrl);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.publishWebUrlTitle);
      ProtoAdapter.STRING.encodeWithTag(writer, 16, value.musicId);
      ProtoAdapter.STRING.encodeWithTag(writer, 17, value.challengeId);
      UrlModel.ADAPTER.encodeWithTag(writer, 18, value.screenIcon);
      ProtoAdapter.INT64.encodeWithTag(writer, 19, value.expireTime);
      CommerceStickerUnlockStruct.ADAPTER.encodeWithTag(writer, 20, value.unlockInfo);
      // Unknown bytes go last, after all known tags, which passes through intact any data this
      // class could not interpret.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CommerceStickerStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks where this message's bytes end and must be passed back
      // to endMessage after the loop.
      long token = reader.beginMessage();
      // nextTag returns -1 once the current message's bytes are used up, which ends the loop. Tags
      // may arrive in any order, and each one is dispatched independently.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ad_owner_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.ad_owner_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.detail_desc(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.detail_letters(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.detail_open_url(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.detail_web_url(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.detail_web_url_title(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.screen_desc(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.screen_switch(ProtoAdapter.BOOL.decode(reader)); break;
          case 11: builder.publish_icon_url(UrlModel.ADAPTER.decode(reader)); break;
          case 12: builder.publish_letters(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.publish_open_url(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.publish_web_url(ProtoAdapter.STRING.decode(reader)); break;
          case 15: builder.publish_web_url_title(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.music_id(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.challenge_id(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.screen_icon(UrlModel.ADAPTER.decode(reader)); break;
          case 19: builder.expire_time(ProtoAdapter.INT64.decode(reader)); break;
          case 20: builder.unlock_info(CommerceStickerUnlockStruct.ADAPTER.decode(reader)); break;
          default: {
            // Any tag outside 1 to 20 is read with the raw adapter for its wire type and kept as
            // an unknown field, rather than dropped. This is what lets newer senders add fields
            // without breaking this reader.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fields never seen in the input stay null in the built message, because the Builder starts
      // with every field unset.
      return builder.build();
    }
  }
}
