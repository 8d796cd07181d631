/*
 * Holds one record of a standard bar entry: identifiers, display text, numeric scene and relation
 * codes, an optional icon and optional schema and extra strings. Each field maps to one JSON key
 * for Gson and one protobuf tag for Wire. Instances come from the constructors, from
 * Builder.build(), or from the nested adapter's decode, which fills a Builder tag by tag. The
 * adapter's encodedSize and encode walk the same thirteen tags in the same order. Tags the adapter
 * does not recognise are kept as raw unknown-field bytes, which take part in equality and hashing
 * and are written back out on encode.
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

public final class StandardBarInfoStruct extends Message<StandardBarInfoStruct, StandardBarInfoStruct.Builder> {
  /**
   * One shared adapter is passed to every instance through the superclass constructor. Encoding
   * and decoding go through it, so it must be set before any constructor runs, as a static
   * initialiser is.
   */
  public static final ProtoAdapter<StandardBarInfoStruct> ADAPTER = new ProtoAdapter_StandardBarInfoStruct();

  /**
   * Fixes the Java serialization version for this Message subclass, so serialized forms stay
   * compatible while the value is unchanged.
   */
  private static final long serialVersionUID = 0L;

  @SerializedName("id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public String id;

  @SerializedName("title")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public String title;

  @SerializedName("text")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public String text;

  @SerializedName("biz_scene")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public Integer bizScene;

  @SerializedName("app_id")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public Integer appId;

  @SerializedName("relation_type")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public Integer relationType;

  /**
   * The only 64-bit field. It uses INT64 and a Long, so an item id above Integer.MAX_VALUE
   * survives a round trip.
   */
  @SerializedName("item_id")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public Long itemId;

  @SerializedName("standard_bar_id")
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public Integer standardBarId;

  /**
   * A nested message encoded by UrlModel's own adapter rather than a scalar one. Its label is left
   * at the default, unlike tags 1 to 8.
   */
  @SerializedName("icon_url")
  @WireField(
      tag = 9,
      adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER"
  )
  public UrlModel iconUrl;

  @SerializedName("applet_schema")
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String appletSchema;

  @SerializedName("jump_confirm_title")
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String jumpConfirmTitle;

  @SerializedName("app_schema")
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String appSchema;

  @SerializedName("extra")
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String extra;

  /**
   * Leaves every field null and records no unknown fields.
   */
  public StandardBarInfoStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public StandardBarInfoStruct(String id, String title, String text, Integer biz_scene,
      Integer app_id, Integer relation_type, Long item_id, Integer standard_bar_id,
      UrlModel icon_url, String applet_schema, String jump_confirm_title, String app_schema,
      String extra) {
    // Delegates to the full constructor with empty unknown fields, so a value built this way
    // encodes only the thirteen known tags.
    this(id, title, text, biz_scene, app_id, relation_type, item_id, standard_bar_id, icon_url, applet_schema, jump_confirm_title, app_schema, extra, ByteString.EMPTY);
  }

  public StandardBarInfoStruct(String id, String title, String text, Integer biz_scene,
      Integer app_id, Integer relation_type, Long item_id, Integer standard_bar_id,
      UrlModel icon_url, String applet_schema, String jump_confirm_title, String app_schema,
      String extra, ByteString unknownFields) {
    // Stores the adapter and the raw unknown bytes in the superclass, where unknownFields() reads
    // them later. The assignments below map snake_case parameters onto camelCase fields in the
    // same order as the tags.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.title = title;
    this.text = text;
    this.bizScene = biz_scene;
    this.appId = app_id;
    this.relationType = relation_type;
    this.itemId = item_id;
    this.standardBarId = standard_bar_id;
    this.iconUrl = icon_url;
    this.appletSchema = applet_schema;
    this.jumpConfirmTitle = jump_confirm_title;
    this.appSchema = app_schema;
    this.extra = extra;
  }

  @Override
  public Builder newBuilder() {
    // Copies references, not contents, so the builder and this instance share the same UrlModel
    // object. The unknown fields are carried over so that build() reproduces an equal instance.
    Builder builder = new Builder();
    builder.id = id;
    builder.title = title;
    builder.text = text;
    builder.biz_scene = bizScene;
    builder.app_id = appId;
    builder.relation_type = relationType;
    builder.item_id = itemId;
    builder.standard_bar_id = standardBarId;
    builder.icon_url = iconUrl;
    builder.applet_schema = appletSchema;
    builder.jump_confirm_title = jumpConfirmTitle;
    builder.app_schema = appSchema;
    builder.extra = extra;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StandardBarInfoStruct)) return false;
    StandardBarInfoStruct o = (StandardBarInfoStruct) other;
    // Unknown bytes are compared first, so two values with the same known fields but different
    // unrecognised data are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id)
        && Internal.equals(title, o.title)
        && Internal.equals(text, o.text)
        && Internal.equals(bizScene, o.bizScene)
        && Internal.equals(appId, o.appId)
        && Internal.equals(relationType, o.relationType)
        && Internal.equals(itemId, o.itemId)
        && Internal.equals(standardBarId, o.standardBarId)
        && Internal.equals(iconUrl, o.iconUrl)
        && Internal.equals(appletSchema, o.appletSchema)
        && Internal.equals(jumpConfirmTitle, o.jumpConfirmTitle)
        && Internal.equals(appSchema, o.appSchema)
        && Internal.equals(extra, o.extra);
  }

  @Override
  public int hashCode() {
    // The superclass hashCode field caches the result, with 0 meaning not yet computed. A value
    // whose real hash happens to be 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      // Starts from the unknown-field hash, then for each field multiplies by 37 and adds that
      // field's hash, or 0 when it is null. For example, with only id set to "a" (hash 97) and
      // empty unknown bytes (hash h), the final value is h·37¹³ + 97·37¹², with int overflow.
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (bizScene != null ? bizScene.hashCode() : 0);
      result = result * 37 + (appId != null ? appId.hashCode() : 0);
      result = result * 37 + (relationType != null ? relationType.hashCode() : 0);
      result = result * 37 + (itemId != null ? itemId.hashCode() : 0);
      result = result * 37 + (standardBarId != null ? standardBarId.hashCode() : 0);
      result = result * 37 + (iconUrl != null ? iconUrl.hashCode() : 0);
      result = result * 37 + (appletSchema != null ? appletSchema.hashCode() : 0);
      result = result * 37 + (jumpConfirmTitle != null ? jumpConfirmTitle.hashCode() : 0);
      result = result * 37 + (appSchema != null ? appSchema.hashCode() : 0);
      result = result * 37 + (extra != null ? extra.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field is prefixed with ", ", and null fields are omitted, so the output lists
    // only the fields that are set.
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    if (title != null) builder.append(", title=").append(title);
    if (text != null) builder.append(", text=").append(text);
    if (bizScene != null) builder.append(", biz_scene=").append(bizScene);
    if (appId != null) builder.append(", app_id=").append(appId);
    if (relationType != null) builder.append(", relation_type=").append(relationType);
    if (itemId != null) builder.append(", item_id=").append(itemId);
    if (standardBarId != null) builder.append(", standard_bar_id=").append(standardBarId);
    if (iconUrl != null) builder.append(", icon_url=").append(iconUrl);
    if (appletSchema != null) builder.append(", applet_schema=").append(appletSchema);
    if (jumpConfirmTitle != null) builder.append(", jump_confirm_title=").append(jumpConfirmTitle);
    if (appSchema != null) builder.append(", app_schema=").append(appSchema);
    if (extra != null) builder.append(", extra=").append(extra);
    // Replaces the leading ", " with the class name and a brace. For example, with only title="x"
    // set, the output is StandardBarInfoStruct{title=x}. With every field null the buffer is
    // empty, replace clamps its end to length 0, and the result is StandardBarInfoStruct{}.
    return builder.replace(0, 2, "StandardBarInfoStruct{").append('}').toString();
  }

  /**
   * Mutable staging area used by decode and newBuilder. Its fields keep the protobuf snake_case
   * names, each setter returns this for chaining, and nothing is checked before build().
   */
  public static final class Builder extends Message.Builder<StandardBarInfoStruct, Builder> {
    public String id;

    public String title;

    public String text;

    public Integer biz_scene;

    public Integer app_id;

    public Integer relation_type;

    public Long item_id;

    public Integer standard_bar_id;

    public UrlModel icon_url;

    public String applet_schema;

    public String jump_confirm_title;

    public String app_schema;

    public String extra;

    public Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder biz_scene(Integer biz_scene) {
      this.biz_scene = biz_scene;
      return this;
    }

    public Builder app_id(Integer app_id) {
      this.app_id = app_id;
      return this;
    }

    public Builder relation_type(Integer relation_type) {
      this.relation_type = relation_type;
      return this;
    }

    public Builder item_id(Long item_id) {
      this.item_id = item_id;
      return this;
    }

    public Builder standard_bar_id(Integer standard_bar_id) {
      this.standard_bar_id = standard_bar_id;
      return this;
    }

    public Builder icon_url(UrlModel icon_url) {
      this.icon_url = icon_url;
      return this;
    }

    public Builder applet_schema(String applet_schema) {
      this.applet_schema = applet_schema;
      return this;
    }

    public Builder jump_confirm_title(String jump_confirm_title) {
      this.jump_confirm_title = jump_confirm_title;
      return this;
    }

    public Builder app_schema(String app_schema) {
      this.app_schema = app_schema;
      return this;
    }

    public Builder extra(String extra) {
      this.extra = extra;
      return this;
    }

    @Override
    public StandardBarInfoStruct build() {
      // Passes the fields positionally, so their order must match the full constructor's parameter
      // list. buildUnknownFields collects any tags that decode added through addUnknownField.
      return new StandardBarInfoStruct(id, title, text, biz_scene, app_id, relation_type, item_id, standard_bar_id, icon_url, applet_schema, jump_confirm_title, app_schema, extra, super.buildUnknownFields());
    }
  }

  /**
   * Uses LENGTH_DELIMITED because a message is written as a length prefix followed by its bytes
   * when nested inside another message.
   */
  private static final class ProtoAdapter_StandardBarInfoStruct extends ProtoAdapter<StandardBarInfoStruct> {
    public ProtoAdapter_StandardBarInfoStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, StandardBarInfoStruct.class);
    }

    @Override
    public int encodedSize(StandardBarInfoStruct value) {
      // Must equal the byte count that encode writes, or any enclosing message gets a wrong length
      // prefix. Wire's tagged helpers count nothing for a null value. For example, id "ab" under
      // tag 1 costs 1 key byte, 1 length byte and 2 data bytes, which is 4 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.text)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.bizScene)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.appId)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.relationType)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.itemId)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.standardBarId)
          + UrlModel.ADAPTER.encodedSizeWithTag(9, value.iconUrl)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.appletSchema)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.jumpConfirmTitle)
          + ProtoAdapter.STRING.encodedSizeWithTag(12, value.appSchema)
          + ProtoAdapter.STRING.encodedSizeWithTag(13, value.extra)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StandardBarInfoStruct value) throws IOException {
      // Writes the fields in ascending tag order. A null field writes nothing, so an empty struct
      // encodes only its unknown bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.text);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.bizScene);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.appId);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.relationType);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.itemId);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.standardBarId);
      UrlModel.ADAPTER.encodeWithTag(writer, 9, value.iconUrl);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.appletSchema);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.jumpConfirmTitle);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.appSchema);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.extra);
      // Appends the preserved unknown fields after every known tag, so data this adapter cannot
      // interpret passes through unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StandardBarInfoStruct decode(ProtoReader reader) throws IOException {
      // Accumulates fields in a Builder, because tags may arrive in any order and some may be
      // missing.
      Builder builder = new Builder();
      // The token from beginMessage marks this message's bounds. nextTag returns -1 once those
      // bounds are reached, and endMessage must receive the same token.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag is repeated, the setter overwrites the earlier value, so the last occurrence
          // wins. This also holds for the nested icon message under tag 9, which is replaced
          // rather than merged.
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.biz_scene(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.app_id(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.relation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.item_id(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.standard_bar_id(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.icon_url(UrlModel.ADAPTER.decode(reader)); break;
          case 10: builder.applet_schema(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.jump_confirm_title(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.app_schema(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.extra(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Reads an unrecognised tag using its own wire encoding and keeps it as an unknown
            // field, which lets encode later write it back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fields absent from the input stay null in the result. build() does not reject a missing
      // required tag.
      return builder.build();
    }
  }
}
