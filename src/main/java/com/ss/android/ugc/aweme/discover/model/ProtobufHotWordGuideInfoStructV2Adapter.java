/*
 * Converts HotWordGuideInfoStruct to and from protobuf with Wire using three tags: title (1),
 * content (2) and a nested UrlModel url (3). encodedSize and encode visit the tags in the same
 * order with the same adapters, so the length Wire reserves matches what is written. decode
 * gathers tags into the nested ProtoBuilder, skipping unknown ones, and build copies the non-null
 * values onto a new struct. Most of these methods first offer the call to PatchProxy, which may
 * return the result instead.
 */
package com.ss.android.ugc.aweme.discover.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.IOException;

public final class ProtobufHotWordGuideInfoStructV2Adapter extends ProtoAdapter<HotWordGuideInfoStruct> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtobufHotWordGuideInfoStructV2Adapter() {
        // LENGTH_DELIMITED means the struct is written as an embedded message with a length prefix
        // computed by encodedSize.
        super(FieldEncoding.LENGTH_DELIMITED, HotWordGuideInfoStruct.class);
    }

    public String title(HotWordGuideInfoStruct struct) {
        return struct.title;
    }

    public String content(HotWordGuideInfoStruct struct) {
        return struct.content;
    }

    public UrlModel url(HotWordGuideInfoStruct struct) {
        return struct.url;
    }

    @Override
    public int encodedSize(HotWordGuideInfoStruct struct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 27492);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Null fields add 0. Example: title "hi" alone gives 1 key byte (1<<3|2 = 10), 1 length
        // byte and 2 data bytes, 4 in total.
        return ((STRING.encodedSizeWithTag(1, title(struct)) + STRING.encodedSizeWithTag(2, content(struct))) + UrlModel.ADAPTER.encodedSizeWithTag(3, url(struct)));
    }

    @Override
    public void encode(ProtoWriter protoWriter, HotWordGuideInfoStruct struct) throws IOException {
        if (PatchProxy.proxy(new Object[]{protoWriter, struct}, this, changeQuickRedirect, false, 27494).isSupported) {
            return;
        }
        // Any tag changed here must change identically in encodedSize and in decode's branches, or
        // sizes and round trips disagree.
        STRING.encodeWithTag(protoWriter, 1, title(struct));
        STRING.encodeWithTag(protoWriter, 2, content(struct));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 3, url(struct));
    }

    @Override
    public HotWordGuideInfoStruct decode(ProtoReader protoReader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 27493);
        if (proxy.isSupported) {
            return (HotWordGuideInfoStruct) proxy.result;
        }
        ProtoBuilder protoBuilder = new ProtoBuilder();
        // nextTag returns -1 once the bounds set here are reached, which ends the loop.
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag != -1) {
                // Tags 1 and 2 are tested first, every tag other than 3 is skipped, and tag 3
                // falls to the last branch; a repeated tag overwrites, so the last value wins.
                if (nextTag == 1) {
                    protoBuilder.title(STRING.decode(protoReader));
                } else if (nextTag == 2) {
                    protoBuilder.content(STRING.decode(protoReader));
                } else if (nextTag != 3) {
                    protoReader.skip();
                } else {
                    protoBuilder.url(UrlModel.ADAPTER.decode(protoReader));
                }
            } else {
                // endMessage closes the bounds opened by beginMessage before the struct is built.
                protoReader.endMessage(beginMessage);
                return protoBuilder.build();
            }
        }
    }

    public static final class ProtoBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String content;
        public String title;
        public UrlModel url;

        public ProtoBuilder content(String content) {
            this.content = content;
            return this;
        }

        /**
         * Copies only non-null values, so an absent field keeps the struct's own default instead
         * of being set to null.
         */
        public HotWordGuideInfoStruct build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27491);
            if (proxy.isSupported) {
                return (HotWordGuideInfoStruct) proxy.result;
            }
            HotWordGuideInfoStruct struct = new HotWordGuideInfoStruct();
            String title = this.title;
            if (title != null) {
                struct.title = title;
            }
            String content = this.content;
            if (content != null) {
                struct.content = content;
            }
            UrlModel urlModel = this.url;
            if (urlModel != null) {
                struct.url = urlModel;
            }
            return struct;
        }

        public ProtoBuilder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Stores the nested cover decoded by UrlModel.ADAPTER; chained like the other setters.
         */
        public ProtoBuilder url(UrlModel url) {
            this.url = url;
            return this;
        }
    }
}
