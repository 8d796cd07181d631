/*
 * Maps a button's text and schema string to and from protobuf wire form with Wire, and to JSON
 * names through the Gson annotations. Instances come from the constructors, from Builder.build, or
 * from ADAPTER.decode, which fills a Builder tag by tag and then builds. ADAPTER.encode writes
 * fields 1 and 2 and then any unknown fields kept from decoding, so a decode-then-encode round
 * trip keeps fields this class does not model. The hash code is cached in the inherited hashCode
 * field after the first call.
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

public final class BtnPropertyStruct extends Message<BtnPropertyStruct, BtnPropertyStruct.Builder> {
  /**
   * 按钮文案
   */
  @SerializedName("btn_text")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String btnText;

  /**
   * Proto field 2, a string with no required label; null means absent, and Wire then leaves it out
   * when encoding and sizing.
   */
  @SerializedName("btn_schema")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String btnSchema;

  /**
   * Starts with no unknown fields, so re-encoding writes only tags 1 and 2.
   */
  public BtnPropertyStruct(String btnText, String btnSchema) {
    this(btnText, btnSchema, ByteString.EMPTY);
  }

  public BtnPropertyStruct(String btnText, String btnSchema, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.btnText = btnText;
    this.btnSchema = btnSchema;
  }

  /**
   * Leaves both fields null; the message then encodes to zero bytes.
   */
  public BtnPropertyStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  @Override
  public Builder newBuilder() {
    // Unknown fields are copied as well, so a message rebuilt from this builder re-encodes the
    // same extra bytes.
    Builder builder = new Builder();
    builder.btn_text = btnText;
    builder.btn_schema = btnSchema;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BtnPropertyStruct)) return false;
    BtnPropertyStruct o = (BtnPropertyStruct) other;
    // Unknown fields take part in equality, so two messages with the same text and schema but
    // different extra decoded bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(btnText, o.btnText)
        && Internal.equals(btnSchema, o.btnSchema);
  }

  @Override
  public int hashCode() {
    // A stored 0 means not yet computed; if the combined hash itself comes out as 0, it is
    // recomputed on every call. The result is ((u * 37) + t) * 37 + s, where u, t and s are the
    // hashes of the unknown fields, text and schema, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (btnText != null ? btnText.hashCode() : 0);
      result = result * 37 + (btnSchema != null ? btnSchema.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (btnText != null) builder.append(", btn_text=").append(btnText);
    if (btnSchema != null) builder.append(", btn_schema=").append(btnSchema);
    // Each present field adds a leading ", ", and replace swaps the first two characters for the
    // class prefix. For example, btnText "Go" gives ", btn_text=Go" and then
    // "BtnPropertyStruct{btn_text=Go}"; with both fields null the empty buffer becomes
    // "BtnPropertyStruct{}".
    return builder.replace(0, 2, "BtnPropertyStruct{").append('}').toString();
  }

  public static final ProtoAdapter<BtnPropertyStruct> ADAPTER = new ProtoAdapter_BtnPropertyStruct();

  private static final long serialVersionUID = 0L;

  private static final class ProtoAdapter_BtnPropertyStruct extends ProtoAdapter<BtnPropertyStruct> {
    public ProtoAdapter_BtnPropertyStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, BtnPropertyStruct.class);
    }

    @Override
    public int encodedSize(BtnPropertyStruct value) {
      // Sums the key, length and bytes of each non-null string, plus the raw unknown bytes. For
      // example, btnText "Go" costs 1 key byte, 1 length byte and 2 data bytes, so 4.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.btnText)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.btnSchema)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BtnPropertyStruct value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.btnText);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.btnSchema);
      // Unknown fields go last, after the known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BtnPropertyStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; the beginMessage token must be
      // passed to endMessage so the reader leaves the nested scope correctly.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.btn_text(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.btn_schema(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are decoded with the raw adapter for their wire type and stored,
            // not dropped, so they survive re-encoding.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<BtnPropertyStruct, Builder> {
    public String btn_text;

    public String btn_schema;

    /**
     * 按钮文案
     */
    public Builder btn_text(String btn_text) {
      this.btn_text = btn_text;
      return this;
    }

    public Builder btn_schema(String btn_schema) {
      this.btn_schema = btn_schema;
      return this;
    }

    @Override
    public BtnPropertyStruct build() {
      // No field is checked here, so both may be null in the built message.
      return new BtnPropertyStruct(btn_text, btn_schema, super.buildUnknownFields());
    }
  }
}
