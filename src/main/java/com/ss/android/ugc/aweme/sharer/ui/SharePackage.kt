/*
 * Carries the content of one share action (item type, identifier, title, description, three link
 * fields, an extras Bundle and two location strings) and moves it between components as a
 * Parcelable. A Builder supplies the values, and the constructor copies them, turning nulls into
 * empty strings. CREATOR rebuilds an instance by having a fresh Builder read the Parcel in the
 * same field order that writeToParcel writes it. The open selectContent and intercept hooks let
 * share channels fetch a payload or claim the action, and their base versions return a link
 * payload or decline. Each method that calls PatchProxy asks it first and, when it reports the
 * call supported, returns its result instead of running the body.
 */
package com.ss.android.ugc.aweme.sharer.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.ugc.aweme.sharer.LinkShareData
import com.ss.android.ugc.aweme.sharer.ShareIconBinder
import com.ss.android.ugc.aweme.sharer.Sharer
import com.ss.android.ugc.aweme.sharer.panelv2.base.DefaultChannel

open class SharePackage(val builder: Builder) : Parcelable {
    val itemType: String
    val identifier: String
    val title: String
    val description: String
    val url: String
    val urlV2: String
    val urlV2Version: String
    /**
     * Filled by copying the builder's entries in init, so adding or removing keys in the builder's
     * Bundle afterwards does not change this one; keys are the KEY_ constants in the companion.
     */
    val extras: Bundle = Bundle()
    val isFeedLiveShare: Boolean
    /**
     * Both start empty and are written through setLocal and setDistanceKm even from init, so an
     * overriding or patched setter decides what is stored.
     */
    private var isLocal = ""
    private var distanceKm = ""

    init {
        // Throws a NullPointerException when the builder has no itemType, for example a Parcel
        // whose first string was null; every other string falls back to empty.
        itemType = builder.itemType!!
        identifier = builder.identifier ?: ""
        title = builder.title ?: ""
        description = builder.description ?: ""
        url = builder.url ?: ""
        urlV2 = builder.urlV2 ?: ""
        urlV2Version = builder.urlV2Version ?: ""
        extras.putAll(builder.extras)
        isFeedLiveShare = builder.feedLiveShare
        // Builder defaults these two to empty, but readFromParcel can leave them null, hence the
        // fallback.
        setLocal(builder.local ?: "")
        setDistanceKm(builder.distanceKm ?: "")
    }

    open fun isLocal(): String {
        return isLocal
    }

    open fun setLocal(isLocal: String) {
        // When PatchProxy reports the call supported, the stored value is left unchanged.
        if (PatchProxy.proxy(arrayOf(isLocal), this, changeQuickRedirect, false, 36044).isSupported) return
        this.isLocal = isLocal
    }

    open fun getDistanceKm(): String {
        return distanceKm
    }

    open fun setDistanceKm(distanceKm: String) {
        if (PatchProxy.proxy(arrayOf(distanceKm), this, changeQuickRedirect, false, 36042).isSupported) return
        this.distanceKm = distanceKm
    }

    /**
     * The default payload is a LinkShareData built from url, urlV2 and urlV2Version; subclasses
     * override this to hand channels other content.
     */
    open fun selectContent(channel: ShareIconBinder): Sharer? {
        val result = PatchProxy.proxy(arrayOf(channel), this, changeQuickRedirect, false, 36040)
        if (result.isSupported) {
            return result.result as Sharer
        }
        return LinkShareData(url, urlV2, urlV2Version)
    }

    /**
     * The base version returns false for every channel unless PatchProxy supplies a result.
     */
    open fun intercept(channel: ShareIconBinder, context: Context): Boolean {
        val result = PatchProxy.proxy(arrayOf(channel, context), this, changeQuickRedirect, false, 36043)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return false
    }

