/*
 * Converts StoryIdStruct objects to and from protobuf bytes with the Wire library, mapping storyId
 * to field 1 as a string and offset to field 2 as an int32. encodedSize and encode read both
 * values through the id and offset accessors. decode collects fields in a ProtoBuilder and builds
 * the struct once the message ends. The offset accessor, the overridden methods and build each ask
 * PatchProxy first and return a supported patch result instead.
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

public final class ProtobufNewStoryIdStructV2Adapter extends ProtoAdapter<StoryIdStruct> {
    // Hotfix hook: when a patch is installed, PatchProxy may supply a method's result instead.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * LENGTH_DELIMITED makes Wire write this message with a length prefix, taken from encodedSize,
     * when it is nested in another message.
     */
    public ProtobufNewStoryIdStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, StoryIdStruct.class);
    }

    public String id(StoryIdStruct obj) {
        return obj.storyId;
    }

    public Integer offset(StoryIdStruct obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28893);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return obj.offset;
    }

    public static final class ProtoBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String id;
        public Integer offset;

        public ProtoBuilder setId(String value) {
            this.id = value;
            return this;
        }

        public ProtoBuilder setOffset(Integer value) {
            this.offset = value;
            return this;
        }

        /**
         * Copies only values that were set, so a field absent from the input keeps whatever the
         * StoryIdStruct constructor gives it.
         */
        public StoryIdStruct build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28891);
            if (proxy.isSupported) {
                return (StoryIdStruct) proxy.result;
            }
            StoryIdStruct storyIdStruct = new StoryIdStruct();
            String storyId = this.id;
            if (storyId != null) {
                storyIdStruct.storyId = storyId;
            }
            Integer storyOffset = this.offset;
            if (storyOffset != null) {
                storyIdStruct.offset = storyOffset;
            }
            return storyIdStruct;
        }
    }

    @Override
    public int encodedSize(StoryIdStruct storyIdStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{storyIdStruct}, this, changeQuickRedirect, false, 28892);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null value counts as zero bytes. For storyId "abc" and offset 5 this is 1 key byte, 1
        // length byte and 3 text bytes, plus 1 key byte and 1 varint byte, 7 in all. A negative
        // offset takes 10 varint bytes.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, id(storyIdStruct)) + ProtoAdapter.INT32.encodedSizeWithTag(2, offset(storyIdStruct));
    }

    @Override
    public void encode(ProtoWriter protoWriter, StoryIdStruct storyIdStruct) throws IOException {
        if (!PatchProxy.proxy(new Object[]{protoWriter, storyIdStruct}, this, changeQuickRedirect, false, 28894).isSupported) {
            // Tags and order must match encodedSize and decode. A null value writes nothing.
            ProtoAdapter.STRING.encodeWithTag(protoWriter, 1, id(storyIdStruct));
            ProtoAdapter.INT32.encodeWithTag(protoWriter, 2, offset(storyIdStruct));
        }
    }

    @Override
    public StoryIdStruct decode(ProtoReader protoReader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 28895);
        if (proxy.isSupported) {
            return (StoryIdStruct) proxy.result;
        }
        ProtoBuilder protoBuilder = new ProtoBuilder();
        // The token must go back to endMessage after the last field, which closes this message in
        // the reader.
        long beginMessage = protoReader.beginMessage();
        while (true) {
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                protoReader.endMessage(beginMessage);
                return protoBuilder.build();
            } else if (nextTag != 1) {
                if (nextTag != 2) {
                    protoReader.skip();
                } else {
                    protoBuilder.setOffset(ProtoAdapter.INT32.decode(protoReader));
                }
            } else {
                protoBuilder.setId(ProtoAdapter.STRING.decode(protoReader));
            }
        }
    }
}
