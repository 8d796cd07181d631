/*
 * Holds the visibility and interaction settings of a posted work, such as comment, download, duet
 * and share permissions, privacy level, search hiding and excluded users. It is serialized through
 * Gson keys and Java serialization.
 */
package com.ss.ugc.aweme.creative

import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.profile.model.User
import java.io.Serializable

/**
 * Most integer flags default to 0, but itemDuet defaults to -1, so a missing item_duet key leaves
 * -1 rather than 0.
 */
open class PermissionModel(
    // 允许评论
    @field:SerializedName("item_comment")
    var itemComment: Int = 0,
    // 允许下载
    @field:SerializedName("item_download")
    var itemDownload: Int = 0,
    // 允许合拍
    @field:SerializedName("item_duet")
    var itemDuet: Int = -1,
    // 私有
    @field:SerializedName("private_type")
    var privateType: Int = 0,
    // 不同步其他平台
    @field:SerializedName("dont_share")
    var dontShare: Boolean = false,
    // 作品不会被通过搜索发现
    @field:SerializedName("video_hide_search")
    var videoHideSearch: Int = 0,
    // 排除部分好友
    @field:SerializedName("exclude_user_list")
    var excludeUserList: List<User> = mutableListOf(),
    @field:SerializedName("download_type")
    var downloadType: String? = null,
    // 允许分享
    @field:SerializedName("item_share")
    var itemShare: String? = null,
    @field:SerializedName("should_hide_in_my_works")
    var shouldHideInMyWorks: Boolean = false
) : Serializable {
}
