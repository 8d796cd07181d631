/*
 * Carries a referrer, a page title, a numeric template type, open and web URLs and a nested
 * LynxButtonStruct. The Wire adapter converts them to and from protobuf bytes, and the Gson key
 * names map them to JSON. The adapter handles tags 1 to 6 and hands tag 5 to
 * LynxButtonStruct.ADAPTER, which writes the button as its own length-delimited body. Decoding
 * fills the Builder tag by tag, keeps unknown tags as raw fields and ends with build(); newBuilder
 * goes the other way. equals and hashCode include the nested button, so they rely on
 * LynxButtonStruct's own equals and hashCode.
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

public final class LynxRawDataStruct extends Message<LynxRawDataStruct, LynxRawDataStruct.Builder> {
  public static final ProtoAdapter<LynxRawDataStruct> ADAPTER = new ProtoAdapter_LynxRawDataStruct();

  private static final long serialVersionUID = 0L;

  @SerializedName("refer")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String refer;

  @SerializedName("web_title")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String webTitle;

  /**
   * Boxed so that an absent template type stays null and is left out of the encoding rather than
   * written as 0.
   */
  @SerializedName("template_type")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer templateType;

  @SerializedName("open_url")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String openUrl;

  /**
   * Nested message. Its adapter is named by string in the annotation and called directly in
   * encodedSize, encode and decode below.
   */
  @SerializedName("button_info")
  @WireField(
      tag = 5,
      adapter = "com.ss.ugc.aweme.LynxButtonStruct#ADAPTER"
  )
  public LynxButtonStruct buttonInfo;

  @SerializedName("web_url")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String webUrl;

  /**
   * Leaves all six fields null and the unknown-field bytes empty.
   */
  public LynxRawDataStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public LynxRawDataStruct(String refer, String web_title, Integer template_type, String open_url,
      LynxButtonStruct button_info, String web_url) {
    this(refer, web_title, template_type, open_url, button_info, web_url, ByteString.EMPTY);
  }

  /**
   * Stores the button reference as given. unknownFields goes to Message, which re-emits it on
   * encode and includes it in equals and hashCode.
   */
  public LynxRawDataStruct(String refer, String web_title, Integer template_type, String open_url,
      LynxButtonStruct button_info, String web_url, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.refer = refer;
    this.webTitle = web_title;
    this.templateType = template_type;
    this.openUrl = open_url;
    this.buttonInfo = button_info;
    this.webUrl = web_url;
  }

  @Override
  public LynxRawDataStruct.Builder newBuilder() {
    LynxRawDataStruct.Builder builder = new LynxRawDataStruct.Builder();
    builder.refer = refer;
    builder.web_title = webTitle;
    builder.template_type = templateType;
    builder.open_url = openUrl;
    // The button is copied by reference, so the builder and this message point at the same
    // LynxButtonStruct object.
    builder.button_info = buttonInfo;
    builder.web_url = webUrl;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LynxRawDataStruct)) return false;
    LynxRawDataStruct o = (LynxRawDataStruct) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(refer, o.refer)
        && Internal.equals(webTitle, o.webTitle)
        && Internal.equals(templateType, o.templateType)
        && Internal.equals(openUrl, o.openUrl)
        && Internal.equals(buttonInfo, o.buttonInfo)
        && Internal.equals(webUrl, o.webUrl);
  }

  @Override
  public int hashCode() {
    // 0 means "not computed", and the cached value is not refreshed if a public field changes
    // afterwards. The buttonInfo term calls the nested struct's hashCode, which caches on that
    // object in turn.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (refer != null ? refer.hashCode() : 0);
      result = result * 37 + (webTitle != null ? webTitle.hashCode() : 0);
      result = result * 37 + (templateType != null ? templateType.hashCode() : 0);
      result = result * 37 + (openUrl != null ? openUrl.hashCode() : 0);
      result = result * 37 + (buttonInfo != null ? buttonInfo.hashCode() : 0);
      result = result * 37 + (webUrl != null ? webUrl.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (refer != null) builder.append(", refer=").append(refer);
    if (webTitle != null) builder.append(", web_title=").append(webTitle);
    if (templateType != null) builder.append(", template_type=").append(templateType);
    if (openUrl != null) builder.append(", open_url=").append(openUrl);
    // The button is printed through its own toString, for example
    // button_info=LynxButtonStruct{title=A}. replace(0, 2, ...) then turns the leading ", " into
    // LynxRawDataStruct{.
    if (buttonInfo != null) builder.append(", button_info=").append(buttonInfo);
    if (webUrl != null) builder.append(", web_url=").append(webUrl);
    return builder.replace(0, 2, "LynxRawDataStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_LynxRawDataStruct extends ProtoAdapter<LynxRawDataStruct> {
    public ProtoAdapter_LynxRawDataStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, LynxRawDataStruct.class);
    }

    @Override
    public int encodedSize(LynxRawDataStruct value) {
      // INT32 follows varint sizing: template type 1 takes one key byte plus one value byte, while
      // a negative value takes 10 value bytes because it is sign-extended to 64 bits. The button
      // term counts its key, length prefix and body.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.refer)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.webTitle)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.templateType)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.openUrl)
          + LynxButtonStruct.ADAPTER.encodedSizeWithTag(5, value.buttonInfo)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.webUrl)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LynxRawDataStruct value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.refer);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.webTitle);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.templateType);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.openUrl);
      // The button is written as tag 5 with a length prefix taken from
      // LynxButtonStruct.ADAPTER.encodedSize, so that method and its encode must agree on the byte
      // count.
      LynxButtonStruct.ADAPTER.encodeWithTag(writer, 5, value.buttonInfo);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.webUrl);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LynxRawDataStruct decode(ProtoReader reader) throws IOException {
      LynxRawDataStruct.Builder builder = new LynxRawDataStruct.Builder();
      // nextTag returns -1 when the bytes opened by beginMessage run out, and endMessage closes
      // that scope.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.refer(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.web_title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.template_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.open_url(ProtoAdapter.STRING.decode(reader)); break;
          // The nested decode consumes exactly the button's length-delimited body. A second tag 5
          // replaces the first button instead of merging with it.
          case 5: builder.button_info(LynxButtonStruct.ADAPTER.decode(reader)); break;
          case 6: builder.web_url(ProtoAdapter.STRING.decode(reader)); break;
          // Unknown tags are decoded raw by their wire encoding and stored, so a later encode
          // appends them back after tags 1 to 6.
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
   * Collects values for decode and newBuilder. Each setter returns this, and build() creates a new
   * message from the current values plus the collected unknown fields.
   */
  public static final class Builder extends Message.Builder<LynxRawDataStruct, LynxRawDataStruct.Builder> {
    public String refer;

    public String web_title;

    public Integer template_type;

    public String open_url;

    public LynxButtonStruct button_info;

    public String web_url;

    public LynxRawDataStruct.Builder refer(String refer) {
      this.refer = refer;
      return this;
    }

    public LynxRawDataStruct.Builder web_title(String web_title) {
      this.web_title = web_title;
      return this;
    }

    public LynxRawDataStruct.Builder template_type(Integer template_type) {
      this.template_type = template_type;
      return this;
    }

    public LynxRawDataStruct.Builder open_url(String open_url) {
      this.open_url = open_url;
      return this;
    }

    public LynxRawDataStruct.Builder button_info(LynxButtonStruct button_info) {
      this.button_info = button_info;
      return this;
    }

    public LynxRawDataStruct.Builder web_url(String web_url) {
      this.web_url = web_url;
      return this;
    }

    @Override
    public LynxRawDataStruct build() {
      return new LynxRawDataStruct(refer, web_title, template_type, open_url, button_info, web_url, super.buildUnknownFields());
    }
  }
}