    /**
     * Not open, so subclasses steer it only through the ShareIconBinder overload it delegates to.
     */
    fun intercept(channel: DefaultChannel, context: Context): Boolean {
        val result = PatchProxy.proxy(arrayOf(channel, context), this, changeQuickRedirect, false, 36046)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // A channel with an old action yields false; one wrapping an old channel defers to the
        // overload above, which returns false in a base package; a channel with neither yields
        // true, e.g. oldAction null and oldChannel null gives true.
        if (channel.getOldAction() != null) {
            return false
        }
        val oldChannel = channel.getOldChannel()
        if (oldChannel != null) {
            return intercept(oldChannel, context)
        }
        return true
    }

    /**
     * Same pattern for sheet actions: the base version returns false.
     */
    open fun interceptSheetAction(action: SheetAction, context: Context): Boolean {
        val result = PatchProxy.proxy(arrayOf(action, context), this, changeQuickRedirect, false, 36041)
        if (result.isSupported) {
            return result.result as Boolean
        }
        return false
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the wire format: readFromParcel reads the same eleven values in the same
     * order, so adding, removing or reordering a field must change both. A null dest writes
     * nothing.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        if (PatchProxy.proxy(arrayOf(dest, Integer.valueOf(flags)), this, changeQuickRedirect, false, 36045).isSupported) {
            return
        }
        if (dest != null) {
            dest.writeString(this.itemType)
            dest.writeString(this.identifier)
            dest.writeString(this.title)
            dest.writeString(this.description)
            dest.writeString(this.url)
            dest.writeString(this.urlV2)
            dest.writeString(this.urlV2Version)
            dest.writeBundle(this.extras)
            // Encoded as 1 or 0; the reader treats only 1 as true.
            dest.writeInt(if (this.isFeedLiveShare) 1 else 0)
            // Written through the getters, so an overriding getter's value is what gets parcelled.
            dest.writeString(isLocal())
            dest.writeString(getDistanceKm())
        }
    }

    // Holds the values a SharePackage is created from; filled when reading a Parcel.
    open class Builder {
        /**
         * Private setters mean these properties change only inside Builder, through
         * readFromParcel; extras is the one value callers can add to directly.
         */
        var feedLiveShare = false
            private set
        val extras: Bundle = Bundle()
        var identifier: String? = null
            private set
        var itemType: String? = null
            private set
        var description: String? = null
            private set
        var url: String? = null
            private set
        var urlV2: String? = null
            private set
        var urlV2Version: String? = null
            private set
        var title: String? = null
            private set
        /**
         * These two start as empty strings, unlike the other strings, but a Parcel can overwrite
         * them with null.
         */
        var local: String? = ""
            private set
        var distanceKm: String? = ""
            private set

        /**
         * Fills this builder in place and returns it, so the call can be passed straight to the
         * SharePackage constructor, as CREATOR does.
         */
        open fun readFromParcel(source: Parcel): Builder {
            val result = PatchProxy.proxy(arrayOf(source), this, changeQuickRedirect, false, 36035)
            if (result.isSupported) {
                return result.result as Builder
            }
            this.itemType = source.readString()
            this.identifier = source.readString()
            this.title = source.readString()
            this.description = source.readString()
            this.url = source.readString()
            this.urlV2 = source.readString()
            this.urlV2Version = source.readString()
            // Unmarshals with the class loader of this builder's runtime class; entries merge into
            // the existing Bundle, so keys already present stay unless the Parcel overwrites them.
            this.extras.putAll(source.readBundle(javaClass.classLoader))
            // Any stored value other than 1 reads as false.
            this.feedLiveShare = source.readInt() == 1
            this.local = source.readString()
            this.distanceKm = source.readString()
            return this
        }

