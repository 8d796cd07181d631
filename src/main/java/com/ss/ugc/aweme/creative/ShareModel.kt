/*
 * Groups open-platform sharing data, kept as plain strings, with sync, original and exclusive
 * flags that default to false. It is only Serializable, not Parcelable, so it has no parcel layout
 * to keep in step.
 */
package com.ss.ugc.aweme.creative

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class ShareModel (
    @SerializedName("open_platform_key")
    var openPlatformKey: String?=null,

    @SerializedName("sync_plat_forms")
    var syncPlatForms: String?=null,

    @SerializedName("open_platform_share_id")
    var openPlatformShareId: String?=null,

    @SerializedName("source_info")
    var sourceInfo: String?=null,

    @SerializedName("open_platform_extra")
    var openPlatformExtra: String?=null,

    @SerializedName("open_platform_content")
    var openPlatformContent: String?=null,

    @SerializedName("is_sync_open")
    var isSyncOpen: Boolean = false,

    @SerializedName("is_original_open")
    var isOriginalOpen: Boolean = false,

    @SerializedName("is_exclusive_open")
    var isExclusiveOpen: Boolean = false
): Serializable
