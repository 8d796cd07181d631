/*
 * Holds nine optional strings about a shared video (its id, its author's id, secure id and name)
 * and one comment on it (the commenter's id, secure id and nickname, the comment's text and id),
 * as a Wire protobuf message that Gson can also map to JSON. ADAPTER writes the set fields under
 * tags 1 to 9 and then appends any unknown fields. Decoding reads tags into a Builder, keeps
 * unrecognised tags as unknown fields, and calls build() to create the message. newBuilder()
 * copies a message back into a Builder so it can be edited and rebuilt.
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

public final class VideoShareInfoStruct extends Message<VideoShareInfoStruct, VideoShareInfoStruct.Builder> {
  /**
   * The one shared adapter, passed to every constructor through super so the inherited Message
   * methods use it to encode and decode this type.
   */
  public static final ProtoAdapter<VideoShareInfoStruct> ADAPTER = new ProtoAdapter_VideoShareInfoStruct();

  private static final long serialVersionUID = 0L;

  /**
   * Each field carries two names: the SerializedName key for JSON and the WireField tag for
   * protobuf. A null value means the field is absent, and nothing is written for it.
   */
  @SerializedName("aweme_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String awemeId;

  @SerializedName("author_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String authorId;

  @SerializedName("sec_author_id")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String secAuthorId;

  @SerializedName("author_name")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String authorName;

  @SerializedName("comment_user_id")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String commentUserId;

  @SerializedName("comment_user_sec_id")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String commentUserSecId;

  @SerializedName("comment_content")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String commentContent;

  @SerializedName("comment_user_nickname")
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String commentUserNickname;

  @SerializedName("comment_id")
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String commentId;

  /**
   * Leaves all nine fields null and has no unknown fields; Gson uses this constructor and then
   * sets the fields by reflection.
   */
  public VideoShareInfoStruct() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public VideoShareInfoStruct(String aweme_id, String author_id, String sec_author_id,
      String author_name, String comment_user_id, String comment_user_sec_id,
      String comment_content, String comment_user_nickname, String comment_id) {
    // Uses ByteString.EMPTY as the unknown fields, so a message built here carries only the nine
    // given values.
    this(aweme_id, author_id, sec_author_id, author_name, comment_user_id, comment_user_sec_id, comment_content, comment_user_nickname, comment_id, ByteString.EMPTY);
  }

  public VideoShareInfoStruct(String aweme_id, String author_id, String sec_author_id,
      String author_name, String comment_user_id, String comment_user_sec_id,
      String comment_content, String comment_user_nickname, String comment_id, ByteString unknownFields) {
    // Keeping unknownFields lets fields with tags this class does not know survive a decode
    // followed by an encode.
    super(ADAPTER, unknownFields);
    this.awemeId = aweme_id;
    this.authorId = author_id;
    this.secAuthorId = sec_author_id;
    this.authorName = author_name;
    this.commentUserId = comment_user_id;
    this.commentUserSecId = comment_user_sec_id;
    this.commentContent = comment_content;
    this.commentUserNickname = comment_user_nickname;
    this.commentId = comment_id;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown fields into a new Builder; edits to the builder do not
    // change this message, and build() makes a new one.
    Builder builder = new Builder();
    builder.aweme_id = awemeId;
    builder.author_id = authorId;
    builder.sec_author_id = secAuthorId;
    builder.author_name = authorName;
    builder.comment_user_id = commentUserId;
    builder.comment_user_sec_id = commentUserSecId;
    builder.comment_content = commentContent;
    builder.comment_user_nickname = commentUserNickname;
    builder.comment_id = commentId;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideoShareInfoStruct)) return false;
    VideoShareInfoStruct o = (VideoShareInfoStruct) other;
    // Unknown fields are compared too, so two messages with the same nine strings but different
    // unknown bytes are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(awemeId, o.awemeId)
        && Internal.equals(authorId, o.authorId)
        && Internal.equals(secAuthorId, o.secAuthorId)
        && Internal.equals(authorName, o.authorName)
        && Internal.equals(commentUserId, o.commentUserId)
        && Internal.equals(commentUserSecId, o.commentUserSecId)
        && Internal.equals(commentContent, o.commentContent)
        && Internal.equals(commentUserNickname, o.commentUserNickname)
        && Internal.equals(commentId, o.commentId);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from Message, where 0 means not yet computed; a result
    // that happens to be 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, with null counting
      // as 0, so the same strings placed in different fields give different results.
      result = result * 37 + (awemeId != null ? awemeId.hashCode() : 0);
      result = result * 37 + (authorId != null ? authorId.hashCode() : 0);
      result = result * 37 + (secAuthorId != null ? secAuthorId.hashCode() : 0);
      result = result * 37 + (authorName != null ? authorName.hashCode() : 0);
      result = result * 37 + (commentUserId != null ? commentUserId.hashCode() : 0);
      result = result * 37 + (commentUserSecId != null ? commentUserSecId.hashCode() : 0);
      result = result * 37 + (commentContent != null ? commentContent.hashCode() : 0);
      result = result * 37 + (commentUserNickname != null ? commentUserNickname.hashCode() : 0);
      result = result * 37 + (commentId != null ? commentId.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (awemeId != null) builder.append(", aweme_id=").append(awemeId);
    if (authorId != null) builder.append(", author_id=").append(authorId);
    if (secAuthorId != null) builder.append(", sec_author_id=").append(secAuthorId);
    if (authorName != null) builder.append(", author_name=").append(authorName);
    if (commentUserId != null) builder.append(", comment_user_id=").append(commentUserId);
    if (commentUserSecId != null) builder.append(", comment_user_sec_id=").append(commentUserSecId);
    if (commentContent != null) builder.append(", comment_content=").append(commentContent);
    if (commentUserNickname != null) builder.append(", comment_user_nickname=").append(commentUserNickname);
    if (commentId != null) builder.append(", comment_id=").append(commentId);
    // With only commentId set to "9", ", comment_id=9" becomes
    // "VideoShareInfoStruct{comment_id=9}". With no fields set, replace clamps the end index to
    // the length 0, giving "VideoShareInfoStruct{}".
    return builder.replace(0, 2, "VideoShareInfoStruct{").append('}').toString();
  }

  private static final class ProtoAdapter_VideoShareInfoStruct extends ProtoAdapter<VideoShareInfoStruct> {
    public ProtoAdapter_VideoShareInfoStruct() {
      // LENGTH_DELIMITED is used because an embedded message travels as a length-prefixed run of
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, VideoShareInfoStruct.class);
    }

    @Override
    public int encodedSize(VideoShareInfoStruct value) {
      // encodedSizeWithTag returns 0 for a null value, so absent fields cost nothing. The total
      // has to match what encode writes. For example, awemeId "abc" takes one key byte, one length
      // byte and three bytes of text, which is 5.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.awemeId)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.authorId)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.secAuthorId)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.authorName)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.commentUserId)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.commentUserSecId)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.commentContent)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.commentUserNickname)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.commentId)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VideoShareInfoStruct value) throws IOException {
      // Writes the fields in tag order and skips nulls; the saved unknown fields are copied raw
      // after the known ones.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.awemeId);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.authorId);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.secAuthorId);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.authorName);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.commentUserId);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.commentUserSecId);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.commentContent);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.commentUserNickname);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.commentId);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VideoShareInfoStruct decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage has to be handed back to endMessage after the loop so the
      // reader knows where this nested message ends.
      long token = reader.beginMessage();
      // nextTag returns -1 when the message's bytes run out, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, the setter overwrites the field, so the last value
          // read wins.
          case 1: builder.aweme_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.author_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.sec_author_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.author_name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.comment_user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.comment_user_sec_id(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.comment_content(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.comment_user_nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.comment_id(ProtoAdapter.STRING.decode(reader)); break;
          // For an unrecognised tag, the field's wire encoding is peeked, its raw value is
          // decoded, and it is stored in the builder so that build() passes it on as unknown
          // fields.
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
   * A mutable builder whose fields use snake_case names, unlike the camelCase fields of the
   * message. Every field starts as null.
   */
  public static final class Builder extends Message.Builder<VideoShareInfoStruct, Builder> {
    public String aweme_id;

    public String author_id;

    public String sec_author_id;

    public String author_name;

    public String comment_user_id;

    public String comment_user_sec_id;

    public String comment_content;

    public String comment_user_nickname;

    public String comment_id;

    /**
     * Each setter only assigns its field and returns this, so calls can be chained; passing null
     * clears the field.
     */
    public Builder aweme_id(String aweme_id) {
      this.aweme_id = aweme_id;
      return this;
    }

    public Builder author_id(String author_id) {
      this.author_id = author_id;
      return this;
    }

    public Builder sec_author_id(String sec_author_id) {
      this.sec_author_id = sec_author_id;
      return this;
    }

    public Builder author_name(String author_name) {
      this.author_name = author_name;
      return this;
    }

    public Builder comment_user_id(String comment_user_id) {
      this.comment_user_id = comment_user_id;
      return this;
    }

    public Builder comment_user_sec_id(String comment_user_sec_id) {
      this.comment_user_sec_id = comment_user_sec_id;
      return this;
    }

    public Builder comment_content(String comment_content) {
      this.comment_content = comment_content;
      return this;
    }

    public Builder comment_user_nickname(String comment_user_nickname) {
      this.comment_user_nickname = comment_user_nickname;
      return this;
    }

    public Builder comment_id(String comment_id) {
      this.comment_id = comment_id;
      return this;
    }

    @Override
    public VideoShareInfoStruct build() {
      // Each call creates a new message from the current builder state, so the builder can be
      // changed and built again. buildUnknownFields gathers whatever addUnknownField and
      // addUnknownFields collected.
      return new VideoShareInfoStruct(aweme_id, author_id, sec_author_id, author_name, comment_user_id, comment_user_sec_id, comment_content, comment_user_nickname, comment_id, super.buildUnknownFields());
    }
  }
}
