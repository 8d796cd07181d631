/*
 * Defines a Wire protobuf message with three fields, a task id string, an expired flag and a task
 * setting string, which Gson can also map from the JSON keys task_id, is_expired and task_setting.
 * The nested Builder gathers field values and unknown fields before build creates the message. The
 * private adapter held in ADAPTER sizes, encodes and decodes messages. It keeps unrecognised tags
 * in the message's unknown fields, so they survive a decode and re-encode.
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

public final class QuestionnaireStruct extends Message<QuestionnaireStruct, QuestionnaireStruct.Builder> {
  public static final ProtoAdapter<QuestionnaireStruct> ADAPTER = new ProtoAdapter_QuestionnaireStruct();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("task_id")
  public String taskId;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @SerializedName("is_expired")
  public Boolean isExpired;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @SerializedName("task_setting")
  public String taskSetting;

  /**
   * Leaves all three fields null and the unknown fields empty, giving a message that encodes to
   * zero bytes.
   */
  public QuestionnaireStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public QuestionnaireStruct(String taskId, Boolean isExpired, String taskSetting) {
    this(taskId, isExpired, taskSetting, ByteString.EMPTY);
  }

  public QuestionnaireStruct(String taskId, Boolean isExpired, String taskSetting, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.taskId = taskId;
    this.isExpired = isExpired;
    this.taskSetting = taskSetting;
  }

  @Override
  public QuestionnaireStruct.Builder newBuilder() {
    QuestionnaireStruct.Builder builder = new QuestionnaireStruct.Builder();
    builder.task_id = taskId;
    builder.is_expired = isExpired;
    builder.task_setting = taskSetting;
    // Carrying the unknown fields over means a message rebuilt from this builder still holds the
    // tags this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    if (!(other instanceof QuestionnaireStruct)) {
      return false;
    }
    QuestionnaireStruct o = (QuestionnaireStruct)other;
    // Unknown fields take part in equality, so two messages with the same three fields but
    // different unrecognised tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(taskId, o.taskId)
        && Internal.equals(isExpired, o.isExpired)
        && Internal.equals(taskSetting, o.taskSetting);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // The result is cached in the inherited hashCode field, with 0 meaning not yet computed. Each
    // step multiplies the running value by 37 and adds the next field's hash, counting null as 0.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (taskId != null ? taskId.hashCode() : 0);
      result = result * 37 + (isExpired != null ? isExpired.hashCode() : 0);
      result = result * 37 + (taskSetting != null ? taskSetting.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (taskId != null) builder.append(", task_id=").append(taskId);
    if (isExpired != null) builder.append(", is_expired=").append(isExpired);
    if (taskSetting != null) builder.append(", task_setting=").append(taskSetting);
    // Each present field was appended with a leading ", ", so replacing the first two characters
    // yields the header. For example, taskId "a" and isExpired true give
    // "QuestionnaireStruct{task_id=a, is_expired=true}". With every field null, the empty buffer
    // becomes "QuestionnaireStruct{}".
    return builder.replace(0, 2, "QuestionnaireStruct{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<QuestionnaireStruct, QuestionnaireStruct.Builder> {
     public String task_id;

     public Boolean is_expired;

     public String task_setting;

    public Builder() {
    }

    public QuestionnaireStruct.Builder task_id(String task_id) {
      this.task_id = task_id;
      return this;
    }

    public QuestionnaireStruct.Builder is_expired(Boolean is_expired) {
      this.is_expired = is_expired;
      return this;
    }

    public QuestionnaireStruct.Builder task_setting(String task_setting) {
      this.task_setting = task_setting;
      return this;
    }

    @Override
    public QuestionnaireStruct build() {
      // buildUnknownFields turns the unknown fields added by the adapter or copied by newBuilder
      // into the bytes stored on the new message.
      return new QuestionnaireStruct(task_id, is_expired, task_setting, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_QuestionnaireStruct extends ProtoAdapter<QuestionnaireStruct> {
    public ProtoAdapter_QuestionnaireStruct() {
      super(FieldEncoding.LENGTH_DELIMITED, QuestionnaireStruct.class);
    }

    @Override
    public int encodedSize(QuestionnaireStruct value) {
      // The stored unknown-field bytes count toward the size because encode writes them as well.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.taskId)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.isExpired)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.taskSetting)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuestionnaireStruct value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.taskId);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.isExpired);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.taskSetting);
      // Unknown fields are written after the known ones, so tags kept from decoding come out after
      // tags 1 to 3 whatever their original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuestionnaireStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.task_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.is_expired(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.task_setting(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // For an unrecognised tag, the field's wire encoding is peeked and its raw value is
            // read with the matching basic adapter. The value is then stored on the builder under
            // the same tag and encoding, so encode can write it back.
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
}
