/*
 * Holds five optional string fields (background color, source, title, image URL, live group id).
 * The nested Wire adapter converts them to and from protobuf bytes, and the Gson SerializedName
 * keys map them to JSON. Decoding reads tags into the Builder and ends with build(), which also
 * carries over any unrecognised tags as unknown fields. Encoding writes tags 1 to 5 and then those
 * same unknown bytes, so a decode-encode round trip keeps fields this class does not know. equals,
 * hashCode and toString all work on the same five fields plus the unknown bytes.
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

public final class LynxButtonStruct extends Message<LynxButtonStruct, LynxButtonStruct.Builder> {
  /**
   * One shared adapter, passed to Message by every constructor and used by any parent message that
   * nests this one, such as tag 5 of LynxRawDataStruct.
   */
  public static final ProtoAdapter<LynxButtonStruct> ADAPTER = new ProtoAdapter_LynxButtonStruct();

  private static final long serialVersionUID = 0L;

  @SerializedName("button_background_color")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String buttonBackgroundColor;

  @SerializedName("source")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String source;

  @SerializedName("title")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String title;

  @SerializedName("image_url")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String imageUrl;

  @SerializedName("live_group_id")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String liveGroupId;

  /**
   * Leaves every field null and the unknown-field bytes empty, so the public fields can then be
   * assigned directly, for example by Gson.
   */
  public LynxButtonStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public LynxButtonStruct(String button_background_color, String source, String title,
      String image_url, String live_group_id) {
    this(button_background_color, source, title, image_url, live_group_id, ByteString.EMPTY);
  }

  /**
   * Called by Builder.build(); the unknownFields bytes go to Message, so they are re-emitted on
   * encode and included in equals and hashCode.
   */
  public LynxButtonStruct(String button_background_color, String source, String title,
      String image_url, String live_group_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.buttonBackgroundColor = button_background_color;
    this.source = source;
    this.title = title;
    this.imageUrl = image_url;
    this.liveGroupId = live_group_id;
  }

  /**
   * Copies the camelCase fields into the Builder's snake_case fields and adds the stored unknown
   * fields, so building from the result gives an equal message.
   */
  @Override
  public LynxButtonStruct.Builder newBuilder() {
    LynxButtonStruct.Builder builder = new LynxButtonStruct.Builder();
    builder.button_background_color = buttonBackgroundColor;
    builder.source = source;
    builder.title = title;
    builder.image_url = imageUrl;
    builder.live_group_id = liveGroupId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LynxButtonStruct)) return false;
    LynxButtonStruct o = (LynxButtonStruct) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(buttonBackgroundColor, o.buttonBackgroundColor)
        && Internal.equals(source, o.source)
        && Internal.equals(title, o.title)
        && Internal.equals(imageUrl, o.imageUrl)
        && Internal.equals(liveGroupId, o.liveGroupId);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache inherited from Message, and 0 means "not yet computed". A message
    // whose hash really comes out as 0 is therefore recomputed on each call, and the cache is not
    // cleared when a public field is reassigned later.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, counting null as 0, so the
      // order of the fields affects the result.
      result = result * 37 + (buttonBackgroundColor != null ? buttonBackgroundColor.hashCode() : 0);
      result = result * 37 + (source != null ? source.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (imageUrl != null ? imageUrl.hashCode() : 0);
      result = result * 37 + (liveGroupId != null ? liveGroupId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (buttonBackgroundColor != null) builder.append(", button_background_color=").append(buttonBackgroundColor);
    if (source != null) builder.append(", source=").append(source);
    if (title != null) builder.append(", title=").append(title);
    if (imageUrl != null) builder.append(", image_url=").append(imageUrl);
    if (liveGroupId != null) builder.append(", live_group_id=").append(liveGroupId);
    // Each non-null field was prefixed with ", ", and replace(0, 2, ...) overwrites the first such
    // prefix with the class name and brace. With only title "A" set this gives
    // LynxButtonStruct{title=A}. With every field null, the empty builder becomes
    // LynxButtonStruct{}.
    return builder.replace(0, 2, "LynxButtonStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_LynxButtonStruct extends ProtoAdapter<LynxButtonStruct> {
    public ProtoAdapter_LynxButtonStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, LynxButtonStruct.class);
    }

    @Override
    public int encodedSize(LynxButtonStruct value) {
      // Null fields add 0 bytes. A title of "ab" costs 4 bytes: one key byte for tag 3, one length
      // byte and two UTF-8 bytes. Unknown bytes are counted at their raw size because encode
      // writes them raw.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.buttonBackgroundColor)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.source)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.imageUrl)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.liveGroupId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LynxButtonStruct value) throws IOException {
      // Known fields go out in tag order and null ones are skipped; the raw unknown bytes come
      // last, after every known tag.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.buttonBackgroundColor);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.source);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.imageUrl);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.liveGroupId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LynxButtonStruct decode(ProtoReader reader) throws IOException {
      LynxButtonStruct.Builder builder = new LynxButtonStruct.Builder();
      // beginMessage and endMessage bracket the length-delimited body, and nextTag returns -1 once
      // that body is used up.
      long token = reader.beginMessage();
      // If a tag appears twice, the later value replaces the earlier one in the Builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.button_background_color(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.source(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.image_url(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.live_group_id(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognised tag is read with the raw adapter for its wire encoding and kept on the
          // Builder, so it survives into build() and any later encode.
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
   * Mutable collector used by decode and newBuilder. Each setter returns this for chaining, and
   * build() snapshots the current values plus the accumulated unknown fields.
   */
  public static final class Builder extends Message.Builder<LynxButtonStruct, LynxButtonStruct.Builder> {
    public String button_background_color;

    public String source;

    public String title;

    public String image_url;

    public String live_group_id;

    public LynxButtonStruct.Builder button_background_color(String button_background_color) {
      this.button_background_color = button_background_color;
      return this;
    }

    public LynxButtonStruct.Builder source(String source) {
      this.source = source;
      return this;
    }

    public LynxButtonStruct.Builder title(String title) {
      this.title = title;
      return this;
    }

    public LynxButtonStruct.Builder image_url(String image_url) {
      this.image_url = image_url;
      return this;
    }

    public LynxButtonStruct.Builder live_group_id(String live_group_id) {
      this.live_group_id = live_group_id;
      return this;
    }

    @Override
    public LynxButtonStruct build() {
      return new LynxButtonStruct(button_background_color, source, title, image_url, live_group_id, super.buildUnknownFields());
    }
  }
}
