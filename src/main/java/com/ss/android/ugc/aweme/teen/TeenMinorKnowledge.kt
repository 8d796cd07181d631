/*
 * Holds one knowledge item that Gson decodes from JSON, mapping snake_case keys such as point_id
 * and head_image onto properties. Every field is nullable with a default, so Kotlin also emits a
 * no-argument constructor.
 */
package com.ss.android.ugc.aweme.teen

import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.aweme.base.model.UrlModel
import java.io.Serializable

data class TeenMinorKnowledge constructor(
    /** 知识点ID */
    @SerializedName("point_id")
    val pointId: Long? = 0,
    /** 内容ID */
    @SerializedName("wiki_id")
    val wikiId: Long? = 0,
    /** 标题 */
    @SerializedName("title")
    val title: String? = "",
    /** 头图 */
    @SerializedName("head_image")
    val image: UrlModel? = null,
    /** 摘要 */
    @SerializedName("abstract")
    val abstract: String? = "",
    /** 打开链接 */
    @SerializedName("open_url")
    val open_url: String? = ""
) : Serializable {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