        companion object {
            /**
             * Handle that Builder's methods pass to PatchProxy.
             */
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharePackage> = object : Parcelable.Creator<SharePackage> {
            // Always yields a base SharePackage, whatever subclass wrote the Parcel.
            override fun createFromParcel(parcel: Parcel): SharePackage {
                val result = PatchProxy.proxy(arrayOf(parcel), this, changeQuickRedirect, false, 36039)
                if (result.isSupported) {
                    return result.result as SharePackage
                }
                return SharePackage(Builder().readFromParcel(parcel))
            }

            // Slots start null and are filled by the Parcel machinery.
            override fun newArray(size: Int): Array<SharePackage?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Handle passed to PatchProxy by SharePackage's methods and by CREATOR.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Keys for entries in extras.
         */
        const val KEY_ADD_UTM_PARAMS = "add_utm_params"
        const val KEY_AVATAR_LIST = "avatar_list"
        const val KEY_AWEME_COVER_LIST = "aweme_cover_list"
        const val KEY_AWEME_ID_LIST = "aweme_id_list"
        const val KEY_DESC = "desc"
        /**
         * Same string as KEY_FLS_ENTER_FROM, so both name one extras entry; the anchor_id and
         * room_id pairs below share entries the same way.
         */
        const val KEY_ENTER_FROM = "enter_from"
        const val KEY_ENTER_METHOD = "enter_method"
        const val KEY_FROM_UPLOAD_SUCCESS = "from_upload_success"
        const val KEY_IS_LDI = "is_ldi"
        const val KEY_ITEM_ID_STRTING = "item_id_string"
        const val KEY_LDI_BUTTON_TEXT = "ldi_button_text"
        const val KEY_LDI_BUTTON_TEXT_DISABLE = "ldi_button_text_disable"
        const val KEY_LDI_CARD_IMG = "ldi_card_img"
        const val KEY_LDI_CLICK_SCHEMA = "ldi_schema"
        const val KEY_LDI_MSG_HINT = "ldi_msg_hint"
        const val KEY_LDI_SUBTITLE_PART1 = "ldi_subtitle_part1"
        const val KEY_LDI_SUBTITLE_PART2 = "ldi_subtitle_part2"
        const val KEY_LDI_TITLE_PART1 = "ldi_title_part1"
        const val KEY_LDI_TITLE_PART2 = "ldi_title_part2"
        const val KEY_NAME = "name"
        const val KEY_PROCESS_ID = "process_id"
        const val KEY_THUMB_PATH = "thumb_path"
        const val KEY_THUMB_URL = "thumb_url"
        const val KEY_ACTIVITY_NAME = "activity_name"
        const val KEY_APP_NAME = "app_name"
        const val KEY_IS_LONG_ITEM = "is_long_item"
        const val KEY_IS_FLS = "is_feed_live_share"
        const val KEY_FLS_PRIVACY = "feed_live_share_privacy"
        const val KEY_FLS_EVENT_PAGE = "event_page"
        const val KEY_FLS_ANCHOR_ID = "anchor_id"
        const val KEY_ROOM_PRIVACY = "room_privacy"
        const val KEY_FLS_ENTER_FROM = "enter_from"
        const val KEY_FLS_PRIVACY_STATUS = "privacy_status"
        const val KEY_FLS_ROOM_ID = "room_id"
        const val KEY_SEC_AUTHOR_ID = "sec_author_id"
        const val KEY_SEC_ANCHOR_ID = "sec_anchor_id"
        const val KEY_AUTHOR_ID = "author_id"
        const val KEY_ANCHOR_ID = "anchor_id"
        const val KEY_UID = "uid"
        const val KEY_LIVE_VIEW_RIGHT = "live_view_right"
        const val KEY_LIVE_ID = "live_id"
        const val KEY_ROOM_ID = "room_id"
        const val KEY_SHOULD_SHORTEN_URL = "should_shorten_url"
        const val KEY_FUNCTION_TYPE = "function_type"
        const val KEY_CONVERSATION_ICON = "conversation_icon"
        const val KEY_CONTENT_TYPE = "content_type"
        const val KEY_CONVERSATION_ID = "conversation_id"
        const val KEY_BIZ_REPORT_PARAMS = "biz_report_params"
        const val KEY_INVITE_GROUP_CARD_NEW_STYLE = "key_invite_group_card_new_style"
        const val KEY_AWEME_TYPE = "aweme_type"
        const val KEY_LIVE_PAID_TYPE = "live_paid_type"
        const val KEY_CITY_INFO = "city_info"
        const val KEY_AUTHOR_NAME = "author_name"
        const val KEY_POI_ID = "poi_id"
        const val KEY_POI_TYPE = "poi_type"
        const val KEY_DISTANCE_INFO = "distance_info"
        const val KEY_THUMB_FOR_SHARE = "thumb_for_share"
    }
}
