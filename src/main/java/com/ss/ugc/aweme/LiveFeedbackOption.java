/*
 * Holds five optional protobuf fields (three strings, an int64 and a bool) as a Wire message whose
 * fields Gson can also map to JSON under the snake_case names. The nested adapter turns an
 * instance into bytes and back: encodedSize and encode walk tags 1 to 5 in the same order, and
 * decode fills a Builder tag by tag before calling build. Tags the decoder does not know are kept
 * as unknown-field bytes and written back after the known fields, so a decode-then-encode round
 * trip keeps them.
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

public final class LiveFeedbackOption extends Message<LiveFeedbackOption, LiveFeedbackOption.Builder> {
  /**
   * Every constructor and every message that embeds this one use this shared adapter; a tag change
   * must be made alike in encodedSize, encode and decode.
   */
  public static final ProtoAdapter<LiveFeedbackOption> ADAPTER = new ProtoAdapter_LiveFeedbackOption();

  private static final long serialVersionUID = 0L;

  /**
   * option key
   */
  @SerializedName("key")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String key;

  /**
   * option text
   */
  @SerializedName("text")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String text;

  @SerializedName("sub_question_id")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long subQuestionId;

  @SerializedName("negative")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public Boolean negative;

  @SerializedName("toast_text")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String toastText;

  public LiveFeedbackOption() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public LiveFeedbackOption(String key, String text, Long subQuestionId, Boolean negative,
      String toastText) {
    this(key, text, subQuestionId, negative, toastText, ByteString.EMPTY);
  }

  /**
   * Every creation path ends here; unknownFields holds the raw bytes of unrecognised tags, and
   * equals, hashCode and encode read them back.
   */
  public LiveFeedbackOption(String key, String text, Long subQuestionId, Boolean negative,
      String toastText, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.key = key;
    this.text = text;
    this.subQuestionId = subQuestionId;
    this.negative = negative;
    this.toastText = toastText;
  }

  /**
   * Copies each value under its snake_case builder name along with the unknown fields, so build on
   * an unchanged builder gives an equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.key = key;
    builder.text = text;
    builder.sub_question_id = subQuestionId;
    builder.negative = negative;
    builder.toast_text = toastText;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveFeedbackOption)) return false;
    LiveFeedbackOption o = (LiveFeedbackOption) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(key, o.key)
        && Internal.equals(text, o.text)
        && Internal.equals(subQuestionId, o.subQuestionId)
        && Internal.equals(negative, o.negative)
        && Internal.equals(toastText, o.toastText);
  }

  /**
   * Computed once and cached in the inherited hashCode field, with 0 meaning not yet computed, so
   * a result of 0 is recomputed on each call. The cache is not refreshed if a public field is
   * reassigned later. With unknown-field hash u, key hash k and the rest null, the result is
   * (u*37+k)*37^4, wrapping on int overflow.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (key != null ? key.hashCode() : 0);
      result = result * 37 + (text != null ? text.hashCode() : 0);
      result = result * 37 + (subQuestionId != null ? subQuestionId.hashCode() : 0);
      result = result * 37 + (negative != null ? negative.hashCode() : 0);
      result = result * 37 + (toastText != null ? toastText.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Each non-null field adds a ", name=value" piece, and replace(0, 2, ...) swaps the first
   * leading ", " for the header. Key a and text b give LiveFeedbackOption{key=a, text=b}, and all
   * nulls give LiveFeedbackOption{} because replace clamps its end to the empty length.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (key != null) builder.append(", key=").append(key);
    if (text != null) builder.append(", text=").append(text);
    if (subQuestionId != null) builder.append(", sub_question_id=").append(subQuestionId);
    if (negative != null) builder.append(", negative=").append(negative);
    if (toastText != null) builder.append(", toast_text=").append(toastText);
    return builder.replace(0, 2, "LiveFeedbackOption{").append('}').toString();
  }

  private static final class ProtoAdapter_LiveFeedbackOption extends ProtoAdapter<LiveFeedbackOption> {
    public ProtoAdapter_LiveFeedbackOption() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveFeedbackOption.class);
    }

    /**
     * Must match encode byte for byte: a present field costs its tag key plus its value, a null
     * field costs nothing, and unknown bytes count as they are. Key "ab" costs one key byte, one
     * length byte and two text bytes, 4 in all.
     */
    @Override
    public int encodedSize(LiveFeedbackOption value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.text)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.subQuestionId)
          + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.negative)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.toastText)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveFeedbackOption value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.subQuestionId);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.negative);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.toastText);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Fields may arrive in any order; if a tag repeats, the later value wins because each setter
     * overwrites. Unknown tags are read raw by their wire encoding and stored so encode can write
     * them back.
     */
    @Override
    public LiveFeedbackOption decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.key(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.sub_question_id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.negative(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.toast_text(ProtoAdapter.STRING.decode(reader)); break;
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
   * Mutable staging object using the wire names; setters return the builder for chaining.
   */
  public static final class Builder extends Message.Builder<LiveFeedbackOption, Builder> {
    public String key;

    public String text;

    public Long sub_question_id;

    public Boolean negative;

    public String toast_text;

    public Builder() {
    }

    /**
     * option key
     */
    public Builder key(String key) {
      this.key = key;
      return this;
    }

    /**
     * option text
     */
    public Builder text(String text) {
      this.text = text;
      return this;
    }

    public Builder sub_question_id(Long sub_question_id) {
      this.sub_question_id = sub_question_id;
      return this;
    }

    public Builder negative(Boolean negative) {
      this.negative = negative;
      return this;
    }

    public Builder toast_text(String toast_text) {
      this.toast_text = toast_text;
      return this;
    }

    @Override
    public LiveFeedbackOption build() {
      return new LiveFeedbackOption(key, text, sub_question_id, negative, toast_text, super.buildUnknownFields());
    }
  }
}
