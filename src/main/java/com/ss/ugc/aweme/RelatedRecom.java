/*
 * Holds a protobuf message of three optional values (a boolean, an int32 and a string) that Wire
 * converts to and from its binary form, with Gson names for JSON. Decoding goes through the nested
 * adapter, which fills a Builder tag by tag and then calls build(), which calls the full
 * constructor. newBuilder() goes the other way, copying the values back into a Builder. Bytes
 * under tags this type does not declare are kept as unknown fields and written back after the
 * known ones, so decoding and re-encoding keeps them.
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

public final class RelatedRecom extends Message<RelatedRecom, RelatedRecom.Builder> {
  /**
   * One codec instance, created when the class loads, is passed to every constructor's superclass
   * call and used to read and write this type.
   */
  public static final ProtoAdapter<RelatedRecom> ADAPTER = new ProtoAdapter_RelatedRecom();

  private static final long serialVersionUID = 0L;

  /**
   * Fields are declared in JSON-name order, but the adapter always writes tags in the order 1, 2,
   * 3. A null field means absent: it is left out of the encoding, two nulls count as equal, and
   * toString skips it.
   */
  @SerializedName("bar_eject")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public Integer barEject;

  @SerializedName("related_bar")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean relatedBar;

  @SerializedName("related_text")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String relatedText;

  /**
   * Every field stays null and there are no unknown bytes, so this message encodes to zero bytes.
   */
  public RelatedRecom() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public RelatedRecom(Boolean relatedBar, Integer barEject, String relatedText) {
    this(relatedBar, barEject, relatedText, ByteString.EMPTY);
  }

  /**
   * Called by Builder.build() and so by decode(). unknownFields holds the raw bytes of undeclared
   * tags.
   */
  public RelatedRecom(Boolean relatedBar, Integer barEject, String relatedText, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.relatedBar = relatedBar;
    this.barEject = barEject;
    this.relatedText = relatedText;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.related_bar = relatedBar;
    builder.bar_eject = barEject;
    builder.related_text = relatedText;
    // Unknown bytes are copied too, so a rebuilt message still carries them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RelatedRecom)) return false;
    RelatedRecom o = (RelatedRecom) other;
    // Unknown bytes count toward equality, so two messages with the same three values but
    // different unknown bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(relatedBar, o.relatedBar)
        && Internal.equals(barEject, o.barEject)
        && Internal.equals(relatedText, o.relatedText);
  }

  @Override
  public int hashCode() {
    // A hash of 0 means "not computed yet", so the value is worked out on the first call and
    // reused after that.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (relatedBar != null ? relatedBar.hashCode() : 0);
      result = result * 37 + (barEject != null ? barEject.hashCode() : 0);
      result = result * 37 + (relatedText != null ? relatedText.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (relatedBar != null) builder.append(", related_bar=").append(relatedBar);
    if (barEject != null) builder.append(", bar_eject=").append(barEject);
    if (relatedText != null) builder.append(", related_text=").append(relatedText);
    // Each present field starts with ", ", so replacing the first two characters drops that
    // separator and adds the prefix. For example, true and 3 give RelatedRecom{related_bar=true,
    // bar_eject=3}, and an empty buffer gives RelatedRecom{}.
    return builder.replace(0, 2, "RelatedRecom{").append('}').toString();
  }

  private static final class ProtoAdapter_RelatedRecom extends ProtoAdapter<RelatedRecom> {
    public ProtoAdapter_RelatedRecom() {
      super(FieldEncoding.LENGTH_DELIMITED, RelatedRecom.class);
    }

    @Override
    public int encodedSize(RelatedRecom value) {
      // This total must equal the bytes encode() writes, and null fields add 0. Example: true (key
      // 8 plus 1 byte), 3 (key 16 plus 1 byte) and "abc" (key 26, length 3, three bytes) give 2 +
      // 2 + 5 = 9 bytes, plus any unknown bytes.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.relatedBar)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.barEject)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.relatedText)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RelatedRecom value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.relatedBar);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.barEject);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.relatedText);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RelatedRecom decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // nextTag() returns -1 once the bytes bracketed by beginMessage are used up, and
      // endMessage(token) then closes that bracket.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // If a tag occurs twice, the later value overwrites the earlier one.
            builder.related_bar(ProtoAdapter.BOOL.decode(reader)); break;
          }
          case 2: {
            builder.bar_eject(ProtoAdapter.INT32.decode(reader)); break;
          }
          case 3: {
            builder.related_text(ProtoAdapter.STRING.decode(reader)); break;
          }
          default: {
            // Other tags are read with the raw adapter for their wire type and kept as unknown
            // fields, not dropped.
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

  public static final class Builder extends Message.Builder<RelatedRecom, Builder> {
    public Boolean related_bar;

    public Integer bar_eject;

    public String related_text;

    public Builder() {
    }

    public Builder related_bar(Boolean related_bar) {
      this.related_bar = related_bar;
      return this;
    }

    public Builder bar_eject(Integer bar_eject) {
      this.bar_eject = bar_eject;
      return this;
    }

    public Builder related_text(String related_text) {
      this.related_text = related_text;
      return this;
    }

    @Override
    public RelatedRecom build() {
      // No field is required, and nulls pass through unchanged. buildUnknownFields() turns the
      // collected unknown tags into the bytes the message keeps.
      return new RelatedRecom(related_bar, bar_eject, related_text, super.buildUnknownFields());
    }
  }
}
