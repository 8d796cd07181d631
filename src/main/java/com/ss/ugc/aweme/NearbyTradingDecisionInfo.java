/*
 * Carries the text segments and the dark and light colour strings of a nearby trading decision as
 * a Wire protobuf message that Gson can also fill. Seven string fields have proto tags 1 to 7 and
 * pass, in the same order, through the constructors, newBuilder, equals, hashCode, toString and
 * the nested adapter. The adapter decodes bytes field by field into a Builder, whose build()
 * creates the message. It encodes the fields back by tag, followed by any unknown fields.
 * itemRecruitedText and style have JSON keys only: the adapter, constructors, builder and equality
 * methods never touch them.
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
 * 附近交易决策信息
 */
public final class NearbyTradingDecisionInfo extends Message<NearbyTradingDecisionInfo, NearbyTradingDecisionInfo.Builder> {
  /**
   * Every constructor hands this to the superclass; it reads and writes only the seven tagged
   * fields.
   */
  public static final ProtoAdapter<NearbyTradingDecisionInfo> ADAPTER = new ProtoAdapter_NearbyTradingDecisionInfo();

  private static final long serialVersionUID = 0L;

  /**
   * 第一段文案
   */
  @SerializedName("first_text")
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  public String firstText;

  /**
   * 第一段文案黑夜模式颜色
   */
  @SerializedName("first_text_dark_color")
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public String firstTextDarkColor;

  /**
   * 第一段文案黑夜模式背景颜色
   */
  @SerializedName("first_text_dark_background_color")
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  public String firstTextDarkBackgroundColor;

  /**
   * 第一段文案白天模式颜色
   */
  @SerializedName("first_text_light_color")
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  public String firstTextLightColor;

  /**
   * 第一段文案白天模式背景颜色
   */
  @SerializedName("first_text_light_background_color")
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  public String firstTextLightBackgroundColor;

