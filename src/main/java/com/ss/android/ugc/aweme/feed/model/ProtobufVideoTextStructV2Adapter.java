/*
 * Converts a text label model to and from its protobuf wire form, mapping label name, background
 * color, text color and label type to field tags 1 to 4. The accessor methods read the model's
 * fields, so encodedSize and encode walk the same four values with the same tags. decode fills a
 * ProtoBuilder tag by tag, then build copies the values that arrived into a new model. Each
 * overridden method, the type accessor and build first call PatchProxy with the shared static
 * changeQuickRedirect, and when its result reports isSupported they return that result instead of
 * running their own body.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufVideoTextStructV2Adapter extends ProtoAdapter<AwemeTextLabelModel> {
  public static ChangeQuickRedirect changeQuickRedirect;

  public ProtobufVideoTextStructV2Adapter() {
    // LENGTH_DELIMITED means an enclosing message writes this model as a length-prefixed byte
    // field, and encodedSize supplies that prefix.
    super(FieldEncoding.LENGTH_DELIMITED, AwemeTextLabelModel.class);
  }

  public String text(AwemeTextLabelModel struct) {
    return struct.labelName;
  }

  public String color(AwemeTextLabelModel struct) {
    return struct.bgColor;
  }

  public String color_text(AwemeTextLabelModel struct) {
    return struct.textColor;
  }

  public Integer type(AwemeTextLabelModel struct) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 29005);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    return struct.labelType;
  }

  @Override
  public int encodedSize(AwemeTextLabelModel value) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 29007);
    if (proxyResult.isSupported) {
      return (Integer) proxyResult.result;
    }
    // The total must match exactly what encode writes for the same value, field for field and tag
    // for tag, because it sizes the length prefix; a null field adds nothing to the sum.
    return ProtoAdapter.STRING.encodedSizeWithTag(1, text(value))
        + ProtoAdapter.STRING.encodedSizeWithTag(2, color(value))
        + ProtoAdapter.STRING.encodedSizeWithTag(3, color_text(value))
        + ProtoAdapter.INT32.encodedSizeWithTag(4, type(value));
  }

  @Override
  public void encode(ProtoWriter writer, AwemeTextLabelModel value) throws IOException {
    if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 29008).isSupported)  return;
    // Null fields are not written, so a model with only a label name produces just the tag 1
    // field.
    ProtoAdapter.STRING.encodeWithTag(writer, 1, text(value));
    ProtoAdapter.STRING.encodeWithTag(writer, 2, color(value));
    ProtoAdapter.STRING.encodeWithTag(writer, 3, color_text(value));
    ProtoAdapter.INT32.encodeWithTag(writer, 4, type(value));
  }

  @Override
  public AwemeTextLabelModel decode(ProtoReader reader) throws IOException {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 29006);
    if (proxyResult.isSupported) {
      return (AwemeTextLabelModel) proxyResult.result;
    }
    ProtoBuilder builder = new ProtoBuilder();
    // The token from beginMessage must be passed to endMessage after the loop to close this nested
    // message.
    long token = reader.beginMessage();
    for (;;) {
      int tag = reader.nextTag();
      // nextTag returns -1 when this message's bytes are used up, which ends the loop.
      if (tag == -1)  break;
      switch (tag) {
        case 1:
          // If a tag repeats, the later value overwrites the earlier one in the builder.
          builder.setText(ProtoAdapter.STRING.decode(reader));
          break;
        case 2:
          builder.setColor(ProtoAdapter.STRING.decode(reader));
          break;
        case 3:
          builder.setColorText(ProtoAdapter.STRING.decode(reader));
          break;
        case 4:
          builder.setType(ProtoAdapter.INT32.decode(reader));
          break;
        default:
          // Unknown tags are skipped, so messages carrying extra fields still decode.
          reader.skip();
          break;
      }
    }
    reader.endMessage(token);
    return builder.build();
  }

  public static final class ProtoBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String color;

    public String color_text;

    public String text;

    public Integer type;

    public ProtoBuilder setText(String text) {
      this.text = text;
      return this;
    }

    public ProtoBuilder setColor(String color) {
      this.color = color;
      return this;
    }

    public ProtoBuilder setColorText(String color_text) {
      this.color_text = color_text;
      return this;
    }

    public ProtoBuilder setType(Integer type) {
      this.type = type;
      return this;
    }

    public AwemeTextLabelModel build() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29004);
      if (proxyResult.isSupported) {
        return (AwemeTextLabelModel) proxyResult.result;
      }
      // Only fields that arrived are copied. For example, bytes with only tags 1 and 4 set
      // labelName and labelType, and bgColor and textColor keep the new model's defaults.
      AwemeTextLabelModel struct = new AwemeTextLabelModel();
      if (text != null) {

        struct.labelName = text;
      }
      if (color != null) {

        struct.bgColor = color;
      }
      if (color_text != null) {

        struct.textColor = color_text;
      }
      if (type != null) {

        struct.labelType = type;
      }
      return struct;
    }
  }
}
