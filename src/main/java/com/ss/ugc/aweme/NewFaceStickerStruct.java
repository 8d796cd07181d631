/*
 * Defines a sticker record that moves through two serialization paths: Gson reads and writes its
 * public fields under the snake_case names in @SerializedName, and Wire encodes it as a protobuf
 * message whose field numbers come from the @WireField tags 1 to 19. An instance is made either
 * with the no-argument constructor and direct field assignment, or through Builder, whose build()
 * hands its values and collected unknown fields to the two-argument constructor. The nested
 * adapter computes sizes, writes fields in tag order and decodes them into a Builder, keeping tags
 * it does not know as unknown fields so a decode and re-encode round trip does not drop them. Any
 * new field has to be added in each of these places: the field, both constructors, newBuilder,
 * equals, hashCode, toString, the three adapter methods and Builder.
 */
package com.ss.ugc.aweme;

import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.share.ShareInfo;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * Message supplies the unknown-field bytes and the cached hashCode slot used below; the two type
 * parameters tie this class to its own Builder so newBuilder and build round-trip.
 */
public final class NewFaceStickerStruct extends Message<NewFaceStickerStruct, NewFaceStickerStruct.Builder> {
    public static final ProtoAdapter<NewFaceStickerStruct> ADAPTER = new ProtoAdapter_NewFaceStickerStruct();
    private static final long serialVersionUID = 0;
    @SerializedName("desc")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public String desc;
    @SerializedName("extra")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 18)
    public String extra;
    @SerializedName("id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public String id;
    @SerializedName("is_favorite")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 11)
    public Boolean isFavorite;
    @SerializedName("name")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public String name;
    @SerializedName("owner_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public String ownerId;
    @SerializedName("owner_nickname")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public String ownerNickname;
    @SerializedName("sec_uid")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 19)
    public String secUid;
    /**
     * Encoded as a protobuf int32 varint, so a negative count takes ten bytes on the wire.
     */
    @SerializedName("user_count")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 7)
    public Integer userCount;
    @SerializedName("vv_count")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 17)
    public Long vvCount;
    @SerializedName("avatar_large")
    @WireField(adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER", tag = 16)
    public UrlModel avatarLarge;
    @SerializedName("avatar_medium")
    @WireField(adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER", tag = 15)
    public UrlModel avatarMedium;
    @SerializedName("avatar_thumb")
    @WireField(adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER", tag = 14)
    public UrlModel avatarThumb;
    @SerializedName("icon_url")
    @WireField(adapter = "com.ss.android.ugc.aweme.base.model.UrlModel#ADAPTER", tag = 4)
    public UrlModel iconUrl;

    /**
     * Repeated field: each element is written as its own tag 3 entry, and element order is kept
     * and counts for equals.
     */
    @SerializedName("children")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 3)
    public List<String> children;
    @SerializedName("commerce_sticker")
    @WireField(adapter = "com.ss.ugc.aweme.CommerceStickerStruct#ADAPTER", tag = 12)
    public CommerceStickerStruct commerceSticker;
    @SerializedName("effect_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 9)
    public String effectId;
    @SerializedName("share_info")
    @WireField(adapter = "com.ss.android.ugc.aweme.base.share.ShareInfo#ADAPTER", tag = 10)
    public ShareInfo shareInfo;
    @SerializedName("tags")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 13)
    public List<String> tags;

    /**
     * This constructor sets the adapter, empty unknown fields and empty children and tags lists.
     * Every other field stays null until something assigns it.
     */
    public NewFaceStickerStruct() {
        super(ADAPTER, ByteString.EMPTY);
        this.children = Internal.newMutableList();
        this.tags = Internal.newMutableList();
    }

    /**
     * Called from Builder.build(); copies each builder value across, mapping snake_case builder
     * names to camelCase fields.
     */
    public NewFaceStickerStruct(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.id = builder.id;
        this.name = builder.name;
        // Takes an unmodifiable copy, so later changes to the builder's list do not reach this
        // message and the message's own list cannot be changed in place.
        this.children = Internal.immutableCopyOf("children", builder.children);
        this.iconUrl = builder.icon_url;
        this.ownerId = builder.owner_id;
        this.ownerNickname = builder.owner_nickname;
        this.userCount = builder.user_count;
        this.desc = builder.desc;
        this.effectId = builder.effect_id;
        this.shareInfo = builder.share_info;
        this.isFavorite = builder.is_favorite;
        this.commerceSticker = builder.commerce_sticker;
        this.tags = Internal.immutableCopyOf("tags", builder.tags);
        this.avatarThumb = builder.avatar_thumb;
        this.avatarMedium = builder.avatar_medium;
        this.avatarLarge = builder.avatar_large;
        this.vvCount = builder.vv_count;
        this.extra = builder.extra;
        this.secUid = builder.sec_uid;
    }

    /**
     * Produces a Builder preloaded with every field and the unknown fields, so build() on an
     * untouched result yields a message equal to this one.
     */
    @Override
    public final Builder newBuilder() {
        Builder builder = new Builder();
        builder.id = this.id;
        builder.name = this.name;
        // Mutable copy, so edits through the builder's list never alter this message's list.
        builder.children = Internal.copyOf("children", this.children);
        builder.icon_url = this.iconUrl;
        builder.owner_id = this.ownerId;
        builder.owner_nickname = this.ownerNickname;
        builder.user_count = this.userCount;
        builder.desc = this.desc;
        builder.effect_id = this.effectId;
        builder.share_info = this.shareInfo;
        builder.is_favorite = this.isFavorite;
        builder.commerce_sticker = this.commerceSticker;
        builder.tags = Internal.copyOf("tags", this.tags);
        builder.avatar_thumb = this.avatarThumb;
        builder.avatar_medium = this.avatarMedium;
        builder.avatar_large = this.avatarLarge;
        builder.vv_count = this.vvCount;
        builder.extra = this.extra;
        builder.sec_uid = this.secUid;
        // Carries unrecognized tags over; without this a message decoded from newer data would
        // lose those bytes on rebuild.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Value equality over all nineteen fields plus the unknown-field bytes.
     */
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NewFaceStickerStruct)) {
            return false;
        }
        NewFaceStickerStruct o = (NewFaceStickerStruct) other;
        // Because unknown fields are compared first, two messages with identical known fields but
        // different unrecognized bytes are unequal; the list fields use List.equals, which is
        // order-sensitive.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.id, o.id) && Internal.equals(this.name, o.name) && this.children.equals(o.children) && Internal.equals(this.iconUrl, o.iconUrl) && Internal.equals(this.ownerId, o.ownerId) && Internal.equals(this.ownerNickname, o.ownerNickname) && Internal.equals(this.userCount, o.userCount) && Internal.equals(this.desc, o.desc) && Internal.equals(this.effectId, o.effectId) && Internal.equals(this.shareInfo, o.shareInfo) && Internal.equals(this.isFavorite, o.isFavorite) && Internal.equals(this.commerceSticker, o.commerceSticker) && this.tags.equals(o.tags) && Internal.equals(this.avatarThumb, o.avatarThumb) && Internal.equals(this.avatarMedium, o.avatarMedium) && Internal.equals(this.avatarLarge, o.avatarLarge) && Internal.equals(this.vvCount, o.vvCount) && Internal.equals(this.extra, o.extra) && Internal.equals(this.secUid, o.secUid);
    }

    /**
     * Computes a 37-multiplier hash over the unknown fields and then each field in tag order, and
     * caches it in the inherited hashCode slot.
     */
    @Override
    public final int hashCode() {
        // Zero means not yet computed; a hash that really works out to zero is simply recomputed
        // on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Worked example: suppose the unknown fields hash to 1 and only id is set, hashing to 2;
        // after id the result is 1*37+2 = 39, after name it is 39*37+0 = 1443, and each later
        // empty field again multiplies by 37.
        result = unknownFields().hashCode();
        result = result * 37 + (this.id != null ? this.id.hashCode() : 0);
        result = result * 37 + (this.name != null ? this.name.hashCode() : 0);
        result = result * 37 + this.children.hashCode();
        result = result * 37 + (this.iconUrl != null ? this.iconUrl.hashCode() : 0);
        result = result * 37 + (this.ownerId != null ? this.ownerId.hashCode() : 0);
        result = result * 37 + (this.ownerNickname != null ? this.ownerNickname.hashCode() : 0);
        result = result * 37 + (this.userCount != null ? this.userCount.hashCode() : 0);
        result = result * 37 + (this.desc != null ? this.desc.hashCode() : 0);
        result = result * 37 + (this.effectId != null ? this.effectId.hashCode() : 0);
        result = result * 37 + (this.shareInfo != null ? this.shareInfo.hashCode() : 0);
        result = result * 37 + (this.isFavorite != null ? this.isFavorite.hashCode() : 0);
        result = result * 37 + (this.commerceSticker != null ? this.commerceSticker.hashCode() : 0);
        result = result * 37 + this.tags.hashCode();
        result = result * 37 + (this.avatarThumb != null ? this.avatarThumb.hashCode() : 0);
        result = result * 37 + (this.avatarMedium != null ? this.avatarMedium.hashCode() : 0);
        result = result * 37 + (this.avatarLarge != null ? this.avatarLarge.hashCode() : 0);
        result = result * 37 + (this.vvCount != null ? this.vvCount.hashCode() : 0);
        result = result * 37 + (this.extra != null ? this.extra.hashCode() : 0);
        result = result * 37 + (this.secUid != null ? this.secUid.hashCode() : 0);
        // Once stored, later calls return this value without reading the fields again.
        this.hashCode = result;
        return result;
    }

    /**
     * Lists only fields that are non-null, or non-empty for the two lists, each prefixed with ",
     * ".
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.id != null) {
            sb.append(", id=");
            sb.append(this.id);
        }
        if (this.name != null) {
            sb.append(", name=");
            sb.append(this.name);
        }
        // The lists are tested for emptiness rather than null because both constructors give them
        // a list.
        if (!this.children.isEmpty()) {
            sb.append(", children=");
            sb.append(this.children);
        }
        if (this.iconUrl != null) {
            sb.append(", icon_url=");
            sb.append(this.iconUrl);
        }
        if (this.ownerId != null) {
            sb.append(", owner_id=");
            sb.append(this.ownerId);
        }
        if (this.ownerNickname != null) {
            sb.append(", owner_nickname=");
            sb.append(this.ownerNickname);
        }
        if (this.userCount != null) {
            sb.append(", user_count=");
            sb.append(this.userCount);
        }
        if (this.desc != null) {
            sb.append(", desc=");
            sb.append(this.desc);
        }
        if (this.effectId != null) {
            sb.append(", effect_id=");
            sb.append(this.effectId);
        }
        if (this.shareInfo != null) {
            sb.append(", share_info=");
            sb.append(this.shareInfo);
        }
        if (this.isFavorite != null) {
            sb.append(", is_favorite=");
            sb.append(this.isFavorite);
        }
        if (this.commerceSticker != null) {
            sb.append(", commerce_sticker=");
            sb.append(this.commerceSticker);
        }
        if (!this.tags.isEmpty()) {
            sb.append(", tags=");
            sb.append(this.tags);
        }
        if (this.avatarThumb != null) {
            sb.append(", avatar_thumb=");
            sb.append(this.avatarThumb);
        }
        if (this.avatarMedium != null) {
            sb.append(", avatar_medium=");
            sb.append(this.avatarMedium);
        }
        if (this.avatarLarge != null) {
            sb.append(", avatar_large=");
            sb.append(this.avatarLarge);
        }
        if (this.vvCount != null) {
            sb.append(", vv_count=");
            sb.append(this.vvCount);
        }
        if (this.extra != null) {
            sb.append(", extra=");
            sb.append(this.extra);
        }
        if (this.secUid != null) {
            sb.append(", sec_uid=");
            sb.append(this.secUid);
        }
        // Swaps the leading ", " of the first printed field for the type name: with only id = "a"
        // set, ", id=a" becomes "NewFaceStickerStruct{id=a}". With nothing set the buffer is
        // empty, and replace clamps the end index to the length, giving "NewFaceStickerStruct{}".
        StringBuilder replace = sb.replace(0, 2, "NewFaceStickerStruct{");
        replace.append('}');
        return replace.toString();
    }

    /**
     * Protobuf codec for this message; each method handles the nineteen fields in the same tag
     * order.
     */
    private static final class ProtoAdapter_NewFaceStickerStruct extends ProtoAdapter<NewFaceStickerStruct> {
        public ProtoAdapter_NewFaceStickerStruct() {
            // Length-delimited because an embedded message of this type is written as a byte run
            // with a length prefix.
            super(FieldEncoding.LENGTH_DELIMITED, NewFaceStickerStruct.class);
        }

        /**
         * Sum of each field's tag-plus-value size; a null field, or an empty repeated list, adds
         * nothing, and the raw unknown-field bytes are added at their exact length.
         */
        @Override
        public final int encodedSize(NewFaceStickerStruct value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.children) + UrlModel.ADAPTER.encodedSizeWithTag(4, value.iconUrl) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.ownerId) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.ownerNickname) + ProtoAdapter.INT32.encodedSizeWithTag(7, value.userCount) + ProtoAdapter.STRING.encodedSizeWithTag(8, value.desc) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.effectId) + ShareInfo.ADAPTER.encodedSizeWithTag(10, value.shareInfo) + ProtoAdapter.BOOL.encodedSizeWithTag(11, value.isFavorite) + CommerceStickerStruct.ADAPTER.encodedSizeWithTag(12, value.commerceSticker) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(13, value.tags) + UrlModel.ADAPTER.encodedSizeWithTag(14, value.avatarThumb) + UrlModel.ADAPTER.encodedSizeWithTag(15, value.avatarMedium) + UrlModel.ADAPTER.encodedSizeWithTag(16, value.avatarLarge) + ProtoAdapter.INT64.encodedSizeWithTag(17, value.vvCount) + ProtoAdapter.STRING.encodedSizeWithTag(18, value.extra) + ProtoAdapter.STRING.encodedSizeWithTag(19, value.secUid) + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order and skips nulls; must stay consistent with
         * encodedSize, since the byte count it reports is the length prefix an enclosing message
         * writes.
         */
        @Override
        public final void encode(ProtoWriter writer, NewFaceStickerStruct value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
            // A repeated string is written as one tag 3 record per element, not as a packed block.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.children);
            UrlModel.ADAPTER.encodeWithTag(writer, 4, value.iconUrl);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.ownerId);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ownerNickname);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.userCount);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.desc);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.effectId);
            ShareInfo.ADAPTER.encodeWithTag(writer, 10, value.shareInfo);
            ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.isFavorite);
            CommerceStickerStruct.ADAPTER.encodeWithTag(writer, 12, value.commerceSticker);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 13, value.tags);
            UrlModel.ADAPTER.encodeWithTag(writer, 14, value.avatarThumb);
            UrlModel.ADAPTER.encodeWithTag(writer, 15, value.avatarMedium);
            UrlModel.ADAPTER.encodeWithTag(writer, 16, value.avatarLarge);
            ProtoAdapter.INT64.encodeWithTag(writer, 17, value.vvCount);
            ProtoAdapter.STRING.encodeWithTag(writer, 18, value.extra);
            ProtoAdapter.STRING.encodeWithTag(writer, 19, value.secUid);
            // Unknown fields go out last, verbatim, so tags this code does not model survive a
            // round trip.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tag-value pairs until the message ends, feeding each into a Builder.
         */
        @Override
        public final NewFaceStickerStruct decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message's bytes end; endMessage later checks the reader
            // against it.
            long token = reader.beginMessage();
            while (true) {
                // Returns -1 once the message's bytes are used up, which is the only way out of
                // the loop.
                int nextTag = reader.nextTag();
                switch (nextTag) {
                    case 1:
                        // For a singular field a repeated tag simply overwrites the earlier value,
                        // so the last occurrence wins.
                        builder.id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Repeated tags append, so children keeps wire order, for example tag 3
                        // "x" then tag 3 "y" gives ["x", "y"].
                        builder.children.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.icon_url(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.owner_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.owner_nickname(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.user_count(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.desc(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.effect_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.share_info(ShareInfo.ADAPTER.decode(reader));
                        break;
                    case 11:
                        builder.is_favorite(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 12:
                        builder.commerce_sticker(CommerceStickerStruct.ADAPTER.decode(reader));
                        break;
                    case 13:
                        builder.tags.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 14:
                        builder.avatar_thumb(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 15:
                        builder.avatar_medium(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 16:
                        builder.avatar_large(UrlModel.ADAPTER.decode(reader));
                        break;
                    case 17:
                        builder.vv_count(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 18:
                        builder.extra(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 19:
                        builder.sec_uid(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Closes the message scope before building; build() makes the lists
                    // unmodifiable copies.
                    case -1:
                        reader.endMessage(token);
                        return builder.build();
                    // An unrecognized tag is read with the raw adapter for its wire type and
                    // stored with that tag, so encode writes it back unchanged.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
        }
    }

    /**
     * Mutable staging area used both by callers and by decode; fields are public and the setters
     * return this for chaining.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<NewFaceStickerStruct, Builder> {
        public UrlModel avatar_large;
        public UrlModel avatar_medium;
        public UrlModel avatar_thumb;
        /**
         * Starts as an empty mutable list so decode can add to it directly without a setter call.
         */
        public List<String> children = Internal.newMutableList();
        public CommerceStickerStruct commerce_sticker;
        public String desc;
        public String effect_id;
        public String extra;
        public UrlModel icon_url;
        public String id;
        public Boolean is_favorite;
        public String name;
        public String owner_id;
        public String owner_nickname;
        public String sec_uid;
        public ShareInfo share_info;
        public List<String> tags = Internal.newMutableList();
        public Integer user_count;
        public Long vv_count;

        public final Builder id(String id2) {
            this.id = id2;
            return this;
        }

        public final Builder name(String name2) {
            this.name = name2;
            return this;
        }

        /**
         * Replaces the whole list rather than merging; the given list is kept by reference until
         * build() copies it.
         */
        public final Builder children(List<String> children2) {
            // Throws if any element is null, since a null string cannot be encoded as a repeated
            // element.
            Internal.checkElementsNotNull(children2);
            this.children = children2;
            return this;
        }

        public final Builder icon_url(UrlModel icon_url2) {
            this.icon_url = icon_url2;
            return this;
        }

        public final Builder owner_id(String owner_id2) {
            this.owner_id = owner_id2;
            return this;
        }

        public final Builder owner_nickname(String owner_nickname2) {
            this.owner_nickname = owner_nickname2;
            return this;
        }

        public final Builder user_count(Integer user_count2) {
            this.user_count = user_count2;
            return this;
        }

        public final Builder desc(String desc2) {
            this.desc = desc2;
            return this;
        }

        public final Builder effect_id(String effect_id2) {
            this.effect_id = effect_id2;
            return this;
        }

        public final Builder share_info(ShareInfo share_info2) {
            this.share_info = share_info2;
            return this;
        }

        public final Builder is_favorite(Boolean is_favorite2) {
            this.is_favorite = is_favorite2;
            return this;
        }

        public final Builder commerce_sticker(CommerceStickerStruct commerce_sticker2) {
            this.commerce_sticker = commerce_sticker2;
            return this;
        }

        /**
         * Same replace-and-check rule as children, applied to tags.
         */
        public final Builder tags(List<String> tags2) {
            Internal.checkElementsNotNull(tags2);
            this.tags = tags2;
            return this;
        }

        public final Builder avatar_thumb(UrlModel avatar_thumb2) {
            this.avatar_thumb = avatar_thumb2;
            return this;
        }

        public final Builder avatar_medium(UrlModel avatar_medium2) {
            this.avatar_medium = avatar_medium2;
            return this;
        }

        public final Builder avatar_large(UrlModel avatar_large2) {
            this.avatar_large = avatar_large2;
            return this;
        }

        public final Builder vv_count(Long vv_count2) {
            this.vv_count = vv_count2;
            return this;
        }

        public final Builder extra(String extra2) {
            this.extra = extra2;
            return this;
        }

        public final Builder sec_uid(String sec_uid2) {
            this.sec_uid = sec_uid2;
            return this;
        }

        /**
         * Collects the unknown fields gathered by addUnknownField or addUnknownFields and passes
         * them with this builder to the message constructor.
         */
        @Override
        public final NewFaceStickerStruct build() {
            return new NewFaceStickerStruct(this, super.buildUnknownFields());
        }
    }
}
