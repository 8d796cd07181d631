/*
 * Reads and writes a bonus as a protobuf message with fourteen tags, each mapped to one TcBonus
 * field. The author and the commerce info are nested messages, handled by the shared adapters on
 * BonusAuthor and BonusCommerce. decode gathers values in a ProtoBuilder, and build() copies the
 * non-null ones onto a new TcBonus. encodedSize and encode read the object back through one
 * accessor per tag. Some methods first ask PatchProxy and return its result instead when it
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

public final class ProtobufBonusV2Adapter extends ProtoAdapter<TcBonus> {
    /**
     * Static hook passed with a per-method integer key to the PatchProxy.proxy calls in the
     * adapter.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declares the length-delimited wire type used for protobuf messages.
     */
    public ProtobufBonusV2Adapter() {
        super(
                FieldEncoding.LENGTH_DELIMITED,
                TcBonus.class);
    }

    @Override
    public TcBonus decode(ProtoReader protoReader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 29278);

        // When the proxy reports support, its result replaces the whole decode and no bytes are
        // read here.
        if (proxy.isSupported) {
            return (TcBonus) proxy.result;
        }
        ProtoBuilder builder = new ProtoBuilder();
        // The beginMessage token must be returned to endMessage after the loop. nextTag yields -1
        // once this message's bytes are used up.
        long token = protoReader.beginMessage();
        int f;
        while ((f = protoReader.nextTag()) != -1) {
            // Case numbers are the wire tags and must stay in step with encodedSize and encode. If
            // title were written under 3 but read under case 4, it would land in subtitle.
            switch (f) {
                case 1:
                    // Type and source are read as INT32 and scene id as INT64; all of them stay
                    // boxed until build().
                    builder.setBonusType(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 2:
                    // Hands the nested author to BonusAuthor.ADAPTER, which reads its own bounded
                    // message and returns a finished BonusAuthor, avatars included.
                    builder.setAuthor(BonusAuthor.ADAPTER.decode(protoReader));
                    break;
                case 3:
                    builder.setTitle(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 4:
                    // Tags 3 to 6 are all strings, so only their tag numbers tell them apart;
                    // swapping two cases would swap the fields without any error.
                    builder.setSubTitle(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 5:
                    builder.setText(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 6:
                    builder.setStyle(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 7:
                    // The nested commerce message is decoded by BonusCommerce.ADAPTER, so only its
                    // id reaches the bonus.
                    builder.setCommerceInfo(BonusCommerce.ADAPTER.decode(protoReader));
                    break;
                case 8:
                    builder.setOpenUrl(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 9:
                    builder.setToken(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 10:
                    builder.setSource(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 11:
                    builder.setSceneId(ProtoAdapter.INT64.decode(protoReader));
                    break;
                case 12:
                    builder.setDiggText(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 13:
                    builder.setDiggToast(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 14:
                    // Tag 14 is read as a protobuf bool into a boxed Boolean.
                    builder.setMaybeCarp(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                default:
                    // Unknown tags are skipped, so newer messages with extra fields still decode.
                    protoReader.skip();
            }
        }
        protoReader.endMessage(token);
        // Tags absent from the stream stay null in the builder and are not applied by build().
        return builder.build();
    }

    @Override
    public int encodedSize(TcBonus bonus) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bonus}, this, changeQuickRedirect, false, 29280);

        // Sums the tagged size of every field in the same order as encode. The total must equal
        // the bytes encode writes, because Wire uses it as the length prefix whenever this message
        // is written length-delimited. Adding a tag means adding it here, in encode and in decode.
        return proxy.isSupported ? (int) proxy.result : ProtoAdapter.INT32.encodedSizeWithTag(1, this.bonus_type(bonus)) + BonusAuthor.ADAPTER.encodedSizeWithTag(2, this.author(bonus)) + ProtoAdapter.STRING.encodedSizeWithTag(3, this.title(bonus)) + ProtoAdapter.STRING.encodedSizeWithTag(4, this.subTitle(bonus)) + ProtoAdapter.STRING.encodedSizeWithTag(5, this.text(bonus)) + ProtoAdapter.STRING.encodedSizeWithTag(6, this.style(bonus)) + BonusCommerce.ADAPTER.encodedSizeWithTag(7, this.commerce_info(bonus)) + ProtoAdapter.STRING.encodedSizeWithTag(8, this.open_url(bonus)) + ProtoAdapter.STRING.encodedSizeWithTag(9, this.token(bonus)) + ProtoAdapter.INT32.encodedSizeWithTag(10, this.source(bonus)) + ProtoAdapter.INT64.encodedSizeWithTag(11, this.scene_id(bonus)) + ProtoAdapter.STRING.encodedSizeWithTag(12, this.digg_text(bonus)) + ProtoAdapter.STRING.encodedSizeWithTag(13, this.digg_toast(bonus)) + ProtoAdapter.BOOL.encodedSizeWithTag(14, this.maybe_carp(bonus));
    }

    @Override
    public void encode(ProtoWriter protoWriter, TcBonus bonus) throws IOException {
        if (PatchProxy.proxy(new Object[]{protoWriter, bonus}, this, changeQuickRedirect, false, 29277).isSupported) {
            return;
        }
        // Fields are written in tag order 1 to 14. The nested author and commerce messages go
        // through their own adapters, which size and write them.
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 1, this.bonus_type(bonus));
        BonusAuthor.ADAPTER.encodeWithTag(protoWriter, 2, this.author(bonus));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, this.title(bonus));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, this.subTitle(bonus));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, this.text(bonus));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 6, this.style(bonus));
        BonusCommerce.ADAPTER.encodeWithTag(protoWriter, 7, this.commerce_info(bonus));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 8, this.open_url(bonus));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 9, this.token(bonus));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 10, this.source(bonus));
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 11, this.scene_id(bonus));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 12, this.digg_text(bonus));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 13, this.digg_toast(bonus));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 14, this.maybe_carp(bonus));
    }


    /**
     * Returns the type field boxed as an Integer for the INT32 adapter.
     */
    public Integer bonus_type(TcBonus tcBonus) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tcBonus}, this, changeQuickRedirect, false, 29279);

        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return tcBonus.type;
    }

    /**
     * The accessors from here through token have no proxy check and return the fields as stored,
     * so nulls reach the adapters unchanged.
     */
    public BonusAuthor author(TcBonus tcBonus) {
        return tcBonus.author;
    }

    public String title(TcBonus tcBonus) {
        return tcBonus.title;
    }

    public String subTitle(TcBonus tcBonus) {
        return tcBonus.subtitle;
    }

    public String text(TcBonus tcBonus) {
        return tcBonus.text;
    }

    public String style(TcBonus tcBonus) {
        return tcBonus.style;
    }

    public BonusCommerce commerce_info(TcBonus tcBonus) {
        return tcBonus.commerce;
    }

    public String open_url(TcBonus tcBonus) {
        return tcBonus.openUrl;
    }

    public String token(TcBonus tcBonus) {
        return tcBonus.token;
    }

    /**
     * Source, scene id and maybe_carp are the only field accessors here that check the proxy
     * first.
     */
    public Integer source(TcBonus tcBonus) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tcBonus}, this, changeQuickRedirect, false, 29275);

        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return tcBonus.source;
    }

    public Long scene_id(TcBonus tcBonus) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tcBonus}, this, changeQuickRedirect, false, 29276);

        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        return tcBonus.sceneId;
    }

    /**
     * The two digg accessors return the stored strings directly, like title and text.
     */
    public String digg_text(TcBonus tcBonus) {
        return tcBonus.diggText;
    }

    public String digg_toast(TcBonus tcBonus) {
        return tcBonus.diggToast;
    }

    public Boolean maybe_carp(TcBonus tcBonus) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tcBonus}, this, changeQuickRedirect, false, 29281);

        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return tcBonus.mayBeCarp;
    }

    /**
     * Holds each decoded value in a nullable field so build() can tell a missing tag from a zero,
     * empty or false value.
     */
    public static final class ProtoBuilder {
        /**
         * Separate static hook used only by build()'s proxy call.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public Integer bonus_type;
        public BonusAuthor author;
        public String title;
        public String subTitle;
        public String text;
        public String style;
        public BonusCommerce commerce_info;
        public String open_url;
        public String token;
        public Integer source;
        public Long scene_id;

        public String digg_text;
        public String digg_toast;
        public Boolean maybe_carp;

        public ProtoBuilder() {
        }

        /**
         * Each setter overwrites the stored value and returns the builder; decode calls exactly
         * one setter per matched tag.
         */
        public ProtoBuilder setBonusType(Integer value) {
            this.bonus_type = value;
            return this;
        }

        public ProtoBuilder setAuthor(BonusAuthor value) {
            this.author = value;
            return this;
        }

        public ProtoBuilder setTitle(String value) {
            this.title = value;
            return this;
        }

        public ProtoBuilder setSubTitle(String value) {
            this.subTitle = value;
            return this;
        }

        public ProtoBuilder setText(String value) {
            this.text = value;
            return this;
        }

        public ProtoBuilder setStyle(String value) {
            this.style = value;
            return this;
        }

        public ProtoBuilder setCommerceInfo(BonusCommerce value) {
            this.commerce_info = value;
            return this;
        }

        public ProtoBuilder setOpenUrl(String value) {
            this.open_url = value;
            return this;
        }

        public ProtoBuilder setToken(String value) {
            this.token = value;
            return this;
        }

        public ProtoBuilder setSource(Integer value) {
            this.source = value;
            return this;
        }

        public ProtoBuilder setSceneId(Long value) {
            this.scene_id = value;
            return this;
        }

        public ProtoBuilder setDiggText(String value) {
            this.digg_text = value;
            return this;
        }

        public ProtoBuilder setDiggToast(String value) {
            this.digg_toast = value;
            return this;
        }

        public ProtoBuilder setMaybeCarp(Boolean value) {
            this.maybe_carp = value;
            return this;
        }

        /**
         * Produces a new TcBonus every call, so calling it twice yields two objects that share the
         * same author and commerce references.
         */
        public TcBonus build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29274);

            if (proxy.isSupported) {
                return (TcBonus) proxy.result;
            }
            TcBonus bonusMessage = new TcBonus();

            // Each field is copied only when its tag was decoded. A stream holding only tag 3 with
            // title "Hi" yields title "Hi", and every other field keeps the value new TcBonus()
            // gives it.
            if (this.bonus_type != null) {
                bonusMessage.type = this.bonus_type;
            }

            // The author and commerce objects are assigned by reference, not copied.
            if (this.author != null) {
                bonusMessage.author = this.author;
            }

            if (this.title != null) {
                bonusMessage.title = this.title;
            }

            if (this.subTitle != null) {
                bonusMessage.subtitle = this.subTitle;
            }

            if (this.text != null) {
                bonusMessage.text = this.text;
            }

            if (this.style != null) {
                bonusMessage.style = this.style;
            }

            if (this.commerce_info != null) {
                bonusMessage.commerce = this.commerce_info;
            }

            if (this.open_url != null) {
                bonusMessage.openUrl = this.open_url;
            }

            if (this.token != null) {
                bonusMessage.token = this.token;
            }

            if (this.source != null) {
                bonusMessage.source = this.source;
            }

            if (this.scene_id != null) {
                bonusMessage.sceneId = this.scene_id;
            }

            if (this.digg_text != null) {
                bonusMessage.diggText = this.digg_text;
            }

            if (this.digg_toast != null) {
                bonusMessage.diggToast = this.digg_toast;
            }

            // The last flag follows the same rule: a bonus with no tag 14 keeps TcBonus's own
            // initial mayBeCarp.
            if (this.maybe_carp != null) {
                bonusMessage.mayBeCarp = this.maybe_carp;
            }
            return bonusMessage;
        }
    }
}
