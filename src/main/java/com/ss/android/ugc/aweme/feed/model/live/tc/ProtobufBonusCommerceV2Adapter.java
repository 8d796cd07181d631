/*
 * Reads and writes a bonus's commerce info as a protobuf message that holds one INT64 id under tag
 * 1. decode fills a ProtoBuilder, and its build() copies the id onto a new BonusCommerce. encode
 * and encodedSize read the id through the id accessor. Apart from the constructors and the
 * builder's setter, each method first asks PatchProxy and returns its result instead when it
 * reports isSupported.
 */
package com.ss.android.ugc.aweme.feed.model.live.tc;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufBonusCommerceV2Adapter extends ProtoAdapter<BonusCommerce> {
    /**
     * Static hook passed with a per-method integer key to each PatchProxy.proxy call in the
     * adapter.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Length-delimited, because this message travels nested under tag 7 of the bonus.
     */
    public ProtobufBonusCommerceV2Adapter() {
        super(
                FieldEncoding.LENGTH_DELIMITED,
                BonusCommerce.class);
    }

    @Override
    public BonusCommerce decode(ProtoReader protoReader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 29270);

        if (proxy.isSupported) {
            return (BonusCommerce) proxy.result;
        }
        ProtoBuilder builder = new ProtoBuilder();
        // The beginMessage token must go back to endMessage after the loop, which stops when
        // nextTag returns -1.
        long token = protoReader.beginMessage();
        int f;
        while ((f = protoReader.nextTag()) != -1) {
            // If tag 1 appears more than once, the last value read wins, because the setter
            // overwrites the earlier one.
            switch (f) {
                case 1:
                    builder.setId(ProtoAdapter.INT64.decode(protoReader));
                    break;
                default:
                    // Any tag other than 1 is skipped, so extra fields do not break decoding.
                    protoReader.skip();
            }
        }
        protoReader.endMessage(token);
        return builder.build();
    }

    @Override
    public int encodedSize(BonusCommerce bonusCommerce) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bonusCommerce}, this, changeQuickRedirect, false, 29272);

        // Must match what encode writes, since this total becomes the length prefix of the nested
        // message inside the bonus.
        return proxy.isSupported ? (int) proxy.result : INT64.encodedSizeWithTag(1, this.id(bonusCommerce));
    }

    @Override
    public void encode(ProtoWriter protoWriter, BonusCommerce bonusCommerce) throws IOException {
        if (PatchProxy.proxy(new Object[]{protoWriter, bonusCommerce}, this, changeQuickRedirect, false, 29273).isSupported) {
            return;
        }
        // The boxed id from the accessor is written under tag 1, the tag decode reads it from.
        INT64.encodeWithTag(protoWriter, 1, this.id(bonusCommerce));

    }


    /**
     * Boxes the primitive id into a Long for the INT64 adapter.
     */
    public Long id(BonusCommerce bonusCommerce) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bonusCommerce}, this, changeQuickRedirect, false, 29271);

        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        return bonusCommerce.id;
    }

    public static final class ProtoBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Long id;

        public ProtoBuilder() {
        }

        /**
         * Overwrites any earlier id and returns the builder.
         */
        public ProtoBuilder setId(Long value) {
            this.id = value;
            return this;
        }

        /**
         * Copies the id only if tag 1 was read; otherwise the new object keeps its default id of
         * 0. The check also avoids unboxing a null Long.
         */
        public BonusCommerce build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29269);

            if (proxy.isSupported) {
                return (BonusCommerce) proxy.result;
            }
            BonusCommerce bonusCommerce = new BonusCommerce();

            if (this.id != null) {
                bonusCommerce.id = this.id;
            }
            return bonusCommerce;
        }
    }
}
