/*
 * Reads and writes a bonus author as a protobuf message with tags 1 to 5: id, name and the large,
 * thumb and medium avatars. Decoding fills a ProtoBuilder one tag at a time, and build() then
 * copies the values that were set onto a new BonusAuthor. Encoding reads the object through the
 * accessor methods. The object holds avatars as LiveImageModel but the wire carries them as
 * UrlModel, so both directions convert them with a Gson JSON round trip. Most methods first ask
 * PatchProxy and return its result instead when it reports isSupported.
 */
package com.ss.android.ugc.aweme.feed.model.live.tc;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.feed.model.live.LiveImageModel;
import com.ss.android.ugc.aweme.utils.GsonProvider;

import java.io.IOException;

public final class ProtobufBonusAuthorV2Adapter extends ProtoAdapter<BonusAuthor> {
    /**
     * Static hook passed to each PatchProxy.proxy call in the adapter, together with an integer
     * key for each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declares the length-delimited wire type, the one a message needs when it is nested inside
     * another message.
     */
    public ProtobufBonusAuthorV2Adapter() {
        super(
                FieldEncoding.LENGTH_DELIMITED,
                BonusAuthor.class);
    }

    @Override
    public BonusAuthor decode(ProtoReader protoReader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 29268);

        // When the proxy reports support, its result replaces the whole decode and the reader is
        // left untouched.
        if (proxy.isSupported) {
            return (BonusAuthor) proxy.result;
        }
        ProtoBuilder builder = new ProtoBuilder();
        // The token from beginMessage must be handed back to endMessage after the loop. nextTag
        // returns -1 once this message's bytes are exhausted, which ends the loop.
        long token = protoReader.beginMessage();
        int f;
        while ((f = protoReader.nextTag()) != -1) {
            // A tag that appears twice is decoded twice, and the later value overwrites the
            // earlier one in the builder. For example, name "a" followed by name "b" yields "b".
            switch (f) {
                case 1:
                    builder.setId(ProtoAdapter.INT64.decode(protoReader));
                    break;
                case 2:
                    builder.setName(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 3:
                    // Avatar tags are read as UrlModel here; build() turns them into
                    // LiveImageModel.
                    builder.setAvatarLarger(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 4:
                    builder.setAvatarThumb(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 5:
                    builder.setAvatarMedium(UrlModel.ADAPTER.decode(protoReader));
                    break;
                default:
                    // Unknown tags are skipped, so messages that carry extra fields still decode.
                    protoReader.skip();
            }
        }
        protoReader.endMessage(token);
        // Tags absent from the stream stay null in the builder, and build() leaves the matching
        // fields at their defaults.
        return builder.build();
    }

    @Override
    public int encodedSize(BonusAuthor bonusAuthor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bonusAuthor}, this, changeQuickRedirect, false, 29263);

        // The sum must cover the same tags and values that encode writes, because Wire uses this
        // size as the length prefix of the nested message, and a mismatch misaligns the output.
        // Each avatar accessor runs a fresh Gson conversion here and again in encode.
        return proxy.isSupported ? (int) proxy.result : INT64.encodedSizeWithTag(1, this.id(bonusAuthor)) + STRING.encodedSizeWithTag(2, this.name(bonusAuthor)) + UrlModel.ADAPTER.encodedSizeWithTag(3, this.avatar_larger(bonusAuthor)) + UrlModel.ADAPTER.encodedSizeWithTag(4, this.avatar_thumb(bonusAuthor)) + UrlModel.ADAPTER.encodedSizeWithTag(5, this.avatar_medium(bonusAuthor));
    }

