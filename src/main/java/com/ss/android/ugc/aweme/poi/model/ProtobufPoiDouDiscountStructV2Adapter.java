/*
 * Converts PoiDouDiscountStruct objects to and from protobuf wire bytes, with a string label at
 * tag 1, an embedded HotSearchInfo at tag 2 and an embedded PoiDouDiscountRankInfoStruct at tag 3.
 * The two embedded messages are handled by their types' own ADAPTER instances. encodedSize and
 * encode read the fields through the three accessors, and decode gathers values in a Builder and
 * then calls build. Each entry point first offers the call to the static redirect hook and returns
 * the hook's result when it reports support. The byte total and the bytes written therefore also
 * depend on the nested adapters.
 */
package com.ss.android.ugc.aweme.poi.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.ss.android.ugc.aweme.feed.model.HotSearchInfo;
import com.ss.ugc.aweme.PoiDouDiscountRankInfoStruct;

import java.io.IOException;

public final class ProtobufPoiDouDiscountStructV2Adapter extends ProtoAdapter<PoiDouDiscountStruct> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public ProtobufPoiDouDiscountStructV2Adapter() {
    super(FieldEncoding.LENGTH_DELIMITED, PoiDouDiscountStruct.class);
  }

  public java.lang.String dou_discount_label(PoiDouDiscountStruct struct) {
    return struct.douDiscountLabel;
  }

  public com.ss.android.ugc.aweme.feed.model.HotSearchInfo dou_discount_mix_info(PoiDouDiscountStruct struct) {
    return struct.douDiscountMixInfo;
  }

  public com.ss.ugc.aweme.PoiDouDiscountRankInfoStruct dou_discount_rank_info(PoiDouDiscountStruct struct) {
    return struct.douDiscountRankInfo;
  }

  @Override
  public int encodedSize(PoiDouDiscountStruct value) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, this, changeQuickRedirect, false, 33688);
    if (proxyResult.isSupported) {
      return (int) proxyResult.result;
    }

    // The sum must equal what encode writes, because this struct is embedded at tag 1 of
    // PoiBizStruct and its length prefix there comes from this count; null fields add zero.
    return ProtoAdapter.STRING.encodedSizeWithTag(1, this.dou_discount_label(value))
    + HotSearchInfo.ADAPTER.encodedSizeWithTag(2, this.dou_discount_mix_info(value))
    + PoiDouDiscountRankInfoStruct.ADAPTER.encodedSizeWithTag(3, this.dou_discount_rank_info(value));
  }

  @Override
  public void encode(ProtoWriter writer, PoiDouDiscountStruct value) throws IOException {
    if (PatchProxy.proxy(new Object[] { writer, value }, this, changeQuickRedirect, false, 33686).isSupported) {
      return;
    }

    // Uses the same tags and adapters as encodedSize, in ascending tag order, so the size and the
    // output agree.
    ProtoAdapter.STRING.encodeWithTag(writer, 1, this.dou_discount_label(value));
    HotSearchInfo.ADAPTER.encodeWithTag(writer, 2, this.dou_discount_mix_info(value));
    PoiDouDiscountRankInfoStruct.ADAPTER.encodeWithTag(writer, 3, this.dou_discount_rank_info(value));
  }

  @Override
  public PoiDouDiscountStruct decode(ProtoReader reader) throws IOException {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { reader }, this, changeQuickRedirect, false, 33687);
    if (proxyResult.isSupported) {
      return (PoiDouDiscountStruct) proxyResult.result;
    }

    Builder builder = new Builder();
    // This token must be passed back to endMessage once the loop ends, closing the outer message.
    long token = reader.beginMessage();

    while (true) {
      int tag = reader.nextTag();
      if (tag == -1) {
        break;
      }
      switch (tag) {
        case 1:
          builder.setDouDiscountLabel(ProtoAdapter.STRING.decode(reader));
          break;
        case 2:
          // The nested adapter reads the embedded message; a repeated tag 2 or 3 replaces the
          // earlier object instead of merging with it.
          builder.setDouDiscountMixInfo(HotSearchInfo.ADAPTER.decode(reader));
          break;
        case 3:
          builder.setDouDiscountRankInfo(PoiDouDiscountRankInfoStruct.ADAPTER.decode(reader));
          break;
        default:
          // Unknown tags are skipped so fields the decoder does not know do not stop decoding.
          reader.skip();
          break;
        }
      }

    reader.endMessage(token);

    return builder.build();
  }

  /**
   * Holds decoded values between tags; each setter returns the builder, and no field is required
   * before build.
   */
  public static final class Builder {
    public static ChangeQuickRedirect quickRedirect;

    public java.lang.String douDiscountLabel;
    public com.ss.android.ugc.aweme.feed.model.HotSearchInfo douDiscountMixInfo;
    public com.ss.ugc.aweme.PoiDouDiscountRankInfoStruct douDiscountRankInfo;

    public Builder() {
    }

    public Builder setDouDiscountLabel(java.lang.String douDiscountLabel) {
      this.douDiscountLabel = douDiscountLabel;
      return this;
    }

    public Builder setDouDiscountMixInfo(com.ss.android.ugc.aweme.feed.model.HotSearchInfo douDiscountMixInfo) {
      this.douDiscountMixInfo = douDiscountMixInfo;
      return this;
    }

    public Builder setDouDiscountRankInfo(com.ss.ugc.aweme.PoiDouDiscountRankInfoStruct douDiscountRankInfo) {
      this.douDiscountRankInfo = douDiscountRankInfo;
      return this;
    }

    public PoiDouDiscountStruct build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[ 0 ], this, quickRedirect, false, 33685);
      if (proxyResult.isSupported) {
        return (PoiDouDiscountStruct) proxyResult.result;
      }

      PoiDouDiscountStruct object = new PoiDouDiscountStruct();
      // Only non-null builder values are copied, so tags that never arrived keep whatever the
      // PoiDouDiscountStruct constructor set.
      if (this.douDiscountLabel != null) {
        object.douDiscountLabel = this.douDiscountLabel;
      }
      if (this.douDiscountMixInfo != null) {
        object.douDiscountMixInfo = this.douDiscountMixInfo;
      }
      if (this.douDiscountRankInfo != null) {
        object.douDiscountRankInfo = this.douDiscountRankInfo;
      }

      return object;
    }
  }
}
