/*
 * Holds ten optional values describing an image preview (a count, a uri and url string, x and y
 * sizes, x and y lengths, a duration, an interval and fext) as a Wire protobuf message; Gson can
 * also map it through the snake_case keys on each field. Instances come from the constructors,
 * from Builder.build(), or from ADAPTER.decode, which feeds each tag to a Builder setter; ADAPTER
 * writes them back out with the same tag numbers. Tags the decoder does not recognise are kept as
 * raw unknownFields bytes. Those bytes are carried through newBuilder and build, written after the
 * known fields, and counted by equals and hashCode, so a decode-then-encode pass keeps them. Every
 * field is a nullable wrapper and null means absent: it is skipped on the wire and left out of
 * toString.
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

/**
 * 大图预览
 */
public final class BigThumb extends Message<BigThumb, BigThumb.Builder> {
  /**
   * Single shared codec for this type; every constructor hands it to the Message base, so it must
   * be initialised before any instance is created.
   */
  public static final ProtoAdapter<BigThumb> ADAPTER = new ProtoAdapter_BigThumb();

  private static final long serialVersionUID = 0L;

  /**
   * 大图预览切片数目
   */
  @SerializedName("img_num")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long imgNum;

  /**
   * 大图预览Uri
   */
  @SerializedName("uri")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String uri;

  /**
   * 大图预览Url
   */
  @SerializedName("img_url")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String imgUrl;

  /**
   * 大图预览x方向尺寸
   */
  @SerializedName("img_x_size")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long imgXSize;

  /**
   * 大图预览y方向尺寸
   */
  @SerializedName("img_y_size")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long imgYSize;

  /**
   * 大图预览x方向切片长度
   */
  @SerializedName("img_x_len")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long imgXLen;

  /**
   * 大图预览y方向切片长度
   */
  @SerializedName("img_y_len")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public Long imgYLen;

  /**
   * 大图预览时长
   */
  @SerializedName("duration")
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double duration;

