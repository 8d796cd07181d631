/*
 * Converts RelationDynamicLabel objects to and from protobuf wire format with the Wire library,
 * using field tags 1 to 13. encodedSize and encode read each field through the per-field accessor
 * methods, so both walk the same tags in the same order and their byte counts must agree. decode
 * feeds each tagged value into the nested ProtoBuilder, and build then copies only the fields that
 * were present onto a fresh RelationDynamicLabel. Several methods first ask the hotfix PatchProxy
 * whether a replacement is registered and, if so, return its result instead of running their own
 * body.
 */
package com.ss.android.ugc.aweme.feed.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.io.IOException;

/**
 * Has no instance fields, only the static patch hook, so one instance can serve any number of
 * encode and decode calls.
 */
public final class ProtobufRelationDynamicLableStructV2Adapter extends ProtoAdapter<RelationDynamicLabel> {
    /**
     * Hotfix hook passed to each PatchProxy.proxy call in the adapter methods; the nested builder
     * keeps its own separate hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProtobufRelationDynamicLableStructV2Adapter() {
        // LENGTH_DELIMITED means that when this message is nested inside another, its bytes are
        // preceded by a varint length taken from encodedSize.
        super(FieldEncoding.LENGTH_DELIMITED, RelationDynamicLabel.class);
    }

    /**
     * Accessors name each wire field and return the model field it is read from during encoding;
     * the wire names differ from the model's camelCase names, for example
     * label_info_background_img reads labelInfoBackgroundImage.
     */
    public String nickname(RelationDynamicLabel obj) {
        return obj.nickname;
    }

    public String label_info(RelationDynamicLabel obj) {
        return obj.labelInfo;
    }

