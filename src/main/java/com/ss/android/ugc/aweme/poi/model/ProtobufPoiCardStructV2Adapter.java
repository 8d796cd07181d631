/*
 * Converts PoiCardStruct objects to and from protobuf wire bytes, with an int32 at tag 1 and a
 * string at tag 2. encodedSize and encode read the fields through is_show and url, and decode
 * gathers values in a Builder whose build creates the object. Every entry point, and is_show as
 * well, first asks the static redirect hook and returns the hook's result when it reports support.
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

public final class ProtobufPoiCardStructV2Adapter extends ProtoAdapter<PoiCardStruct> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public ProtobufPoiCardStructV2Adapter() {
    super(FieldEncoding.LENGTH_DELIMITED, PoiCardStruct.class);
  }

  public java.lang.Integer is_show(PoiCardStruct struct) {
    // Because encodedSize and encode both read through this accessor, a result from the hook
    // changes the int32 that is both counted and written.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { struct }, this, changeQuickRedirect, false, 33682);
    if (proxyResult.isSupported) {
      return (java.lang.Integer) proxyResult.result;
    }
    
    return struct.isShow;
  }

  public java.lang.String url(PoiCardStruct struct) {
    return struct.url;
  }

  @Override
  public int encodedSize(PoiCardStruct value) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, this, changeQuickRedirect, false, 33683);
    if (proxyResult.isSupported) {
      return (int) proxyResult.result;
    }

    // INT32 uses a varint, so an is_show of 1 costs 2 bytes with its tag, while a negative value
    // is sign-extended to 10 varint bytes and costs 11; a null field costs nothing.
    return ProtoAdapter.INT32.encodedSizeWithTag(1, this.is_show(value))
    + ProtoAdapter.STRING.encodedSizeWithTag(2, this.url(value));
  }

  @Override
  public void encode(ProtoWriter writer, PoiCardStruct value) throws IOException {
    if (PatchProxy.proxy(new Object[] { writer, value }, this, changeQuickRedirect, false, 33681).isSupported) {
      return;
    }

    // Writes in the same tag order that encodedSize counts.
    ProtoAdapter.INT32.encodeWithTag(writer, 1, this.is_show(value));
    ProtoAdapter.STRING.encodeWithTag(writer, 2, this.url(value));
  }

  @Override
  public PoiCardStruct decode(ProtoReader reader) throws IOException {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { reader }, this, changeQuickRedirect, false, 33684);
    if (proxyResult.isSupported) {
      return (PoiCardStruct) proxyResult.result;
    }

    Builder builder = new Builder();
    long token = reader.beginMessage();

    while (true) {
      int tag = reader.nextTag();
      if (tag == -1) {
        break;
      }
      switch (tag) {
        case 1:
          // A later duplicate of tag 1 overwrites the earlier value.
          builder.setIsShow(ProtoAdapter.INT32.decode(reader));
          break;
        case 2:
          builder.setUrl(ProtoAdapter.STRING.decode(reader));
          break;
        default:
          // Unknown tags are skipped so decoding resumes at the next field.
          reader.skip();
          break;
        }
      }

    reader.endMessage(token);

    return builder.build();
  }

  /**
   * Temporary holder for decoded values; setters return the builder, and build turns it into a
   * PoiCardStruct.
   */
  public static final class Builder {
    public static ChangeQuickRedirect quickRedirect;

    public java.lang.Integer isShow;
    public java.lang.String url;

    public Builder() {
    }

    public Builder setIsShow(java.lang.Integer isShow) {
      this.isShow = isShow;
      return this;
    }

    public Builder setUrl(java.lang.String url) {
      this.url = url;
      return this;
    }

    public PoiCardStruct build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[ 0 ], this, quickRedirect, false, 33680);
      if (proxyResult.isSupported) {
        return (PoiCardStruct) proxyResult.result;
      }

      PoiCardStruct object = new PoiCardStruct();
      // Fields left null in the builder are not copied, so the constructor's values stand for
      // absent tags.
      if (this.isShow != null) {
        object.isShow = this.isShow;
      }
      if (this.url != null) {
        object.url = this.url;
      }

      return object;
    }
  }
}
