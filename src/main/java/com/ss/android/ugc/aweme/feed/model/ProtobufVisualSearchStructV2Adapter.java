/*
 * Converts a visual search model to and from its protobuf wire form: a show-entry flag, a goods
 * label, an image and an entry text under tags 1 to 4. The accessor methods feed the model's
 * fields to encodedSize and encode with matching tags, and the image goes through UrlModel's own
 * adapter as a nested message. decode collects values in a ProtoBuilder until the message ends,
 * and build copies the non-null ones into a new VisualSearch. The overridden methods, the
 * show-entry accessor and build first consult PatchProxy and return its result instead when it
 * reports isSupported.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.IOException;

public final class ProtobufVisualSearchStructV2Adapter extends ProtoAdapter<VisualSearch> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public ProtobufVisualSearchStructV2Adapter() {
    super(FieldEncoding.LENGTH_DELIMITED, VisualSearch.class);
  }

  public Boolean visual_search_show_entry(VisualSearch struct) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 29011);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    }
    return struct.visualSearchShowEntry;
  }

  public String visual_search_goods_label(VisualSearch struct) {
    return struct.visualSearchGoodsLabel;
  }

  public UrlModel visual_search_img(VisualSearch struct) {
    return struct.visualSearchImage;
  }

  public String entry_text(VisualSearch struct) {
    return struct.entryText;
  }

  @Override
  public int encodedSize(VisualSearch value) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 29012);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // Sums the tagged sizes of the four fields, with tag 3 sized by UrlModel.ADAPTER including its
    // own length prefix. This must stay in step with encode, or the enclosing length prefix will
    // be wrong.
    return ProtoAdapter.BOOL.encodedSizeWithTag(1, visual_search_show_entry(value))
        + ProtoAdapter.STRING.encodedSizeWithTag(2, visual_search_goods_label(value))
        + UrlModel.ADAPTER.encodedSizeWithTag(3, visual_search_img(value))
        + ProtoAdapter.STRING.encodedSizeWithTag(4, entry_text(value));
  }

  @Override
  public void encode(ProtoWriter writer, VisualSearch value) throws IOException {
    if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 29010).isSupported)  return;
    // A false flag is still written under tag 1 when it is non-null; only null fields are left
    // out.
    ProtoAdapter.BOOL.encodeWithTag(writer, 1, visual_search_show_entry(value));
    ProtoAdapter.STRING.encodeWithTag(writer, 2, visual_search_goods_label(value));
    // The image is written as a nested length-delimited message through UrlModel's adapter.
    UrlModel.ADAPTER.encodeWithTag(writer, 3, visual_search_img(value));
    ProtoAdapter.STRING.encodeWithTag(writer, 4, entry_text(value));
  }

  @Override
  public VisualSearch decode(ProtoReader reader) throws IOException {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 29013);
    if (proxyResult.isSupported) {
      return (VisualSearch) proxyResult.result;
    }
    ProtoBuilder builder = new ProtoBuilder();
    long token = reader.beginMessage();
    for (;;) {
      int tag = reader.nextTag();
      if (tag == -1)  break;
      switch (tag) {
        case 1:
          // The flag arrives boxed, and it stays null in the builder if tag 1 never appears.
          builder.setVisualSearchShowEntry(ProtoAdapter.BOOL.decode(reader));
          break;
        case 2:
          builder.setVisualSearchGoodsLabel(ProtoAdapter.STRING.decode(reader));
          break;
        case 3:
          // UrlModel's adapter decodes the nested image and consumes exactly its length-delimited
          // bytes.
          builder.setVisualSearchImg(UrlModel.ADAPTER.decode(reader));
          break;
        case 4:
          builder.setEntryText(ProtoAdapter.STRING.decode(reader));
          break;
        default:
          // Fields with other tags are skipped, so messages with extra fields decode without
          // error.
          reader.skip();
          break;
      }
    }
    // endMessage with the beginMessage token closes the nested read, so the caller's reader
    // continues after this message.
    reader.endMessage(token);
    return builder.build();
  }

  public static final class ProtoBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String entry_text;

    public String visual_search_goods_label;

    public UrlModel visual_search_img;

    public Boolean visual_search_show_entry;

    public ProtoBuilder setVisualSearchShowEntry(Boolean visual_search_show_entry) {
      this.visual_search_show_entry = visual_search_show_entry;
      return this;
    }

    public ProtoBuilder setVisualSearchGoodsLabel(String visual_search_goods_label) {
      this.visual_search_goods_label = visual_search_goods_label;
      return this;
    }

    public ProtoBuilder setVisualSearchImg(UrlModel visual_search_img) {
      this.visual_search_img = visual_search_img;
      return this;
    }

    public ProtoBuilder setEntryText(String entry_text) {
      this.entry_text = entry_text;
      return this;
    }

    public VisualSearch build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29009);
      if (proxyResult.isSupported) {
        return (VisualSearch) proxyResult.result;
      }
      VisualSearch struct = new VisualSearch();
      // The null checks keep the new model's defaults for absent fields. For example, a message
      // with only tag 4 yields a VisualSearch with entryText set, and its other three fields keep
      // their initial values.
      if (visual_search_show_entry != null) {

        struct.visualSearchShowEntry = visual_search_show_entry;
      }
      if (visual_search_goods_label != null) {

        struct.visualSearchGoodsLabel = visual_search_goods_label;
      }
      if (visual_search_img != null) {

        struct.visualSearchImage = visual_search_img;
      }
      if (entry_text != null) {

        struct.entryText = entry_text;
      }
      return struct;
    }
  }
}
