/*
 * Carries seven optional fields (an activity id, a button flag, a URL string, three display texts
 * and an end time) and converts them to and from protobuf through Wire and to and from JSON
 * through Gson. Wire tags run from 1 to 7 in declaration order, and the JSON keys are the
 * snake_case names in SerializedName. Decoding fills a Builder whose fields use snake_case names
 * while the message uses camelCase. newBuilder() and build() therefore translate between the two
 * sets one field at a time. Tags the class does not define are kept as unknown-field bytes and
 * written back after the known fields on encode.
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

/**
 * 熟人关注活动说明
 */
public final class FamiliarActivityStruct extends Message<FamiliarActivityStruct, FamiliarActivityStruct.Builder> {
  /**
   * Single shared codec passed to the Message base class by every constructor. Static
   * initialization creates it before any instance is built.
   */
  public static final ProtoAdapter<FamiliarActivityStruct> ADAPTER = new ProtoAdapter_FamiliarActivityStruct();

  private static final long serialVersionUID = 0L;

  /**
   * 活动id
   */
  @SerializedName("activity_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String activityId;

  /**
   * 显示活动的按钮
   */
  @SerializedName("show_activity_btn")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean showActivityBtn;

  /**
   * 页面地址
   */
  @SerializedName("schema_url")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String schemaUrl;

  /**
   * 关注的文案
   */
  @SerializedName("follow_text")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String followText;

  /**
   * Tags 5 and 7 are strings handled exactly like tag 4: null means absent and nothing is written.
   */
  @SerializedName("followed_text")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String followedText;

  /**
   * 活动结束时间
   */
  @SerializedName("end_time")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long endTime;
  /**
   * Tag 7 sits last among the known fields. In both constructors followedToast comes after
   * endTime, and in the full one it comes right before unknownFields.
   */
  @SerializedName("followed_toast")
  @WireField(
          tag = 7,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String followedToast;


  /**
   * All seven fields start null, with no unknown fields.
   */
  public FamiliarActivityStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  /**
   * The seven values are positional and five share the type String, so swapping two of them still
   * compiles. The order must stay activityId, showActivityBtn, schemaUrl, followText,
   * followedText, endTime, followedToast.
   */
  public FamiliarActivityStruct(String activityId, Boolean showActivityBtn, String schemaUrl,
      String followText, String followedText, Long endTime,String followedToast) {
    this(activityId, showActivityBtn, schemaUrl, followText, followedText, endTime,followedToast, ByteString.EMPTY);
  }

  /**
   * Used by Builder.build(). unknownFields holds encoded bytes of tags outside 1 to 7, kept so
   * re-encoding reproduces them.
   */
  public FamiliarActivityStruct(String activityId, Boolean showActivityBtn, String schemaUrl,
      String followText, String followedText, Long endTime, String followedToast,ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.activityId = activityId;
    this.showActivityBtn = showActivityBtn;
    this.schemaUrl = schemaUrl;
    this.followText = followText;
    this.followedText = followedText;
    this.endTime = endTime;
    this.followedToast = followedToast;
  }

  @Override
  public Builder newBuilder() {
    // Builder fields use snake_case, so each camelCase value is copied to its counterpart by hand.
    // A new field must be added here, in build(), in the adapter, in equals, hashCode and
    // toString.
    Builder builder = new Builder();
    builder.activity_id = activityId;
    builder.show_activity_btn = showActivityBtn;
    builder.schema_url = schemaUrl;
    builder.follow_text = followText;
    builder.followed_text = followedText;
    builder.end_time = endTime;
    builder.followed_toast = followedToast;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof FamiliarActivityStruct)) return false;
    FamiliarActivityStruct o = (FamiliarActivityStruct) other;
    // Unknown fields are compared first, then each known field with a null-tolerant comparison.
    // Instances that differ only in unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(activityId, o.activityId)
        && Internal.equals(showActivityBtn, o.showActivityBtn)
        && Internal.equals(schemaUrl, o.schemaUrl)
        && Internal.equals(followText, o.followText)
        && Internal.equals(followedText, o.followedText)
        && Internal.equals(endTime, o.endTime)
        && Internal.equals(followedToast,o.followedToast);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed. A field
    // combination that really hashes to 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (activityId != null ? activityId.hashCode() : 0);
      result = result * 37 + (showActivityBtn != null ? showActivityBtn.hashCode() : 0);
      result = result * 37 + (schemaUrl != null ? schemaUrl.hashCode() : 0);
      result = result * 37 + (followText != null ? followText.hashCode() : 0);
      result = result * 37 + (followedText != null ? followedText.hashCode() : 0);
      result = result * 37 + (endTime != null ? endTime.hashCode() : 0);
      result = result * 37 + (followedToast != null ? followedToast.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (activityId != null) builder.append(", activity_id=").append(activityId);
    if (showActivityBtn != null) builder.append(", show_activity_btn=").append(showActivityBtn);
    if (schemaUrl != null) builder.append(", schema_url=").append(schemaUrl);
    if (followText != null) builder.append(", follow_text=").append(followText);
    if (followedText != null) builder.append(", followed_text=").append(followedText);
    if (endTime != null) builder.append(", end_time=").append(endTime);
    if (followedToast != null) builder.append(", followed_toast=").append(followedToast);
    // Labels use the snake_case names. Each present field is prefixed with ", " and the first two
    // characters are replaced by the class name, so only endTime=5 gives
    // "FamiliarActivityStruct{end_time=5}". With nothing set, the result is
    // "FamiliarActivityStruct{}".
    return builder.replace(0, 2, "FamiliarActivityStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_FamiliarActivityStruct extends ProtoAdapter<FamiliarActivityStruct> {
    public ProtoAdapter_FamiliarActivityStruct() {
      // Length-delimited because an embedded message is written as a length-prefixed run of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, FamiliarActivityStruct.class);
    }

    @Override
    public int encodedSize(FamiliarActivityStruct value) {
      // Each set field costs its tag byte plus its value, and a null field costs nothing. For
      // example, activityId "ab" is 1 + 1 length byte + 2 = 4 bytes, and showActivityBtn true is 1
      // + 1 = 2. endTime is a varint: 1 byte for 0 to 127, more for larger values, and 10 for any
      // negative value.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.activityId)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.showActivityBtn)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.schemaUrl)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.followText)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.followedText)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.endTime)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.followedToast)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FamiliarActivityStruct value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.activityId);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.showActivityBtn);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.schemaUrl);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.followText);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.followedText);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.endTime);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.followedToast);
      // Unknown fields go last, in their original encoded form.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FamiliarActivityStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bound the read to this message, and nextTag returns -1 at its
      // end.
      long token = reader.beginMessage();
      // A repeated tag overwrites the earlier value, because each case simply calls the matching
      // setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.activity_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.show_activity_btn(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.schema_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.follow_text(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.followed_text(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.end_time(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.followed_toast(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag outside 1 to 7 is decoded with the raw adapter for its wire type and stored on
          // the builder, so build() can re-emit it.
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
   * Mutable holder filled by decode or by callers, using the snake_case names the message exposes
   * only through newBuilder().
   */
  public static final class Builder extends Message.Builder<FamiliarActivityStruct, Builder> {
    public String activity_id;

    public Boolean show_activity_btn;

    public String schema_url;

    public String follow_text;

    public String followed_text;

    public Long end_time;

    public String followed_toast;
    /**
     * Each setter stores its value and returns this so calls can chain. Passing null clears the
     * field.
     */
    public Builder activity_id(String activity_id) {
      this.activity_id = activity_id;
      return this;
    }

    public Builder show_activity_btn(Boolean show_activity_btn) {
      this.show_activity_btn = show_activity_btn;
      return this;
    }

    public Builder schema_url(String schema_url) {
      this.schema_url = schema_url;
      return this;
    }

    public Builder follow_text(String follow_text) {
      this.follow_text = follow_text;
      return this;
    }

    public Builder followed_text(String followed_text) {
      this.followed_text = followed_text;
      return this;
    }

    public Builder end_time(Long end_time) {
      this.end_time = end_time;
      return this;
    }

    public Builder followed_toast(String followed_toast) {
      this.followed_toast = followed_toast;
      return this;
    }

    @Override
    public FamiliarActivityStruct build() {
      // Argument order must match the seven-value constructor. buildUnknownFields merges
      // everything added through addUnknownField or addUnknownFields.
      return new FamiliarActivityStruct(activity_id, show_activity_btn, schema_url, follow_text,
          followed_text, end_time,followed_toast, super.buildUnknownFields());
    }
  }
}
