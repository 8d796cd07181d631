/*
 * Holds a compact user record that can be read and written both as JSON through Gson, using the
 * snake_case keys in the SerializedName annotations, and as protobuf through Wire, using the
 * numeric tags 1 to 11. Decoding goes through the nested adapter, which fills a Builder tag by tag
 * and then calls build. Encoding walks the public fields in tag order and appends any retained
 * unknown bytes last. newBuilder and Builder.build translate between the camelCase message fields
 * and the snake_case builder fields, and carry unrecognised wire data across, so a decode, edit
 * and encode round trip keeps it.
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

public final class SimpleUserStruct extends Message<SimpleUserStruct, SimpleUserStruct.Builder> {
  /**
   * Every constructor passes this one shared adapter to the superclass, so each instance encodes
   * and decodes through it.
   */
  public static final ProtoAdapter<SimpleUserStruct> ADAPTER = new ProtoAdapter_SimpleUserStruct();

  private static final long serialVersionUID = 0L;

  /**
   * Each field below has two identities: the SerializedName key for JSON and the WireField tag for
   * protobuf. Renumbering a tag breaks data already encoded, and renaming a key breaks existing
   * JSON.
   */
  @SerializedName("uid")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String uid;

  @SerializedName("nickname")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String nickname;

  @SerializedName("signature")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String signature;

  /**
   * Nested message handled by UrlModel's own adapter; tag 8 reuses the same type for the larger
   * avatar.
   */
  @SerializedName("avatar_thumb")
  @WireField(
      tag = 4,
      adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
  )
  public UrlModel avatarThumb;

  /**
   * Boxed Integer so an absent value stays null and can be told apart from 0, which a primitive
   * int could not do.
   */
  @SerializedName("follow_status")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer followStatus;

  @SerializedName("status")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer status;

  @SerializedName("user_rate")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer userRate;

  @SerializedName("avatar_larger")
  @WireField(
      tag = 8,
      adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
  )
  public UrlModel avatarLarger;

  @SerializedName("hit_task_info")
  @WireField(
      tag = 9,
      adapter = "com.ss.ugc.aweme.HitTaskInfo#ADAPTER"
  )
  public HitTaskInfo hitTaskInfo;

  @SerializedName("unique_id")
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String uniqueId;

  @SerializedName("sec_uid")
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String secUid;

  /**
   * Leaves every field null and carries no unknown wire data.
   */
  public SimpleUserStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public SimpleUserStruct(String uid, String nickname, String signature, UrlModel avatarThumb,
      Integer followStatus, Integer status, Integer userRate, UrlModel avatarLarger,
      HitTaskInfo hitTaskInfo, String uniqueId, String secUid) {
    // Forwards ByteString.EMPTY, so messages that callers build directly start with no unknown
    // fields.
    this(uid, nickname, signature, avatarThumb, followStatus, status, userRate, avatarLarger, hitTaskInfo, uniqueId, secUid, ByteString.EMPTY);
  }

  public SimpleUserStruct(String uid, String nickname, String signature, UrlModel avatarThumb,
      Integer followStatus, Integer status, Integer userRate, UrlModel avatarLarger,
      HitTaskInfo hitTaskInfo, String uniqueId, String secUid, ByteString unknownFields) {
    // The superclass keeps unknownFields and returns it through unknownFields(), which equals,
    // hashCode, newBuilder and encode all read.
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.nickname = nickname;
    this.signature = signature;
    this.avatarThumb = avatarThumb;
    this.followStatus = followStatus;
    this.status = status;
    this.userRate = userRate;
    this.avatarLarger = avatarLarger;
    this.hitTaskInfo = hitTaskInfo;
    this.uniqueId = uniqueId;
    this.secUid = secUid;
  }

  @Override
  public Builder newBuilder() {
    // Copies each camelCase field into the matching snake_case builder field. addUnknownFields
    // keeps the raw unrecognised bytes so a rebuilt message re-encodes them. Editing the builder
    // leaves this instance alone, because build creates a new message.
    Builder builder = new Builder();
    builder.uid = uid;
    builder.nickname = nickname;
    builder.signature = signature;
    builder.avatar_thumb = avatarThumb;
    builder.follow_status = followStatus;
    builder.status = status;
    builder.user_rate = userRate;
    builder.avatar_larger = avatarLarger;
    builder.hit_task_info = hitTaskInfo;
    builder.unique_id = uniqueId;
    builder.sec_uid = secUid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SimpleUserStruct)) return false;
    SimpleUserStruct o = (SimpleUserStruct) other;
    // Unknown bytes are compared first, so two records with identical known fields but different
    // unrecognised wire data are unequal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(uid, o.uid)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(signature, o.signature)
        && Internal.equals(avatarThumb, o.avatarThumb)
        && Internal.equals(followStatus, o.followStatus)
        && Internal.equals(status, o.status)
        && Internal.equals(userRate, o.userRate)
        && Internal.equals(avatarLarger, o.avatarLarger)
        && Internal.equals(hitTaskInfo, o.hitTaskInfo)
        && Internal.equals(uniqueId, o.uniqueId)
        && Internal.equals(secUid, o.secUid);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed. The cached
    // value stays correct only while the public fields are left unchanged after the first call. A
    // hash that happens to compute to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, counting null as
      // 0. For example, with a running value of 5 and a null uid, the next value is 5*37+0=185.
      result = result * 37 + (uid != null ? uid.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (signature != null ? signature.hashCode() : 0);
      result = result * 37 + (avatarThumb != null ? avatarThumb.hashCode() : 0);
      result = result * 37 + (followStatus != null ? followStatus.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (userRate != null ? userRate.hashCode() : 0);
      result = result * 37 + (avatarLarger != null ? avatarLarger.hashCode() : 0);
      result = result * 37 + (hitTaskInfo != null ? hitTaskInfo.hashCode() : 0);
      result = result * 37 + (uniqueId != null ? uniqueId.hashCode() : 0);
      result = result * 37 + (secUid != null ? secUid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each set field is appended with a leading ", " so that the first two characters can be
    // swapped for the prefix at the end.
    if (uid != null) builder.append(", uid=").append(uid);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (signature != null) builder.append(", signature=").append(signature);
    if (avatarThumb != null) builder.append(", avatar_thumb=").append(avatarThumb);
    if (followStatus != null) builder.append(", follow_status=").append(followStatus);
    if (status != null) builder.append(", status=").append(status);
    if (userRate != null) builder.append(", user_rate=").append(userRate);
    if (avatarLarger != null) builder.append(", avatar_larger=").append(avatarLarger);
    if (hitTaskInfo != null) builder.append(", hit_task_info=").append(hitTaskInfo);
    if (uniqueId != null) builder.append(", unique_id=").append(uniqueId);
    if (secUid != null) builder.append(", sec_uid=").append(secUid);
    // replace(0, 2, ...) turns ", uid=7" into "SimpleUserStruct{uid=7" before the closing brace is
    // added. When every field is null the buffer is empty, replace clamps its end to length 0, and
    // the result is "SimpleUserStruct{}".
    return builder.replace(0, 2, "SimpleUserStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_SimpleUserStruct extends ProtoAdapter<SimpleUserStruct> {
    public ProtoAdapter_SimpleUserStruct() {
      // LENGTH_DELIMITED makes Wire write this type as a length-prefixed byte block when it sits
      // inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, SimpleUserStruct.class);
    }

    @Override
    public int encodedSize(SimpleUserStruct value) {
      // Must add up exactly the bytes that encode writes, because that size becomes the length
      // prefix. Any field added to encode needs a matching term here. Unknown fields count at
      // their raw byte length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.uid)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.signature)
          + UrlModel.ADAPTER.encodedSizeWithTag(4, value.avatarThumb)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.followStatus)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.status)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.userRate)
          + UrlModel.ADAPTER.encodedSizeWithTag(8, value.avatarLarger)
          + HitTaskInfo.ADAPTER.encodedSizeWithTag(9, value.hitTaskInfo)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.uniqueId)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.secUid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SimpleUserStruct value) throws IOException {
      // Known fields go out in ascending tag order, then the unknown bytes are copied verbatim, so
      // tags this class does not know survive a decode and encode round trip.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uid);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.signature);
      UrlModel.ADAPTER.encodeWithTag(writer, 4, value.avatarThumb);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.followStatus);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.status);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.userRate);
      UrlModel.ADAPTER.encodeWithTag(writer, 8, value.avatarLarger);
      HitTaskInfo.ADAPTER.encodeWithTag(writer, 9, value.hitTaskInfo);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.uniqueId);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.secUid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SimpleUserStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks this message's bounds and must be handed back to endMessage after the
      // loop. nextTag returns -1 once the message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // When a tag appears twice, the last value wins, because each setter overwrites the
          // builder field.
          case 1: builder.uid(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.signature(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.avatar_thumb(UrlModel.ADAPTER.decode(reader)); break;
          case 5: builder.follow_status(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.user_rate(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.avatar_larger(UrlModel.ADAPTER.decode(reader)); break;
          case 9: builder.hit_task_info(HitTaskInfo.ADAPTER.decode(reader)); break;
          case 10: builder.unique_id(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.sec_uid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // For a tag outside 1 to 11, the wire type is peeked and its raw adapter reads past
            // the value, which keeps the reader aligned on the next tag. The value is then stored
            // as an unknown field.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Goes through Builder.build, so the unknown fields collected above end up in the message.
      return builder.build();
    }
  }

  /**
   * Mutable builder whose public fields use the protobuf snake_case names. Its setters return the
   * same builder for chaining, and the decoder fills it one tag at a time.
   */
  public static final class Builder extends Message.Builder<SimpleUserStruct, Builder> {
    public String uid;

    public String nickname;

    public String signature;

    public UrlModel avatar_thumb;

    public Integer follow_status;

    public Integer status;

    public Integer user_rate;

    public UrlModel avatar_larger;

    public HitTaskInfo hit_task_info;

    public String unique_id;

    public String sec_uid;

    public Builder() {
    }

    public Builder uid(String uid) {
      this.uid = uid;
      return this;
    }

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder signature(String signature) {
      this.signature = signature;
      return this;
    }

    public Builder avatar_thumb(UrlModel avatar_thumb) {
      this.avatar_thumb = avatar_thumb;
      return this;
    }

    public Builder follow_status(Integer follow_status) {
      this.follow_status = follow_status;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder user_rate(Integer user_rate) {
      this.user_rate = user_rate;
      return this;
    }

    public Builder avatar_larger(UrlModel avatar_larger) {
      this.avatar_larger = avatar_larger;
      return this;
    }

    public Builder hit_task_info(HitTaskInfo hit_task_info) {
      this.hit_task_info = hit_task_info;
      return this;
    }

    public Builder unique_id(String unique_id) {
      this.unique_id = unique_id;
      return this;
    }

    public Builder sec_uid(String sec_uid) {
      this.sec_uid = sec_uid;
      return this;
    }

    @Override
    public SimpleUserStruct build() {
      // buildUnknownFields packs everything added through addUnknownField or addUnknownFields into
      // the byte string handed to the message constructor.
      return new SimpleUserStruct(uid, nickname, signature, avatar_thumb, follow_status, status, user_rate, avatar_larger, hit_task_info, unique_id, sec_uid, super.buildUnknownFields());
    }
  }
}