    @Override
    public void encode(ProtoWriter protoWriter, BonusAuthor bonusAuthor) throws IOException {
        if (PatchProxy.proxy(new Object[]{protoWriter, bonusAuthor}, this, changeQuickRedirect, false, 29266).isSupported) {
            return;
        }
        // Tags are written in order 1 to 5, the same numbers decode's cases expect.
        INT64.encodeWithTag(protoWriter, 1, this.id(bonusAuthor));
        STRING.encodeWithTag(protoWriter, 2, this.name(bonusAuthor));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 3, this.avatar_larger(bonusAuthor));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 4, this.avatar_thumb(bonusAuthor));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 5, this.avatar_medium(bonusAuthor));
    }


    /**
     * Boxes the primitive id into a Long for the INT64 adapter.
     */
    public Long id(BonusAuthor bonusAuthor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bonusAuthor}, this, changeQuickRedirect, false, 29264);

        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        return bonusAuthor.id;
    }

    /**
     * Unlike the other accessors, this one has no proxy check and returns the field as stored,
     * possibly null.
     */
    public String name(BonusAuthor bonusAuthor) {
        return bonusAuthor.name;
    }

    /**
     * Converts the LiveImageModel to a UrlModel by serializing it to JSON and parsing that text as
     * UrlModel. Only properties whose JSON names match in both classes carry over. A null avatar
     * serializes to JSON null and parses back to null.
     */
    public UrlModel avatar_larger(BonusAuthor bonusAuthor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bonusAuthor}, this, changeQuickRedirect, false, 29265);

        return proxy.isSupported ? (UrlModel) proxy.result : GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(bonusAuthor.avatarLarge), UrlModel.class);
    }

    /**
     * Same JSON round trip as avatar_larger, applied to the thumb image.
     */
    public UrlModel avatar_thumb(BonusAuthor bonusAuthor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bonusAuthor}, this, changeQuickRedirect, false, 29267);

        return proxy.isSupported ? (UrlModel) proxy.result : GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(bonusAuthor.avatarThumb), UrlModel.class);
    }

    /**
     * Same JSON round trip as avatar_larger, applied to the medium image.
     */
    public UrlModel avatar_medium(BonusAuthor bonusAuthor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bonusAuthor}, this, changeQuickRedirect, false, 29262);

        return proxy.isSupported ? (UrlModel) proxy.result : GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(bonusAuthor.avatarMedium), UrlModel.class);
    }

    /**
     * Collects decoded values in nullable fields so build() can tell a tag that arrived from one
     * that never did.
     */
    public static final class ProtoBuilder {
        /**
         * Separate static hook used only by build()'s proxy call.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public Long id;
        public String name;
        public UrlModel avatar_larger;
        public UrlModel avatar_thumb;
        public UrlModel avatar_medium;

        public ProtoBuilder() {
        }

        /**
         * Each setter overwrites the stored value and returns the builder; decode calls one setter
         * per matched tag.
         */
        public ProtoBuilder setId(Long value) {
            this.id = value;
            return this;
        }

        public ProtoBuilder setName(String value) {
            this.name = value;
            return this;
        }

        public ProtoBuilder setAvatarLarger(UrlModel value) {
            this.avatar_larger = value;
            return this;
        }

        public ProtoBuilder setAvatarThumb(UrlModel value) {
            this.avatar_thumb = value;
            return this;
        }

        public ProtoBuilder setAvatarMedium(UrlModel value) {
            this.avatar_medium = value;
            return this;
        }

        /**
         * Copies only non-null values, so absent tags keep BonusAuthor's defaults. A stream
         * holding only tag 2 with name "x" gives id 0, name "x" and all three avatars null.
         */
        public BonusAuthor build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29261);

            if (proxy.isSupported) {
                return (BonusAuthor) proxy.result;
            }
            BonusAuthor bonusAuthor = new BonusAuthor();

            // The null check also avoids unboxing a null Long into the primitive id, which would
            // throw.
            if (this.id != null) {
                bonusAuthor.id = this.id;
            }

            if (this.name != null) {
                bonusAuthor.name = this.name;
            }

            if (this.avatar_larger != null) {
                // Reverse conversion from UrlModel to LiveImageModel through JSON, again keeping
                // only the properties whose names match.
                bonusAuthor.avatarLarge = GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(this.avatar_larger), LiveImageModel.class);
            }

            if (this.avatar_thumb != null) {
                bonusAuthor.avatarThumb = GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(this.avatar_thumb), LiveImageModel.class);
            }

            if (this.avatar_medium != null) {
                bonusAuthor.avatarMedium = GsonProvider.get().getGson().fromJson(GsonProvider.get().getGson().toJson(this.avatar_medium), LiveImageModel.class);
            }
            return bonusAuthor;
        }
    }
}
