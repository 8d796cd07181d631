/*
 * Converts PoiBizStruct objects to and from protobuf wire bytes: tag 1 holds an embedded
 * PoiDouDiscountStruct handled by that type's ADAPTER, and tag 2 holds a bool. encodedSize and
 * encode read the fields through the accessor methods, and decode collects values in a Builder
 * before build creates the object. Each entry point first offers the call to the static redirect
 * hook and returns the hook's result when it reports support.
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

public final class ProtobufPoiBizStructV2Adapter extends ProtoAdapter<PoiBizStruct> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public ProtobufPoiBizStructV2Adapter() {
    super(FieldEncoding.LENGTH_DELIMITED, PoiBizStruct.class);
  }

  public PoiDouDiscountStruct dou_discount_info(PoiBizStruct struct) {
    return struct.poiDouDiscountInfo;
  }

  public java.lang.Boolean show_want_to_go_button(PoiBizStruct struct) {
    return struct.showWantToGoButton;
  }

  @Override
  public int encodedSize(PoiBizStruct value) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, this, changeQuickRedirect, false, 33679);
    if (proxyResult.isSupported) {
      return (int) proxyResult.result;
    }

    // The embedded discount struct is sized by its own adapter, length prefix included; a true or
    // false at tag 2 costs two bytes (a tag byte plus a one-byte varint), and null costs nothing.
    return PoiDouDiscountStruct.ADAPTER.encodedSizeWithTag(1, this.dou_discount_info(value))
    + ProtoAdapter.BOOL.encodedSizeWithTag(2, this.show_want_to_go_button(value));
  }

  @Override
  public void encode(ProtoWriter writer, PoiBizStruct value) throws IOException {
    if (PatchProxy.proxy(new Object[] { writer, value }, this, changeQuickRedirect, false, 33677).isSupported) {
      return;
    }

    // Writes the same tags in the same order that encodedSize counts, which keeps the computed
    // size equal to the bytes written.
    PoiDouDiscountStruct.ADAPTER.encodeWithTag(writer, 1, this.dou_discount_info(value));
    ProtoAdapter.BOOL.encodeWithTag(writer, 2, this.show_want_to_go_button(value));
  }

  @Override
  public PoiBizStruct decode(ProtoReader reader) throws IOException {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { reader }, this, changeQuickRedirect, false, 33678);
    if (proxyResult.isSupported) {
      return (PoiBizStruct) proxyResult.result;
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
          // The nested adapter reads the embedded message; a repeated tag 1 replaces the earlier
          // struct rather than merging into it.
          builder.setPoiDouDiscountInfo(PoiDouDiscountStruct.ADAPTER.decode(reader));
          break;
        case 2:
          builder.setShowWantToGoButton(ProtoAdapter.BOOL.decode(reader));
          break;
        default:
          // Unrecognised tags are skipped so the loop stays aligned on the next field.
          reader.skip();
          break;
        }
      }

    // Must receive the token that beginMessage returned, after every tag has been consumed.
    reader.endMessage(token);

    return builder.build();
  }

  /**
   * Collects decoded values until build; setters return the builder so calls can be chained.
   */
  public static final class Builder {
    public static ChangeQuickRedirect quickRedirect;

    public PoiDouDiscountStruct poiDouDiscountInfo;
    public java.lang.Boolean showWantToGoButton;

    public Builder() {
    }

    public Builder setPoiDouDiscountInfo(PoiDouDiscountStruct poiDouDiscountInfo) {
      this.poiDouDiscountInfo = poiDouDiscountInfo;
      return this;
    }

    public Builder setShowWantToGoButton(java.lang.Boolean showWantToGoButton) {
      this.showWantToGoButton = showWantToGoButton;
      return this;
    }

    public PoiBizStruct build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[ 0 ], this, quickRedirect, false, 33676);
      if (proxyResult.isSupported) {
        return (PoiBizStruct) proxyResult.result;
      }

      PoiBizStruct object = new PoiBizStruct();
      // Null builder fields are not copied, so a missing tag leaves the value the PoiBizStruct
      // constructor set.
      if (this.poiDouDiscountInfo != null) {
        object.poiDouDiscountInfo = this.poiDouDiscountInfo;
      }
      if (this.showWantToGoButton != null) {
        object.showWantToGoButton = this.showWantToGoButton;
      }

      return object;
    }
  }
}
