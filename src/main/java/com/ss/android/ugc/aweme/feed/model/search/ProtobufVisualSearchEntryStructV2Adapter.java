/*
 * Converts VisionSearch objects to and from protobuf wire format with the Wire library. decode
 * reads tagged fields into a ProtoBuilder, whose build copies the values it holds into a fresh
 * VisionSearch; encode and encodedSize read the same four fields through small accessor methods.
 * Tags 1 to 3 carry title, subtitle and text color as strings, and tag 4 carries the icon as a
 * UrlModel message. Each overridden method first calls PatchProxy.proxy and returns that result
 * instead when it reports isSupported.
 */
package com.ss.android.ugc.aweme.feed.model.search;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.IOException;

public final class ProtobufVisualSearchEntryStructV2Adapter extends ProtoAdapter<VisionSearch> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Collects decoded field values. A field stays null until its tag is read, and a repeated tag
     * overwrites the earlier value.
     */
    public static final class ProtoBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public UrlModel icon_url;
        public String sub_title;
        public String text_color;
        public String title;

        public ProtoBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ProtoBuilder setSubTitle(String subTitle) {
            this.sub_title = subTitle;
            return this;
        }

        public ProtoBuilder setTextColor(String textColor) {
            this.text_color = textColor;
            return this;
        }

        public ProtoBuilder setIconUrl(UrlModel iconUrl) {
            this.icon_url = iconUrl;
            return this;
        }

        /**
         * Copies only non-null fields, so a VisionSearch field whose tag never appeared keeps the
         * value a new VisionSearch starts with.
         */
        public VisionSearch build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29334);
            if (proxy.isSupported) {
                return (VisionSearch) proxy.result;
            }
            VisionSearch visionSearch = new VisionSearch();
            String title = this.title;
            if (title != null) {
                visionSearch.title = title;
            }
            String subTitle = this.sub_title;
            if (subTitle != null) {
                visionSearch.subTitle = subTitle;
            }
            String textColor = this.text_color;
            if (textColor != null) {
                visionSearch.textColor = textColor;
            }
            UrlModel iconUrl = this.icon_url;
            if (iconUrl != null) {
                visionSearch.iconUrl = iconUrl;
            }
            return visionSearch;
        }
    }

    public ProtobufVisualSearchEntryStructV2Adapter() {
        // LENGTH_DELIMITED is the encoding Wire uses when this message is nested inside another
        // message.
        super(FieldEncoding.LENGTH_DELIMITED, VisionSearch.class);
    }

    public String title(VisionSearch visionSearch) {
        return visionSearch.title;
    }

    public String sub_title(VisionSearch visionSearch) {
        return visionSearch.subTitle;
    }

    public String text_color(VisionSearch visionSearch) {
        return visionSearch.textColor;
    }

    public UrlModel icon_url(VisionSearch visionSearch) {
        return visionSearch.iconUrl;
    }

    @Override
    public int encodedSize(VisionSearch visionSearch) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{visionSearch}, this, changeQuickRedirect, false, 29335);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Adds up each field's tagged size, and Wire counts a null field as zero bytes. For
        // example, a VisionSearch with only a title set sizes to just the tag-1 entry.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, title(visionSearch)) + ProtoAdapter.STRING.encodedSizeWithTag(2, sub_title(visionSearch)) + ProtoAdapter.STRING.encodedSizeWithTag(3, text_color(visionSearch)) + UrlModel.ADAPTER.encodedSizeWithTag(4, icon_url(visionSearch));
    }

    @Override
    public void encode(ProtoWriter protoWriter, VisionSearch visionSearch) throws IOException {
        if (PatchProxy.proxy(new Object[]{protoWriter, visionSearch}, this, changeQuickRedirect, false, 29336).isSupported) {
            return;
        }
        // Writes the fields in tag order 1 to 4. Wire writes nothing for a null value, which
        // matches the zero size counted in encodedSize.
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, title(visionSearch));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, sub_title(visionSearch));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, text_color(visionSearch));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 4, icon_url(visionSearch));
    }

    @Override
    public VisionSearch decode(ProtoReader protoReader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 29337);
        if (proxy.isSupported) {
            return (VisionSearch) proxy.result;
        }
        ProtoBuilder protoBuilder = new ProtoBuilder();
        // beginMessage returns a token that endMessage needs to close this message's bounds.
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            // -1 marks the end of this message, so the fields gathered so far are turned into the
            // result.
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return protoBuilder.build();
            }
            if (nextTag == 1) {
                protoBuilder.setTitle(ProtoAdapter.STRING.decode(protoReader));
            } else if (nextTag == 2) {
                protoBuilder.setSubTitle(ProtoAdapter.STRING.decode(protoReader));
            } else if (nextTag == 3) {
                protoBuilder.setTextColor(ProtoAdapter.STRING.decode(protoReader));
            } else if (nextTag != 4) {
                protoReader.skip();
            } else {
                protoBuilder.setIconUrl(UrlModel.ADAPTER.decode(protoReader));
            }
        }
    }
}
