/*
 * Holds a protobuf message of six optional values: a nested UrlModel, four strings and an int32.
 * Wire encodes and decodes it, and Gson names are given for JSON. The nested adapter decodes by
 * filling a Builder tag by tag and calling build(), which calls the full constructor. newBuilder()
 * copies the values back into a Builder for edits. The icon is handed off to UrlModel.ADAPTER both
 * ways. Bytes under undeclared tags are kept and re-emitted after the known fields, so a decode
 * then re-encode keeps them.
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

public final class RelatedSearchBarStruct extends Message<RelatedSearchBarStruct, RelatedSearchBarStruct.Builder> {
  /**
   * One codec instance, made when the class loads, is given to each constructor's superclass call
   * and serves all reads and writes of this type.
   */
  public static final ProtoAdapter<RelatedSearchBarStruct> ADAPTER = new ProtoAdapter_RelatedSearchBarStruct();

  private static final long serialVersionUID = 0L;

  /**
   * Declaration order follows the JSON names, but the wire order comes only from the adapter,
   * which writes tags 1 to 6 in turn. A null field means absent: it is not encoded, it is skipped
   * by toString, and two nulls compare equal.
   */
  @SerializedName("guide_text")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String guideText;

  /**
   * This is a nested message, written under tag 1 as a length-delimited field through
   * UrlModel.ADAPTER.
   */
  @SerializedName("icon")
  @WireField(
      tag = 1,
      adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
  )
  public UrlModel icon;

  @SerializedName("jump_type")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer jumpType;

  @SerializedName("query_id")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String queryId;

  @SerializedName("query_word")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String queryWord;

  @SerializedName("schema")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String schema;

  /**
   * With everything null and no unknown bytes, this message encodes to zero bytes.
   */
  public RelatedSearchBarStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public RelatedSearchBarStruct(UrlModel icon, String guideText, String queryWord, Integer jumpType, String schema, String queryId) {
    this(icon, guideText, queryWord, jumpType, schema, queryId, ByteString.EMPTY);
  }

  /**
   * Reached from Builder.build(), so every decoded message is made here, with the undeclared-tag
   * bytes passed as unknownFields.
   */
  public RelatedSearchBarStruct(UrlModel icon, String guideText, String queryWord, Integer jumpType, String schema, String queryId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.icon = icon;
    this.guideText = guideText;
    this.queryWord = queryWord;
    this.jumpType = jumpType;
    this.schema = schema;
    this.queryId = queryId;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Only the reference is copied, so the builder and this message point at the same UrlModel
    // instance.
    builder.icon = icon;
    builder.guide_text = guideText;
    builder.query_word = queryWord;
    builder.jump_type = jumpType;
    builder.schema = schema;
    builder.query_id = queryId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RelatedSearchBarStruct)) return false;
    RelatedSearchBarStruct o = (RelatedSearchBarStruct) other;
    // Unknown bytes take part in equality, and the icon is compared with UrlModel's own equals.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(icon, o.icon)
        && Internal.equals(guideText, o.guideText)
        && Internal.equals(queryWord, o.queryWord)
        && Internal.equals(jumpType, o.jumpType)
        && Internal.equals(schema, o.schema)
        && Internal.equals(queryId, o.queryId);
  }

  @Override
  public int hashCode() {
    // 0 stands for "not yet computed", so the hash is built once from unknown bytes and the six
    // fields in order, then cached. The icon adds its own hashCode.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (icon != null ? icon.hashCode() : 0);
      result = result * 37 + (guideText != null ? guideText.hashCode() : 0);
      result = result * 37 + (queryWord != null ? queryWord.hashCode() : 0);
      result = result * 37 + (jumpType != null ? jumpType.hashCode() : 0);
      result = result * 37 + (schema != null ? schema.hashCode() : 0);
      result = result * 37 + (queryId != null ? queryId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (icon != null) builder.append(", icon=").append(icon);
    if (guideText != null) builder.append(", guide_text=").append(guideText);
    if (queryWord != null) builder.append(", query_word=").append(queryWord);
    if (jumpType != null) builder.append(", jump_type=").append(jumpType);
    if (schema != null) builder.append(", schema=").append(schema);
    if (queryId != null) builder.append(", query_id=").append(queryId);
    // Every appended field begins with ", ", so replacing the first two characters removes that
    // separator and adds the class name. For example, a jumpType of 2 alone gives
    // RelatedSearchBarStruct{jump_type=2}, and no fields give RelatedSearchBarStruct{}.
    return builder.replace(0, 2, "RelatedSearchBarStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_RelatedSearchBarStruct extends ProtoAdapter<RelatedSearchBarStruct> {
    public ProtoAdapter_RelatedSearchBarStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, RelatedSearchBarStruct.class);
    }

    @Override
    public int encodedSize(RelatedSearchBarStruct value) {
      // This total must match encode() byte for byte, and nulls count 0. Example: an icon whose
      // own encoding is 20 bytes costs 1 key + 1 length + 20 = 22, a jumpType of 1 costs 2, and
      // queryWord "ab" costs key + length + 2 = 4, giving 28 before unknown bytes.
      return UrlModel.ADAPTER.encodedSizeWithTag(1, value.icon)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.guideText)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.queryWord)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.jumpType)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.schema)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.queryId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RelatedSearchBarStruct value) throws IOException {
      UrlModel.ADAPTER.encodeWithTag(writer, 1, value.icon);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.guideText);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.queryWord);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.jumpType);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.schema);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.queryId);
      // Unknown bytes always come last, wherever they sat in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RelatedSearchBarStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessage below, and nextTag() gives -1 when this message's bytes
      // are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // UrlModel.ADAPTER reads the whole nested length-delimited body here, and a repeated
            // tag 1 replaces the earlier icon.
            builder.icon(UrlModel.ADAPTER.decode(reader)); break;
          }
          case 2: {
            builder.guide_text(ProtoAdapter.STRING.decode(reader)); break;
          }
          case 3: {
            builder.query_word(ProtoAdapter.STRING.decode(reader)); break;
          }
          case 4: {
            builder.jump_type(ProtoAdapter.INT32.decode(reader)); break;
          }
          case 5: {
            builder.schema(ProtoAdapter.STRING.decode(reader)); break;
          }
          case 6: {
            builder.query_id(ProtoAdapter.STRING.decode(reader)); break;
          }
          default: {
            // Undeclared tags are decoded by wire type and kept, so they are re-encoded unchanged.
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
   * Its snake_case fields mirror the message's camelCase ones. decode() fills them through the
   * setters, and newBuilder() assigns them directly.
   */
  public static final class Builder extends Message.Builder<RelatedSearchBarStruct, Builder> {
    public UrlModel icon;

    public String guide_text;

    public String query_word;

    public Integer jump_type;

    public String schema;

    public String query_id;

    public Builder() {
    }

    public Builder icon(UrlModel icon) {
      this.icon = icon;
      return this;
    }

    public Builder guide_text(String guide_text) {
      this.guide_text = guide_text;
      return this;
    }

    public Builder query_word(String query_word) {
      this.query_word = query_word;
      return this;
    }

    public Builder jump_type(Integer jump_type) {
      this.jump_type = jump_type;
      return this;
    }

    public Builder schema(String schema) {
      this.schema = schema;
      return this;
    }

    public Builder query_id(String query_id) {
      this.query_id = query_id;
      return this;
    }

    @Override
    public RelatedSearchBarStruct build() {
      // No field is checked for presence, and buildUnknownFields() packs the collected unknown
      // tags into the bytes stored on the message.
      return new RelatedSearchBarStruct(icon, guide_text, query_word, jump_type, schema, query_id, super.buildUnknownFields());
    }
  }
}
