/*
 * Holds two optional strings, two optional int64s and a repeated list of LiveFeedbackOption
 * messages at tag 4 as a Wire message, with Gson names for JSON. The adapter sizes and writes each
 * option through LiveFeedbackOption.ADAPTER, and decode appends one option per tag-4 record to the
 * builder's list before build. The full constructor stores an immutable copy of the list and
 * newBuilder hands out a mutable copy, so editing a builder leaves built messages unchanged.
 * Unrecognised tags are kept and written back after the known fields.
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
import java.util.List;

import okio.ByteString;

public final class LiveFeedbackQuestion extends Message<LiveFeedbackQuestion, LiveFeedbackQuestion.Builder> {
  public static final ProtoAdapter<LiveFeedbackQuestion> ADAPTER = new ProtoAdapter_LiveFeedbackQuestion();

  private static final long serialVersionUID = 0L;

  /**
   * question key
   */
  @SerializedName("question_key")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String questionKey;

  /**
   * question text
   */
  @SerializedName("question_text")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String questionText;

  @SerializedName("type")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long type;

  /**
   * Non-null after each constructor shown, which is why equals, hashCode and toString use it
   * without a null check; an empty list encodes to no bytes.
   */
  @SerializedName("options")
  @WireField(
      tag = 4,
      adapter = "com.ss.ugc.aweme.LiveFeedbackOption#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public List<LiveFeedbackOption> options;

  /**
   * question id
   */
  @SerializedName("question_id")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long questionId;

  /**
   * Unlike the other constructors, this one starts options as an empty mutable list, not an
   * immutable copy.
   */
  public LiveFeedbackQuestion() {
    super(ADAPTER, ByteString.EMPTY);
    this.options = Internal.newMutableList();
  }

  public LiveFeedbackQuestion(String questionKey, String questionText, Long type,
      List<LiveFeedbackOption> options, Long questionId) {
    this(questionKey, questionText, type, options, questionId, ByteString.EMPTY);
  }

  /**
   * Internal.immutableCopyOf gives the message its own unmodifiable list, so later edits to the
   * list passed in do not reach it.
   */
  public LiveFeedbackQuestion(String questionKey, String questionText, Long type,
      List<LiveFeedbackOption> options, Long questionId, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.questionKey = questionKey;
    this.questionText = questionText;
    this.type = type;
    this.options = Internal.immutableCopyOf("options", options);
    this.questionId = questionId;
  }

  /**
   * Internal.copyOf gives the builder a separate mutable list, so adding options there leaves this
   * message untouched.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.question_key = questionKey;
    builder.question_text = questionText;
    builder.type = type;
    builder.options = Internal.copyOf("options", options);
    builder.question_id = questionId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * options.equals compares element by element in order, so the same options in a different order
   * make the messages unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof LiveFeedbackQuestion)) return false;
    LiveFeedbackQuestion o = (LiveFeedbackQuestion) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(questionKey, o.questionKey)
        && Internal.equals(questionText, o.questionText)
        && Internal.equals(type, o.type)
        && options.equals(o.options)
        && Internal.equals(questionId, o.questionId);
  }

  /**
   * Cached like the other fields' combination, with 0 meaning not yet computed. The list hash
   * depends on order and on each option's own hashCode, so reordering options changes the result.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (questionKey != null ? questionKey.hashCode() : 0);
      result = result * 37 + (questionText != null ? questionText.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + options.hashCode();
      result = result * 37 + (questionId != null ? questionId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * An empty list is left out like a null scalar; otherwise it prints through each option's
   * toString, as in LiveFeedbackQuestion{type=2, options=[LiveFeedbackOption{key=a}]}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (questionKey != null) builder.append(", question_key=").append(questionKey);
    if (questionText != null) builder.append(", question_text=").append(questionText);
    if (type != null) builder.append(", type=").append(type);
    if (!options.isEmpty()) builder.append(", options=").append(options);
    if (questionId != null) builder.append(", question_id=").append(questionId);
    return builder.replace(0, 2, "LiveFeedbackQuestion{").append('}').toString();
  }

  private static final class ProtoAdapter_LiveFeedbackQuestion extends ProtoAdapter<LiveFeedbackQuestion> {
    public ProtoAdapter_LiveFeedbackQuestion() {
      super(FieldEncoding.LENGTH_DELIMITED, LiveFeedbackQuestion.class);
    }

    /**
     * asRepeated sizes each option as its own tag-4 record of key byte, length prefix and body.
     * Two options each with a body size of 4 cost (1 + 1 + 4) * 2 = 12 bytes, and no options cost
     * 0.
     */
    @Override
    public int encodedSize(LiveFeedbackQuestion value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.questionKey)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.questionText)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.type)
          + LiveFeedbackOption.ADAPTER.asRepeated().encodedSizeWithTag(4, value.options)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.questionId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, LiveFeedbackQuestion value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.questionKey);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.questionText);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.type);
      LiveFeedbackOption.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.options);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.questionId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public LiveFeedbackQuestion decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.question_key(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.question_text(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.type(ProtoAdapter.INT64.decode(reader)); break;
          // Appends instead of replacing, so n tag-4 records give n options in the order read.
          // Each record goes through the nested adapter, which keeps that option's own unknown
          // tags.
          case 4: builder.options.add(LiveFeedbackOption.ADAPTER.decode(reader)); break;
          case 5: builder.question_id(ProtoAdapter.INT64.decode(reader)); break;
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

  public static final class Builder extends Message.Builder<LiveFeedbackQuestion, Builder> {
    public String question_key;

    public String question_text;

    public Long type;

    public List<LiveFeedbackOption> options;

    public Long question_id;

    public Builder() {
      options = Internal.newMutableList();
    }

    /**
     * question key
     */
    public Builder question_key(String question_key) {
      this.question_key = question_key;
      return this;
    }

    /**
     * question text
     */
    public Builder question_text(String question_text) {
      this.question_text = question_text;
      return this;
    }

    public Builder type(Long type) {
      this.type = type;
      return this;
    }

    /**
     * Rejects null elements, then keeps the caller's list itself rather than a copy, so the
     * caller's edits show up until build copies it.
     */
    public Builder options(List<LiveFeedbackOption> options) {
      Internal.checkElementsNotNull(options);
      this.options = options;
      return this;
    }

    /**
     * question id
     */
    public Builder question_id(Long question_id) {
      this.question_id = question_id;
      return this;
    }

    /**
     * The constructor copies the list here, so one builder can build several messages that each
     * hold a separate list.
     */
    @Override
    public LiveFeedbackQuestion build() {
      return new LiveFeedbackQuestion(question_key, question_text, type, options, question_id, super.buildUnknownFields());
    }
  }
}