  /**
   * 大图预览帧间隔
   */
  @SerializedName("interval")
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE"
  )
  public Double interval;

  /**
   * 大图预览图片格式
   */
  @SerializedName("fext")
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public String fext;

  /**
   * Every field is null and there are no unknown bytes, so this encodes to zero bytes and prints
   * as "BigThumb{}".
   */
  public BigThumb() {
    super(ADAPTER, ByteString.EMPTY);
  }

  public BigThumb(Long imgNum, String uri, String imgUrl, Long imgXSize, Long imgYSize,
      Long imgXLen, Long imgYLen, Double duration, Double interval, String fext) {
    // Delegates with ByteString.EMPTY, so a message made this way equals a decoded one only if
    // that one also held no unrecognised tags.
    this(imgNum, uri, imgUrl, imgXSize, imgYSize, imgXLen, imgYLen, duration, interval, fext, ByteString.EMPTY);
  }

  public BigThumb(Long imgNum, String uri, String imgUrl, Long imgXSize, Long imgYSize,
      Long imgXLen, Long imgYLen, Double duration, Double interval, String fext,
      ByteString unknownFields) {
    // The base class keeps the unknown bytes for unknownFields(); the values below are stored as
    // given, with no null or range checks, so a negative count or size is accepted.
    super(ADAPTER, unknownFields);
    this.imgNum = imgNum;
    this.uri = uri;
    this.imgUrl = imgUrl;
    this.imgXSize = imgXSize;
    this.imgYSize = imgYSize;
    this.imgXLen = imgXLen;
    this.imgYLen = imgYLen;
    this.duration = duration;
    this.interval = interval;
    this.fext = fext;
  }

  @Override
  public Builder newBuilder() {
    // Copies each field into the Builder's snake_case counterpart and re-attaches the unknown
    // bytes, so calling build() on the untouched builder yields a message equal to this one.
    Builder builder = new Builder();
    builder.img_num = imgNum;
    builder.uri = uri;
    builder.img_url = imgUrl;
    builder.img_x_size = imgXSize;
    builder.img_y_size = imgYSize;
    builder.img_x_len = imgXLen;
    builder.img_y_len = imgYLen;
    builder.duration = duration;
    builder.interval = interval;
    builder.fext = fext;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // Also rejects null; since the class is final, no subclass can make equality asymmetric.
    if (!(other instanceof BigThumb)) return false;
    BigThumb o = (BigThumb) other;
    // Unknown bytes are compared first, so identical known fields still differ if one side was
    // decoded with an extra tag; Internal.equals treats two nulls as equal, and duration and
    // interval go through Double.equals, so NaN equals NaN while 0.0 and -0.0 differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(imgNum, o.imgNum)
        && Internal.equals(uri, o.uri)
        && Internal.equals(imgUrl, o.imgUrl)
        && Internal.equals(imgXSize, o.imgXSize)
        && Internal.equals(imgYSize, o.imgYSize)
        && Internal.equals(imgXLen, o.imgXLen)
        && Internal.equals(imgYLen, o.imgYLen)
        && Internal.equals(duration, o.duration)
        && Internal.equals(interval, o.interval)
        && Internal.equals(fext, o.fext);
  }

  @Override
  public int hashCode() {
    // hashCode is an int field inherited from Message that caches the result; 0 means not yet
    // computed, so a message whose hash really is 0 recomputes on every call.
    int result = hashCode;
    if (result == 0) {
      // Starts from the unknown bytes' hash h, then folds in each field as result*37 plus its
      // hash, using 0 for null; with only imgNum = 5 set, the first step gives h*37 + 5, and each
      // of the nine later fields multiplies by 37 and adds 0, with int overflow wrapping.
      result = unknownFields().hashCode();
      result = result * 37 + (imgNum != null ? imgNum.hashCode() : 0);
      result = result * 37 + (uri != null ? uri.hashCode() : 0);
      result = result * 37 + (imgUrl != null ? imgUrl.hashCode() : 0);
      result = result * 37 + (imgXSize != null ? imgXSize.hashCode() : 0);
      result = result * 37 + (imgYSize != null ? imgYSize.hashCode() : 0);
      result = result * 37 + (imgXLen != null ? imgXLen.hashCode() : 0);
      result = result * 37 + (imgYLen != null ? imgYLen.hashCode() : 0);
      result = result * 37 + (duration != null ? duration.hashCode() : 0);
      result = result * 37 + (interval != null ? interval.hashCode() : 0);
      result = result * 37 + (fext != null ? fext.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each non-null field is appended behind a ", " separator; null fields are skipped entirely.
    StringBuilder builder = new StringBuilder();
    if (imgNum != null) builder.append(", img_num=").append(imgNum);
    if (uri != null) builder.append(", uri=").append(uri);
    if (imgUrl != null) builder.append(", img_url=").append(imgUrl);
    if (imgXSize != null) builder.append(", img_x_size=").append(imgXSize);
    if (imgYSize != null) builder.append(", img_y_size=").append(imgYSize);
    if (imgXLen != null) builder.append(", img_x_len=").append(imgXLen);
    if (imgYLen != null) builder.append(", img_y_len=").append(imgYLen);
    if (duration != null) builder.append(", duration=").append(duration);
    if (interval != null) builder.append(", interval=").append(interval);
    if (fext != null) builder.append(", fext=").append(fext);
    // replace(0, 2, ...) swaps the first ", " for the type name and brace, so ", uri=a" becomes
    // "BigThumb{uri=a}"; on an empty buffer StringBuilder clamps the range, giving "BigThumb{}".
    return builder.replace(0, 2, "BigThumb{").append('}').toString();
  }

  /**
   * Mutable builder whose public snake_case fields mirror the message fields; the setters return
   * this for chaining, and build() attaches the unknown fields collected through Message.Builder.
   */
  public static final class Builder extends Message.Builder<BigThumb, Builder> {
    public Long img_num;

    public String uri;

    public String img_url;

    public Long img_x_size;

    public Long img_y_size;

    public Long img_x_len;

    public Long img_y_len;

    public Double duration;

    public Double interval;

    public String fext;

    public Builder() {
    }

    /**
     * 大图预览切片数目
     */
    public Builder img_num(Long img_num) {
      // Stores the value as given; passing null clears the field, so it is omitted from the built
      // message's encoding.
      this.img_num = img_num;
      return this;
    }

    /**
     * 大图预览Uri
     */
    public Builder uri(String uri) {
      this.uri = uri;
      return this;
    }

    /**
     * 大图预览Url
     */
    public Builder img_url(String img_url) {
      this.img_url = img_url;
      return this;
    }

    /**
     * 大图预览x方向尺寸
     */
    public Builder img_x_size(Long img_x_size) {
      this.img_x_size = img_x_size;
      return this;
    }

    /**
     * 大图预览y方向尺寸
     */
    public Builder img_y_size(Long img_y_size) {
      this.img_y_size = img_y_size;
      return this;
    }

    /**
     * 大图预览x方向切片长度
     */
    public Builder img_x_len(Long img_x_len) {
      this.img_x_len = img_x_len;
      return this;
    }

    /**
     * 大图预览y方向切片长度
     */
    public Builder img_y_len(Long img_y_len) {
      this.img_y_len = img_y_len;
      return this;
    }

    /**
     * 大图预览时长
     */
    public Builder duration(Double duration) {
      this.duration = duration;
      return this;
    }

    /**
     * 大图预览帧间隔
     */
    public Builder interval(Double interval) {
      this.interval = interval;
      return this;
    }

    /**
     * 大图预览图片格式
     */
    public Builder fext(String fext) {
      this.fext = fext;
      return this;
    }

    @Override
    public BigThumb build() {
      // Passes the current values without validation; buildUnknownFields() supplies whatever was
      // gathered through addUnknownField or addUnknownFields.
      return new BigThumb(img_num, uri, img_url, img_x_size, img_y_size, img_x_len, img_y_len, duration, interval, fext, super.buildUnknownFields());
    }
  }

  /**
   * encodedSize and encode must list the same tags and adapters, and decode must map each tag to
   * the matching setter, or round trips would lose or misread values.
   */
  private static final class ProtoAdapter_BigThumb extends ProtoAdapter<BigThumb> {
    public ProtoAdapter_BigThumb() {
      // LENGTH_DELIMITED is how this message is framed when nested inside another: a length prefix
      // followed by its encoded fields.
      super(FieldEncoding.LENGTH_DELIMITED, BigThumb.class);
    }

    @Override
    public int encodedSize(BigThumb value) {
      // Sums each field's tag-plus-value size, with 0 for a null field, and then the raw unknown
      // byte count; the total must match exactly what encode emits.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.imgNum)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.uri)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.imgUrl)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.imgXSize)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.imgYSize)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.imgXLen)
          + ProtoAdapter.INT64.encodedSizeWithTag(7, value.imgYLen)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.duration)
          + ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.interval)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.fext)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BigThumb value) throws IOException {
      // Written in tag order 1 to 10; INT64 values go out as varints, so a negative Long takes ten
      // bytes, and each DOUBLE takes eight bytes after its tag.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.imgNum);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.uri);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.imgUrl);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.imgXSize);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.imgYSize);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.imgXLen);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.imgYLen);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.duration);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.interval);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.fext);
      // Unknown bytes are appended unchanged after the known fields, so unrecognised tags survive
      // a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BigThumb decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the read so the reader stays within this message's
      // bytes when it is nested; the token must be returned to endMessage.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; tags may come in any order, and a repeated
      // tag overwrites the earlier value, so tag 1 read as 3 and then 7 leaves img_num = 7.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.img_num(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.uri(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.img_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.img_x_size(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.img_y_size(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.img_x_len(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.img_y_len(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.duration(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 9: builder.interval(ProtoAdapter.DOUBLE.decode(reader)); break;
          case 10: builder.fext(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored on the
            // builder, so it ends up in unknownFields instead of being dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Fields absent from the input stay null in the built message.
      return builder.build();
    }
  }
}