    /**
     * count, type and show_type go through the patch hook before reading the field, unlike the
     * plain string accessors; a supported patch supplies the value instead of the model field.
     */
    public Integer count(RelationDynamicLabel obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28915);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return obj.count;
    }

    public String user_id(RelationDynamicLabel obj) {
        return obj.userId;
    }

    public Integer type(RelationDynamicLabel obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28911);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return obj.type;
    }

    public Integer show_type(RelationDynamicLabel obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 28914);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return obj.showType;
    }

    public String label_info_color(RelationDynamicLabel obj) {
        return obj.labelInfoColor;
    }

    public String label_info_background_color(RelationDynamicLabel obj) {
        return obj.labelInfoBackgroundColor;
    }

    /**
     * Field 9 is a nested message, sized and written by UrlModel.ADAPTER rather than a scalar
     * adapter.
     */
    public UrlModel label_info_background_img(RelationDynamicLabel obj) {
        return obj.labelInfoBackgroundImage;
    }

    public String schema(RelationDynamicLabel obj) {
        return obj.schema;
    }

    public String label_info_background_img_stretch_position(RelationDynamicLabel obj) {
        return obj.labelInfoBackgroundImgStretchPosition;
    }

    public String label_tag(RelationDynamicLabel obj) {
        return obj.labelTag;
    }

    public String label_type(RelationDynamicLabel obj) {
        return obj.labelType;
    }

    @Override
    public int encodedSize(RelationDynamicLabel value) {
        // If the hook reports isSupported, its result is the size and nothing below runs.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 28912);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Sums the size of each field; Wire counts a null value as zero bytes, so absent fields
        // add nothing. Example: nickname "abc" under tag 1 costs one key byte (1<<3|2 = 10), one
        // length byte and three data bytes, 5 in all, and count 5 under tag 3 costs 2. Tags and
        // adapters here must match encode exactly, or the length prefix written for an enclosing
        // message will disagree with the bytes actually written.
        return ProtoAdapter.STRING.encodedSizeWithTag(1, nickname(value)) + ProtoAdapter.STRING.encodedSizeWithTag(2, label_info(value)) + ProtoAdapter.INT32.encodedSizeWithTag(3, count(value)) + ProtoAdapter.STRING.encodedSizeWithTag(4, user_id(value)) + ProtoAdapter.INT32.encodedSizeWithTag(5, type(value)) + ProtoAdapter.INT32.encodedSizeWithTag(6, show_type(value)) + ProtoAdapter.STRING.encodedSizeWithTag(7, label_info_color(value)) + ProtoAdapter.STRING.encodedSizeWithTag(8, label_info_background_color(value)) + UrlModel.ADAPTER.encodedSizeWithTag(9, label_info_background_img(value)) + ProtoAdapter.STRING.encodedSizeWithTag(10, schema(value)) + ProtoAdapter.STRING.encodedSizeWithTag(11, label_info_background_img_stretch_position(value)) + ProtoAdapter.STRING.encodedSizeWithTag(12, label_tag(value)) + ProtoAdapter.STRING.encodedSizeWithTag(13, label_type(value));
    }

    @Override
    public void encode(ProtoWriter writer, RelationDynamicLabel value) throws IOException {
        // The body runs only when no patch handles the call; a supported patch takes over the
        // whole write.
        if (!PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 28913).isSupported) {
            // Fields are written in tag order 1 to 13; a null accessor result writes nothing for
            // that tag.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, nickname(value));
            ProtoAdapter.STRING.encodeWithTag(writer, 2, label_info(value));
            // INT32 is written as a plain varint, so a negative count takes ten bytes, which
            // encodedSize also counts.
            ProtoAdapter.INT32.encodeWithTag(writer, 3, count(value));
            ProtoAdapter.STRING.encodeWithTag(writer, 4, user_id(value));
            ProtoAdapter.INT32.encodeWithTag(writer, 5, type(value));
            ProtoAdapter.INT32.encodeWithTag(writer, 6, show_type(value));
            ProtoAdapter.STRING.encodeWithTag(writer, 7, label_info_color(value));
            ProtoAdapter.STRING.encodeWithTag(writer, 8, label_info_background_color(value));
            // The nested UrlModel is written under tag 9 with its own length prefix.
            UrlModel.ADAPTER.encodeWithTag(writer, 9, label_info_background_img(value));
            ProtoAdapter.STRING.encodeWithTag(writer, 10, schema(value));
            ProtoAdapter.STRING.encodeWithTag(writer, 11, label_info_background_img_stretch_position(value));
            ProtoAdapter.STRING.encodeWithTag(writer, 12, label_tag(value));
            ProtoAdapter.STRING.encodeWithTag(writer, 13, label_type(value));
        }
    }

    @Override
    public RelationDynamicLabel decode(ProtoReader reader) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 28910);
        if (proxy.isSupported) {
            return (RelationDynamicLabel) proxy.result;
        }
        // Collects fields as they arrive; wire order does not matter, and a tag seen twice
        // overwrites the earlier value through its setter.
        ProtoBuilder builder = new ProtoBuilder();
        // beginMessage returns a token that must be handed back to endMessage once nextTag reports
        // the end.
        long token = reader.beginMessage();
        while (true) {
            int nextTag = reader.nextTag();
            // -1 marks the end of this message's bytes; only then is the builder turned into the
            // result.
            if (nextTag == -1) {
                reader.endMessage(token);
                return builder.build();
            }
            switch (nextTag) {
                case 1:
                    builder.setNickname(ProtoAdapter.STRING.decode(reader));
                    break;
                case 2:
                    builder.setLabelInfo(ProtoAdapter.STRING.decode(reader));
                    break;
                case 3:
                    builder.setCount(ProtoAdapter.INT32.decode(reader));
                    break;
                case 4:
                    builder.setUserId(ProtoAdapter.STRING.decode(reader));
                    break;
                case 5:
                    builder.setType(ProtoAdapter.INT32.decode(reader));
                    break;
                case 6:
                    builder.setShowType(ProtoAdapter.INT32.decode(reader));
                    break;
                case 7:
                    builder.setLabelInfoColor(ProtoAdapter.STRING.decode(reader));
                    break;
                case 8:
                    builder.setLabelInfoBackgroundColor(ProtoAdapter.STRING.decode(reader));
                    break;
                case 9:
                    builder.setLabelInfoBackgroundImg(UrlModel.ADAPTER.decode(reader));
                    break;
                case 10:
                    builder.setSchema(ProtoAdapter.STRING.decode(reader));
                    break;
                case 11:
                    builder.setLabelInfoBackgroundImgStretchPosition(ProtoAdapter.STRING.decode(reader));
                    break;
                case 12:
                    builder.setLabelTag(ProtoAdapter.STRING.decode(reader));
                    break;
                case 13:
                    builder.setLabelType(ProtoAdapter.STRING.decode(reader));
                    break;
                // Unknown tags are skipped rather than rejected, so messages carrying extra fields
                // still decode.
                default:
                    reader.skip();
                    break;
            }
        }
    }

    /**
     * Holds decoded values under the wire field names; each stays null until its tag is read,
     * which lets build tell absent fields from set ones.
     */
    public static final class ProtoBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Integer count;
        public String label_info;
        public String label_info_background_color;
        public UrlModel label_info_background_img;
        public String label_info_background_img_stretch_position;
        public String label_info_color;
        public String label_tag;
        public String label_type;
        public String nickname;
        public String schema;
        public Integer show_type;
        public Integer type;
        public String user_id;

        /**
         * Each setter stores the value and returns this for chaining; decode calls one setter per
         * tag read.
         */
        public ProtoBuilder setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public ProtoBuilder setLabelInfo(String labelInfo) {
            this.label_info = labelInfo;
            return this;
        }

        public ProtoBuilder setCount(Integer count) {
            this.count = count;
            return this;
        }

        public ProtoBuilder setUserId(String userId) {
            this.user_id = userId;
            return this;
        }

        public ProtoBuilder setType(Integer type) {
            this.type = type;
            return this;
        }

        public ProtoBuilder setShowType(Integer showType) {
            this.show_type = showType;
            return this;
        }

        public ProtoBuilder setLabelInfoColor(String labelInfoColor) {
            this.label_info_color = labelInfoColor;
            return this;
        }

        public ProtoBuilder setLabelInfoBackgroundColor(String labelInfoBackgroundColor) {
            this.label_info_background_color = labelInfoBackgroundColor;
            return this;
        }

        public ProtoBuilder setLabelInfoBackgroundImg(UrlModel urlModel) {
            this.label_info_background_img = urlModel;
            return this;
        }

        public ProtoBuilder setSchema(String schema) {
            this.schema = schema;
            return this;
        }

        public ProtoBuilder setLabelInfoBackgroundImgStretchPosition(String stretchPosition) {
            this.label_info_background_img_stretch_position = stretchPosition;
            return this;
        }

        public ProtoBuilder setLabelTag(String labelTag) {
            this.label_tag = labelTag;
            return this;
        }

        public ProtoBuilder setLabelType(String labelType) {
            this.label_type = labelType;
            return this;
        }

        /**
         * Creates a new RelationDynamicLabel and copies over only non-null builder fields, so
         * absent tags leave the model's own defaults in place; for example a message holding only
         * tag 1 yields an object with nickname set and every other field as the constructor left
         * it.
         */
        public RelationDynamicLabel build() {
            // A supported patch returns its own object instead of the one built below.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28909);
            if (proxy.isSupported) {
                return (RelationDynamicLabel) proxy.result;
            }
            RelationDynamicLabel result = new RelationDynamicLabel();
            String nickname = this.nickname;
            if (nickname != null) {
                result.nickname = nickname;
            }
            String labelInfo = this.label_info;
            if (labelInfo != null) {
                result.labelInfo = labelInfo;
            }
            Integer count = this.count;
            if (count != null) {
                result.count = count;
            }
            String userId = this.user_id;
            if (userId != null) {
                result.userId = userId;
            }
            Integer type = this.type;
            if (type != null) {
                result.type = type;
            }
            Integer showType = this.show_type;
            if (showType != null) {
                result.showType = showType;
            }
            String labelInfoColor = this.label_info_color;
            if (labelInfoColor != null) {
                result.labelInfoColor = labelInfoColor;
            }
            String labelInfoBackgroundColor = this.label_info_background_color;
            if (labelInfoBackgroundColor != null) {
                result.labelInfoBackgroundColor = labelInfoBackgroundColor;
            }
            // Builder field label_info_background_img feeds model field labelInfoBackgroundImage.
            UrlModel urlModel = this.label_info_background_img;
            if (urlModel != null) {
                result.labelInfoBackgroundImage = urlModel;
            }
            String schema = this.schema;
            if (schema != null) {
                result.schema = schema;
            }
            String stretchPosition = this.label_info_background_img_stretch_position;
            if (stretchPosition != null) {
                result.labelInfoBackgroundImgStretchPosition = stretchPosition;
            }
            String labelTag = this.label_tag;
            if (labelTag != null) {
                result.labelTag = labelTag;
            }
            String labelType = this.label_type;
            if (labelType != null) {
                result.labelType = labelType;
            }
            return result;
        }
    }
}