  /**
   * 第二段文案
   */
  @SerializedName("second_text")
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 6
  )
  public String secondText;

  /**
   * 第三段文案
   */
  @SerializedName("third_text")
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 7
  )
  public String thirdText;

  /**
   * 物品招领文案
   */
  @SerializedName("item_recruited_text")
  public String itemRecruitedText;

  /**
   * 样式
   */
  @SerializedName("style")
  public Integer style;

  /**
   * All fields start null, including itemRecruitedText and style, and no unknown fields are kept,
   * so encoding writes nothing but an empty body.
   */
  public NearbyTradingDecisionInfo() {
    super(ADAPTER, ByteString.EMPTY);
  }

  /**
   * Arguments follow tag order 1 to 7. Because all seven are String, swapping two still compiles,
   * and the values then land in the wrong fields.
   */
  public NearbyTradingDecisionInfo(String first_text, String first_text_dark_color,
      String first_text_dark_background_color, String first_text_light_color,
      String first_text_light_background_color, String second_text, String third_text) {
    this(first_text, first_text_dark_color, first_text_dark_background_color, first_text_light_color, first_text_light_background_color, second_text, third_text, ByteString.EMPTY);
  }

  public NearbyTradingDecisionInfo(String first_text, String first_text_dark_color,
      String first_text_dark_background_color, String first_text_light_color,
      String first_text_light_background_color, String second_text, String third_text,
      ByteString unknownFields) {
    // itemRecruitedText and style are not parameters, so every instance made here leaves them
    // null, including those from build() and decode.
    super(ADAPTER, unknownFields);
    this.firstText = first_text;
    this.firstTextDarkColor = first_text_dark_color;
    this.firstTextDarkBackgroundColor = first_text_dark_background_color;
    this.firstTextLightColor = first_text_light_color;
    this.firstTextLightBackgroundColor = first_text_light_background_color;
    this.secondText = second_text;
    this.thirdText = third_text;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.first_text = firstText;
    builder.first_text_dark_color = firstTextDarkColor;
    builder.first_text_dark_background_color = firstTextDarkBackgroundColor;
    builder.first_text_light_color = firstTextLightColor;
    builder.first_text_light_background_color = firstTextLightBackgroundColor;
    builder.second_text = secondText;
    builder.third_text = thirdText;
    // Unknown fields are carried over, but itemRecruitedText and style are not, so
    // newBuilder().build() returns a message with both of them null.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NearbyTradingDecisionInfo)) return false;
    NearbyTradingDecisionInfo o = (NearbyTradingDecisionInfo) other;
    // Unknown fields are compared first. itemRecruitedText and style take no part, so two messages
    // that differ only in those fields are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(firstText, o.firstText)
        && Internal.equals(firstTextDarkColor, o.firstTextDarkColor)
        && Internal.equals(firstTextDarkBackgroundColor, o.firstTextDarkBackgroundColor)
        && Internal.equals(firstTextLightColor, o.firstTextLightColor)
        && Internal.equals(firstTextLightBackgroundColor, o.firstTextLightBackgroundColor)
        && Internal.equals(secondText, o.secondText)
        && Internal.equals(thirdText, o.thirdText);
  }

  @Override
  public int hashCode() {
    // The base message caches the result after the first nonzero computation. Writes to the public
    // fields after that point leave the cached value unchanged.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step is result * 37 plus the field's hash, with null counting as 0; int overflow
      // simply wraps around.
      result = result * 37 + (firstText != null ? firstText.hashCode() : 0);
      result = result * 37 + (firstTextDarkColor != null ? firstTextDarkColor.hashCode() : 0);
      result = result * 37 + (firstTextDarkBackgroundColor != null ? firstTextDarkBackgroundColor.hashCode() : 0);
      result = result * 37 + (firstTextLightColor != null ? firstTextLightColor.hashCode() : 0);
      result = result * 37 + (firstTextLightBackgroundColor != null ? firstTextLightBackgroundColor.hashCode() : 0);
      result = result * 37 + (secondText != null ? secondText.hashCode() : 0);
      result = result * 37 + (thirdText != null ? thirdText.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (firstText != null) builder.append(", first_text=").append(firstText);
    if (firstTextDarkColor != null) builder.append(", first_text_dark_color=").append(firstTextDarkColor);
    if (firstTextDarkBackgroundColor != null) builder.append(", first_text_dark_background_color=").append(firstTextDarkBackgroundColor);
    if (firstTextLightColor != null) builder.append(", first_text_light_color=").append(firstTextLightColor);
    if (firstTextLightBackgroundColor != null) builder.append(", first_text_light_background_color=").append(firstTextLightBackgroundColor);
    if (secondText != null) builder.append(", second_text=").append(secondText);
    if (thirdText != null) builder.append(", third_text=").append(thirdText);
    // Each present field adds a leading ", " that replace swaps for the class name. firstText "A"
    // and thirdText "C" give NearbyTradingDecisionInfo{first_text=A, third_text=C}; with all seven
    // fields null it gives NearbyTradingDecisionInfo{}.
    return builder.replace(0, 2, "NearbyTradingDecisionInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_NearbyTradingDecisionInfo extends ProtoAdapter<NearbyTradingDecisionInfo> {
    public ProtoAdapter_NearbyTradingDecisionInfo() {
      // LENGTH_DELIMITED means that when this message is nested in another, it is written as a
      // length-prefixed block of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, NearbyTradingDecisionInfo.class);
    }

    @Override
    public int encodedSize(NearbyTradingDecisionInfo value) {
      // Each non-null field adds one key byte, since tags 1 to 7 with the string wire type fit in
      // one byte, plus a length varint and its UTF-8 bytes; null adds 0. secondText "ok" alone
      // gives 1 + 1 + 2 = 4, plus any unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.firstText)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.firstTextDarkColor)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.firstTextDarkBackgroundColor)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.firstTextLightColor)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.firstTextLightBackgroundColor)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.secondText)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.thirdText)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NearbyTradingDecisionInfo value) throws IOException {
      // Fields are written in ascending tag order and null ones are skipped. The total must equal
      // encodedSize, because the writer relies on that size for the length prefix.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.firstText);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.firstTextDarkColor);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.firstTextDarkBackgroundColor);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.firstTextLightColor);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.firstTextLightBackgroundColor);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.secondText);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.thirdText);
      // Unrecognised fields captured during decode are appended raw, so data under tags this class
      // does not know survives a decode-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NearbyTradingDecisionInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. A tag seen twice overwrites the
      // earlier value through the setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.first_text(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.first_text_dark_color(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.first_text_dark_background_color(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.first_text_light_color(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.first_text_light_background_color(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.second_text(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.third_text(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The wire type of the current field picks the raw adapter, which consumes exactly
            // that field's bytes, so the next nextTag starts on a field boundary.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage. The token pairs the two calls, which lets this
      // message be decoded while nested inside another.
      reader.endMessage(token);
      return builder.build();
    }
  }

  /**
   * Mutable staging object used by decode and newBuilder. Its snake_case fields cover only the
   * seven tagged fields.
   */
  public static final class Builder extends Message.Builder<NearbyTradingDecisionInfo, Builder> {
    public String first_text;

    public String first_text_dark_color;

    public String first_text_dark_background_color;

    public String first_text_light_color;

    public String first_text_light_background_color;

    public String second_text;

    public String third_text;

    public Builder() {
    }

    /**
     * 第一段文案
     */
    public Builder first_text(String first_text) {
      // Each setter stores its value as given, null included, and returns this for chaining.
      this.first_text = first_text;
      return this;
    }

    /**
     * 第一段文案黑夜模式颜色
     */
    public Builder first_text_dark_color(String first_text_dark_color) {
      this.first_text_dark_color = first_text_dark_color;
      return this;
    }

    /**
     * 第一段文案黑夜模式背景颜色
     */
    public Builder first_text_dark_background_color(String first_text_dark_background_color) {
      this.first_text_dark_background_color = first_text_dark_background_color;
      return this;
    }

    /**
     * 第一段文案白天模式颜色
     */
    public Builder first_text_light_color(String first_text_light_color) {
      this.first_text_light_color = first_text_light_color;
      return this;
    }

    /**
     * 第一段文案白天模式背景颜色
     */
    public Builder first_text_light_background_color(String first_text_light_background_color) {
      this.first_text_light_background_color = first_text_light_background_color;
      return this;
    }

    /**
     * 第二段文案
     */
    public Builder second_text(String second_text) {
      this.second_text = second_text;
      return this;
    }

    /**
     * 第三段文案
     */
    public Builder third_text(String third_text) {
      this.third_text = third_text;
      return this;
    }

    @Override
    public NearbyTradingDecisionInfo build() {
      // buildUnknownFields packs everything added through addUnknownField or addUnknownFields into
      // one ByteString for the new message.
      return new NearbyTradingDecisionInfo(first_text, first_text_dark_color, first_text_dark_background_color, first_text_light_color, first_text_light_background_color, second_text, third_text, super.buildUnknownFields());
    }
  }
}
