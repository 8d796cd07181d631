/*
 * Serializes AvatarDecoration objects to and from protobuf with Wire, mapping fifteen fields
 * numbered 1 to 15. These are an int64 id, int32 position and button types, a boolean first-post
 * flag, a nested UrlModel at field 3 handled by UrlModel.ADAPTER, and strings for the rest.
 * encodedSize and encode read every field through the per-field accessors, so both see the same
 * values. decode fills the nested ProtoBuilder tag by tag, and build turns it into a new
 * AvatarDecoration. The id, position_type and is_first_post accessors, the three adapter overrides
 * and build each consult PatchProxy first and return its result when it reports support.
 */
package com.ss.android.ugc.aweme.profile.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.IOException;

public final class ProtobufAvatarDecorationStructV2Adapter extends ProtoAdapter<AvatarDecoration> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declares the message as length-delimited, so when an AvatarDecoration is nested in another
     * message its bytes are preceded by their length.
     */
    public ProtobufAvatarDecorationStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, AvatarDecoration.class);
    }

    /**
     * Unlike most accessors here, this one can be redirected by PatchProxy, so the value that both
     * encodedSize and encode use may come from the patch result rather than the object. The same
     * holds for position_type and is_first_post.
     */
    public Long id(AvatarDecoration value) {
        // A hotfix patch may take over this method
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33878);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return value.id;
    }

    public String name(AvatarDecoration value) {
        return value.name;
    }

    /**
     * Returns the nested UrlModel, which encode writes as an embedded message at field 3 rather
     * than as a scalar.
     */
    public UrlModel source_url(AvatarDecoration value) {
        return value.sourceUrl;
    }

    public Integer position_type(AvatarDecoration value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33879);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return value.positionType;
    }

    public String dynamic_source_url(AvatarDecoration value) {
        return value.dynamicSourceUrl;
    }

    public String dynamic_source_url_profile(AvatarDecoration value) {
        return value.dynamicSourceUrlProfile;
    }

    public String web_url(AvatarDecoration value) {
        return value.webUrl;
    }

    public Boolean is_first_post(AvatarDecoration value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33877);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return value.isFirstPost;
    }

    public String config_id(AvatarDecoration value) {
        return value.configId;
    }

    public String dynamic_source_url_feed(AvatarDecoration value) {
        return value.dynamicSourceUrlFeed;
    }

    /**
     * btn_type has no PatchProxy check, so it returns the stored value directly.
     */
    public Integer btn_type(AvatarDecoration value) {
        return value.btnType;
    }

    public String btn_text(AvatarDecoration value) {
        return value.btnText;
    }

    public String atmosphere(AvatarDecoration value) {
        return value.atmosphere;
    }

    public String open_url(AvatarDecoration value) {
        return value.openUrl;
    }

    public String prepage_url(AvatarDecoration value) {
        return value.prepageUrl;
    }

    @Override // com.squareup.wire.ProtoAdapter
    public int encodedSize(AvatarDecoration value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 33874);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Adds the tagged size of each of the fifteen fields, which must equal the byte count
        // encode produces, so any field added, renumbered or retyped here needs the same change in
        // encode and decode. Wire counts a null value as zero bytes, so fields left unset do not
        // contribute. For example, an object with only name set to "abc" comes to one tag byte,
        // one length byte and three content bytes, five in all.
        return ProtoAdapter.INT64.encodedSizeWithTag(1, id(value)) + ProtoAdapter.STRING.encodedSizeWithTag(2, name(value)) + UrlModel.ADAPTER.encodedSizeWithTag(3, source_url(value)) + ProtoAdapter.INT32.encodedSizeWithTag(4, position_type(value)) + ProtoAdapter.STRING.encodedSizeWithTag(5, dynamic_source_url(value)) + ProtoAdapter.STRING.encodedSizeWithTag(6, dynamic_source_url_profile(value)) + ProtoAdapter.STRING.encodedSizeWithTag(7, web_url(value)) + ProtoAdapter.BOOL.encodedSizeWithTag(8, is_first_post(value)) + ProtoAdapter.STRING.encodedSizeWithTag(9, config_id(value)) + ProtoAdapter.STRING.encodedSizeWithTag(10, dynamic_source_url_feed(value)) + ProtoAdapter.INT32.encodedSizeWithTag(11, btn_type(value)) + ProtoAdapter.STRING.encodedSizeWithTag(12, btn_text(value)) + ProtoAdapter.STRING.encodedSizeWithTag(13, atmosphere(value)) + ProtoAdapter.STRING.encodedSizeWithTag(14, open_url(value)) + ProtoAdapter.STRING.encodedSizeWithTag(15, prepage_url(value));
    }

    @Override // com.squareup.wire.ProtoAdapter
    public void encode(ProtoWriter writer, AvatarDecoration value) throws IOException {
        if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 33875).isSupported) {
            return;
        }
        // Fields are written in ascending tag order, and Wire's encodeWithTag writes nothing for a
        // null, so the output holds only present fields.
        ProtoAdapter.INT64.encodeWithTag(writer, 1, id(value));
        ProtoAdapter.STRING.encodeWithTag(writer, 2, name(value));
        UrlModel.ADAPTER.encodeWithTag(writer, 3, source_url(value));
        ProtoAdapter.INT32.encodeWithTag(writer, 4, position_type(value));
        ProtoAdapter.STRING.encodeWithTag(writer, 5, dynamic_source_url(value));
        ProtoAdapter.STRING.encodeWithTag(writer, 6, dynamic_source_url_profile(value));
        ProtoAdapter.STRING.encodeWithTag(writer, 7, web_url(value));
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, is_first_post(value));
        ProtoAdapter.STRING.encodeWithTag(writer, 9, config_id(value));
        ProtoAdapter.STRING.encodeWithTag(writer, 10, dynamic_source_url_feed(value));
        ProtoAdapter.INT32.encodeWithTag(writer, 11, btn_type(value));
        ProtoAdapter.STRING.encodeWithTag(writer, 12, btn_text(value));
        ProtoAdapter.STRING.encodeWithTag(writer, 13, atmosphere(value));
        ProtoAdapter.STRING.encodeWithTag(writer, 14, open_url(value));
        // Field 15 is the highest number used; its tag with wire type 2 is 15×8+2 = 122, which
        // still fits in a single varint byte.
        ProtoAdapter.STRING.encodeWithTag(writer, 15, prepage_url(value));
    }

    @Override // com.squareup.wire.ProtoAdapter
    public AvatarDecoration decode(ProtoReader reader) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 33876);
        if (result.isSupported) {
            return (AvatarDecoration) result.result;
        }
        ProtoBuilder builder = new ProtoBuilder();
        // The token from beginMessage must be passed to endMessage once the message ends, and the
        // only exit from the loop below does that before building.
        long token = reader.beginMessage();
        while (true) {
            int tag = reader.nextTag();
            switch (tag) {
                // -1 marks the end of the message
                case -1:
                    reader.endMessage(token);
                    return builder.build();
                // Each known tag is decoded with the adapter matching the type encode uses and
                // stored through a builder setter, so if a tag appears twice the later value wins.
                // For example, tags 2, 1, 99 and then the end set name and id, skip field 99, and
                // return an object with those two fields filled.
                case 1:
                    builder.setId(ProtoAdapter.INT64.decode(reader));
                    break;
                case 2:
                    builder.setName(ProtoAdapter.STRING.decode(reader));
                    break;
                // Field 3 is decoded by the nested UrlModel adapter, which reads that field's
                // length-delimited bytes as its own message.
                case 3:
                    builder.setSourceUrl(UrlModel.ADAPTER.decode(reader));
                    break;
                case 4:
                    builder.setPositionType(ProtoAdapter.INT32.decode(reader));
                    break;
                case 5:
                    builder.setDynamicSourceUrl(ProtoAdapter.STRING.decode(reader));
                    break;
                case 6:
                    builder.setDynamicSourceUrlProfile(ProtoAdapter.STRING.decode(reader));
                    break;
                case 7:
                    builder.setWebUrl(ProtoAdapter.STRING.decode(reader));
                    break;
                case 8:
                    builder.setIsFirstPost(ProtoAdapter.BOOL.decode(reader));
                    break;
                case 9:
                    builder.setConfigId(ProtoAdapter.STRING.decode(reader));
                    break;
                case 10:
                    builder.setDynamicSourceUrlFeed(ProtoAdapter.STRING.decode(reader));
                    break;
                case 11:
                    builder.setBtnType(ProtoAdapter.INT32.decode(reader));
                    break;
                case 12:
                    builder.setBtnText(ProtoAdapter.STRING.decode(reader));
                    break;
                case 13:
                    builder.setAtmosphere(ProtoAdapter.STRING.decode(reader));
                    break;
                case 14:
                    builder.setOpenUrl(ProtoAdapter.STRING.decode(reader));
                    break;
                case 15:
                    builder.setPrepageUrl(ProtoAdapter.STRING.decode(reader));
                    break;
                // Unknown field numbers are skipped rather than rejected, so input with extra
                // fields still decodes. Their content is dropped and is not written back by
                // encode.
                default:
                    reader.skip();
                    break;
            }
        }
    }

    /**
     * Mutable holder for values seen during decode. Every field starts null and stays null unless
     * its tag was read, which is how build tells present fields from absent ones.
     */
    public static final class ProtoBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String atmosphere;
        public String btn_text;
        public Integer btn_type;
        public String config_id;
        public String dynamic_source_url;
        public String dynamic_source_url_feed;
        public String dynamic_source_url_profile;
        public Long id;
        public Boolean is_first_post;
        public String name;
        public String open_url;
        public Integer position_type;
        public String prepage_url;
        public UrlModel source_url;
        public String web_url;

        /**
         * Each setter stores its argument and returns this so calls can be chained; a null
         * argument clears the field.
         */
        public ProtoBuilder setId(Long param) {
            this.id = param;
            return this;
        }

        public ProtoBuilder setName(String param) {
            this.name = param;
            return this;
        }

        public ProtoBuilder setSourceUrl(UrlModel param) {
            this.source_url = param;
            return this;
        }

        public ProtoBuilder setPositionType(Integer param) {
            this.position_type = param;
            return this;
        }

        public ProtoBuilder setDynamicSourceUrl(String param) {
            this.dynamic_source_url = param;
            return this;
        }

        public ProtoBuilder setDynamicSourceUrlProfile(String param) {
            this.dynamic_source_url_profile = param;
            return this;
        }

        public ProtoBuilder setWebUrl(String param) {
            this.web_url = param;
            return this;
        }

        public ProtoBuilder setIsFirstPost(Boolean param) {
            this.is_first_post = param;
            return this;
        }

        public ProtoBuilder setConfigId(String param) {
            this.config_id = param;
            return this;
        }

        public ProtoBuilder setDynamicSourceUrlFeed(String param) {
            this.dynamic_source_url_feed = param;
            return this;
        }

        public ProtoBuilder setBtnType(Integer param) {
            this.btn_type = param;
            return this;
        }

        public ProtoBuilder setBtnText(String param) {
            this.btn_text = param;
            return this;
        }

        public ProtoBuilder setAtmosphere(String param) {
            this.atmosphere = param;
            return this;
        }

        public ProtoBuilder setOpenUrl(String param) {
            this.open_url = param;
            return this;
        }

        public ProtoBuilder setPrepageUrl(String param) {
            this.prepage_url = param;
            return this;
        }

        public AvatarDecoration build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33873);
            if (result.isSupported) {
                return (AvatarDecoration) result.result;
            }
            // Copies only non-null holder values onto a new AvatarDecoration, so a field missing
            // from the message keeps whatever the AvatarDecoration constructor gave it instead of
            // being overwritten with null.
            AvatarDecoration avatarDecoration = new AvatarDecoration();
            if (this.id != null) {
                avatarDecoration.id = this.id;
            }
            if (this.name != null) {
                avatarDecoration.name = this.name;
            }
            if (this.source_url != null) {
                avatarDecoration.sourceUrl = this.source_url;
            }
            if (this.position_type != null) {
                avatarDecoration.positionType = this.position_type;
            }
            if (this.dynamic_source_url != null) {
                avatarDecoration.dynamicSourceUrl = this.dynamic_source_url;
            }
            if (this.dynamic_source_url_profile != null) {
                avatarDecoration.dynamicSourceUrlProfile = this.dynamic_source_url_profile;
            }
            if (this.web_url != null) {
                avatarDecoration.webUrl = this.web_url;
            }
            // A decoded false is non-null and is copied, so only an absent field 8 leaves the
            // constructor's value in place.
            if (this.is_first_post != null) {
                avatarDecoration.isFirstPost = this.is_first_post;
            }
            if (this.config_id != null) {
                avatarDecoration.configId = this.config_id;
            }
            if (this.dynamic_source_url_feed != null) {
                avatarDecoration.dynamicSourceUrlFeed = this.dynamic_source_url_feed;
            }
            if (this.btn_type != null) {
                avatarDecoration.btnType = this.btn_type;
            }
            if (this.btn_text != null) {
                avatarDecoration.btnText = this.btn_text;
            }
            if (this.atmosphere != null) {
                avatarDecoration.atmosphere = this.atmosphere;
            }
            if (this.open_url != null) {
                avatarDecoration.openUrl = this.open_url;
            }
            if (this.prepage_url != null) {
                avatarDecoration.prepageUrl = this.prepage_url;
            }
            return avatarDecoration;
        }
    }
}
