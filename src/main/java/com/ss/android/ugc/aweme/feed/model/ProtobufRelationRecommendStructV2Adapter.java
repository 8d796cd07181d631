/*
 * Converts AwemeRelationRecommendModel objects to and from protobuf with Wire, using tag 1 for a
 * 64-bit recommend type and tag 2 for a relation text key string. encodedSize and encode read both
 * fields through the accessors, decode fills the nested ProtoBuilder tag by tag, and build copies
 * only the values that arrived onto a new model.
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

public final class ProtobufRelationRecommendStructV2Adapter extends ProtoAdapter<AwemeRelationRecommendModel> {
    /**
     * Hotfix hook shared by the adapter methods; when a proxy call reports isSupported, its result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtobufRelationRecommendStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, AwemeRelationRecommendModel.class);
    }

    /**
     * Goes through the patch hook before reading; a supported patch supplies the value instead of
     * obj.recommendType.
     */
    public Long recommend_type(AwemeRelationRecommendModel obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28924);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        return obj.recommendType;
    }

    public String relation_text_key(AwemeRelationRecommendModel obj) {
        return obj.relationTextKey;
    }

    @Override
    public int encodedSize(AwemeRelationRecommendModel value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28925);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Example: recommend_type 300 under tag 1 costs one key byte plus a two-byte varint, 3
        // bytes in all; a null field costs 0, and a negative value as INT64 takes ten varint
        // bytes.
        return ProtoAdapter.INT64.encodedSizeWithTag(1, recommend_type(value)) + ProtoAdapter.STRING.encodedSizeWithTag(2, relation_text_key(value));
    }

    @Override
    public void encode(ProtoWriter writer, AwemeRelationRecommendModel value) throws IOException {
        if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28926).isSupported) {
            // Tag 1 is written before tag 2, matching the size computed above; null values write
            // nothing.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, recommend_type(value));
            ProtoAdapter.STRING.encodeWithTag(writer, 2, relation_text_key(value));
        }
    }

    @Override
    public AwemeRelationRecommendModel decode(ProtoReader reader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28923);
        if (proxy.isSupported) {
            return (AwemeRelationRecommendModel) proxy.result;
        }
        ProtoBuilder builder = new ProtoBuilder();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                // Ends the message with the token from beginMessage before building the result.
                reader.endMessage(token);
                return builder.build();
            } else if (nextTag == 1) {
                // A later tag-1 value replaces an earlier one.
                builder.setRecommendType(ProtoAdapter.INT64.decode(reader));
            } else if (nextTag != 2) {
                reader.skip();
            } else {
                builder.setRelationTextKey(ProtoAdapter.STRING.decode(reader));
            }
        }
    }

    /**
     * Null fields mean the tag was not seen during decode.
     */
    public static final class ProtoBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Long recommend_type;
        public String relation_text_key;

        public ProtoBuilder setRecommendType(Long recommendType) {
            this.recommend_type = recommendType;
            return this;
        }

        public ProtoBuilder setRelationTextKey(String relationTextKey) {
            this.relation_text_key = relationTextKey;
            return this;
        }

        public AwemeRelationRecommendModel build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28922);
            if (proxy.isSupported) {
                return (AwemeRelationRecommendModel) proxy.result;
            }
            AwemeRelationRecommendModel result = new AwemeRelationRecommendModel();
            Long recommendType = this.recommend_type;
            // Only present values are copied, so a message with no fields yields a model with its
            // constructor defaults.
            if (recommendType != null) {
                result.recommendType = recommendType;
            }
            String relationTextKey = this.relation_text_key;
            if (relationTextKey != null) {
                result.relationTextKey = relationTextKey;
            }
            return result;
        }
    }
}
