/*
 * Converts RelationLabelNew objects to and from protobuf with Wire: tag 1 is a repeated
 * RelationLabelUser list, tag 2 an INT32 type and tag 3 a string that carries the extra object as
 * JSON. Encoding turns extra into JSON through the shared Gson instance, and build parses that
 * JSON back into a RelationLabelExtra, so the extra object crosses the wire as text rather than as
 * a nested message.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;
import com.ss.android.ugc.aweme.utils.GsonProvider;

import java.io.IOException;
import java.util.List;

public final class ProtobufRelationLabelStructV2Adapter extends ProtoAdapter<RelationLabelNew> {
    /**
     * Hotfix hook passed to the PatchProxy.proxy calls in this adapter; the builder has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtobufRelationLabelStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, RelationLabelNew.class);
    }

    public List<RelationLabelUser> user_list(RelationLabelNew obj) {
        return obj.userList;
    }

    public Integer type(RelationLabelNew obj) {
        return obj.type;
    }

    /**
     * Serializes extra on every call, so encodedSize and encode each run Gson once; Gson writes a
     * null extra as the text null, which fromJson later reads back as null.
     */
    public String extra(RelationLabelNew obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28920);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return GsonProvider.get().getGson().toJson(obj.extra);
    }

    @Override
    public int encodedSize(RelationLabelNew value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28921);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // For the repeated field, each user is counted with its own tag and length prefix, and an
        // empty list adds zero bytes.
        return RelationLabelUser.ADAPTER.asRepeated().encodedSizeWithTag(1, user_list(value)) + ProtoAdapter.INT32.encodedSizeWithTag(2, type(value)) + ProtoAdapter.STRING.encodedSizeWithTag(3, extra(value));
    }

    @Override
    public void encode(ProtoWriter writer, RelationLabelNew value) throws IOException {
        if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28919).isSupported) {
            // Writes one tag-1 entry per list element, in list order, before type and extra.
            RelationLabelUser.ADAPTER.asRepeated().encodeWithTag(writer, 1, user_list(value));
            ProtoAdapter.INT32.encodeWithTag(writer, 2, type(value));
            ProtoAdapter.STRING.encodeWithTag(writer, 3, extra(value));
        }
    }

    @Override
    public RelationLabelNew decode(ProtoReader reader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28918);
        if (proxy.isSupported) {
            return (RelationLabelNew) proxy.result;
        }
        // beginMessage's token must be returned to endMessage when nextTag reports -1 at the end
        // of the message.
        ProtoBuilder builder = new ProtoBuilder();
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
                reader.endMessage(token);
                return builder.build();
            } else if (nextTag == 1) {
                // Each tag-1 occurrence appends one decoded user, so the list keeps wire order and
                // grows rather than being overwritten.
                builder.user_list.add(RelationLabelUser.ADAPTER.decode(reader));
            } else if (nextTag == 2) {
                builder.setType(ProtoAdapter.INT32.decode(reader));
            } else if (nextTag != 3) {
                reader.skip();
            } else {
                builder.setExtra(ProtoAdapter.STRING.decode(reader));
            }
        }
    }

    public static final class ProtoBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String extra;
        public Integer type;
        /**
         * Starts as an empty mutable list so decode can append without a null check.
         */
        public List<RelationLabelUser> user_list = Internal.newMutableList();

        public ProtoBuilder setType(Integer type) {
            this.type = type;
            return this;
        }

        public ProtoBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public RelationLabelNew build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28916);
            if (proxy.isSupported) {
                return (RelationLabelNew) proxy.result;
            }
            RelationLabelNew result = new RelationLabelNew();
            List<RelationLabelUser> userList = this.user_list;
            if (userList != null) {
                // The builder's own list object is assigned to the model.
                result.userList = userList;
            }
            Integer type = this.type;
            if (type != null) {
                result.type = type;
            }
            // JSON is parsed only here, after all tags are read; malformed JSON in tag 3 makes
            // Gson throw from build.
            if (this.extra != null) {
                result.extra = GsonProvider.get().getGson().fromJson(this.extra, RelationLabelExtra.class);
            }
            return result;
        }
    }
}
