/*
 * Converts PoiBackendType objects to and from protobuf wire bytes, with three string fields under
 * tags 1, 2 and 3. encodedSize and encode read the fields through the small accessor methods, and
 * decode fills a Builder tag by tag before calling build to produce the object. Each entry point
 * first asks the static redirect hook whether to supply the result itself, and returns that result
 * when the hook reports support. encodedSize and encode must list the same tags and adapters,
 * because the computed byte count has to match what encode writes.
 */
package com.ss.android.ugc.aweme.poi.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufPoiBackendTypeStructV2Adapter extends ProtoAdapter<PoiBackendType> {
  /**
   * Redirect hook checked by encodedSize, encode and decode; the normal code below runs only when
   * the hook returns no supported result.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public ProtobufPoiBackendTypeStructV2Adapter() {
    super(FieldEncoding.LENGTH_DELIMITED, PoiBackendType.class);
  }

  public java.lang.String code(PoiBackendType struct) {
    return struct.code;
  }

  public java.lang.String name(PoiBackendType struct) {
    return struct.name;
  }

  public java.lang.String desc(PoiBackendType struct) {
    return struct.desc;
  }

  @Override
  public int encodedSize(PoiBackendType value) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, this, changeQuickRedirect, false, 33675);
    if (proxyResult.isSupported) {
      return (int) proxyResult.result;
    }

    // A null field adds nothing to the size; for example a code of "ab" under tag 1 costs one tag
    // byte, one length byte and two data bytes, 4 in total.
    return ProtoAdapter.STRING.encodedSizeWithTag(1, this.code(value))
    + ProtoAdapter.STRING.encodedSizeWithTag(2, this.name(value))
    + ProtoAdapter.STRING.encodedSizeWithTag(3, this.desc(value));
  }

  @Override
  public void encode(ProtoWriter writer, PoiBackendType value) throws IOException {
    if (PatchProxy.proxy(new Object[] { writer, value }, this, changeQuickRedirect, false, 33674).isSupported) {
      return;
    }

    // Tags are written in ascending order, and a null field writes nothing.
    ProtoAdapter.STRING.encodeWithTag(writer, 1, this.code(value));
    ProtoAdapter.STRING.encodeWithTag(writer, 2, this.name(value));
    ProtoAdapter.STRING.encodeWithTag(writer, 3, this.desc(value));
  }

  @Override
  public PoiBackendType decode(ProtoReader reader) throws IOException {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { reader }, this, changeQuickRedirect, false, 33673);
    if (proxyResult.isSupported) {
      return (PoiBackendType) proxyResult.result;
    }

    Builder builder = new Builder();
    // The token from beginMessage must be handed back to endMessage after the loop so the reader
    // returns to the enclosing message.
    long token = reader.beginMessage();

    while (true) {
      int tag = reader.nextTag();
      // nextTag returns -1 once this message's bytes are used up, which ends the loop.
      if (tag == -1) {
        break;
      }
      switch (tag) {
        case 1:
          // If a tag appears more than once, the later value replaces the earlier one in the
          // builder.
          builder.setCode(ProtoAdapter.STRING.decode(reader));
          break;
        case 2:
          builder.setName(ProtoAdapter.STRING.decode(reader));
          break;
        case 3:
          builder.setDesc(ProtoAdapter.STRING.decode(reader));
          break;
        default:
          // Unknown tags are read and discarded, so input that carries extra fields still decodes.
          reader.skip();
          break;
        }
      }

    reader.endMessage(token);

    return builder.build();
  }

  /**
   * Holds decoded values between tags; each setter returns the builder for chaining, and nothing
   * is checked until build.
   */
  public static final class Builder {
    public static ChangeQuickRedirect quickRedirect;

    public java.lang.String code;
    public java.lang.String name;
    public java.lang.String desc;

    public Builder() {
    }

    public Builder setCode(java.lang.String code) {
      this.code = code;
      return this;
    }

    public Builder setName(java.lang.String name) {
      this.name = name;
      return this;
    }

    public Builder setDesc(java.lang.String desc) {
      this.desc = desc;
      return this;
    }

    public PoiBackendType build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[ 0 ], this, quickRedirect, false, 33672);
      if (proxyResult.isSupported) {
        return (PoiBackendType) proxyResult.result;
      }

      PoiBackendType object = new PoiBackendType();
      // Only non-null builder fields are copied, so tags that never arrived leave the values the
      // PoiBackendType constructor set.
      if (this.code != null) {
        object.code = this.code;
      }
      if (this.name != null) {
        object.name = this.name;
      }
      if (this.desc != null) {
        object.desc = this.desc;
      }

      return object;
    }
  }
}
