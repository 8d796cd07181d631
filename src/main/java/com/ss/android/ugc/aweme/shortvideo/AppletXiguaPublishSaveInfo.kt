/*
 * Holds one set of publish settings as a Serializable value, with Gson @SerializedName keys and a
 * default for every property so any JSON key may be absent. Each overridden method first calls
 * PatchProxy.proxy with the shared companion changeQuickRedirect. If the returned proxy reports
 * isSupported, its result is cast and returned; otherwise the inline body runs. equals and
 * hashCode read the same 13 of the 18 properties. equalsWithoutTitle repeats that comparison
 * without title, and toString prints all 18.
 */
package com.ss.android.ugc.aweme.shortvideo

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Because equals, hashCode and toString are written out below, Kotlin generates only copy and the
 * componentN functions here; copy still carries all 18 properties, including those equality
 * ignores.
 */
data class AppletXiguaPublishSaveInfo(
        @SerializedName("incentive_user") var incentiveUser: Int = 0,
        @SerializedName("is_original") var isOriginal: Boolean = false,
        @SerializedName("is_exclusive") var isExclusive: Int = 0,
        @SerializedName("xigua_uid") var xiguaUid: String = "",
        @SerializedName("douyin_uid") var douyinUid: String = "",
        @SerializedName("enter_from") var enterFrom: String = "",
        @SerializedName("type") var type: String = "",
        @SerializedName("original_open") var originalOpen: Boolean = false,
        @SerializedName("exclusive_open") var exclusiveOpen: Boolean = false,
        @SerializedName("title") var title: String = "",
        @SerializedName("cover_Path") var coverPath: String = "",
        var coverUri: String = "",
        var isSyncXigua : Boolean = false,
        var isClickSave : Boolean = false,
        @SerializedName("cover_type") var coverType: String = "",
        @SerializedName("title_edit") var titleEdit: String = "", // 记录编辑文案
        @SerializedName("enter_time") var enterTime: Long = 0,  // 进入时间
        @SerializedName("video_original_status") var videoOriginalStatus: Int = 0
) : Serializable {

    companion object {

        @JvmField
        var changeQuickRedirect: com.bytedance.hotfix.base.ChangeQuickRedirect? = null;

        

    }

    override fun equals(other: Any?): Boolean {
        val proxy =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 36259);
        // When the proxy reports isSupported, its result is cast to Boolean and none of the field
        // checks below run; the cast throws if the result is not a Boolean.
        return if (proxy.isSupported) (proxy.result as Boolean) else {
            if (this === other) return true
            // A null other also returns false here, because null?.javaClass is null and never
            // equals this class.
            if (javaClass != other?.javaClass) return false

            other as AppletXiguaPublishSaveInfo

            if (incentiveUser != other.incentiveUser) return false

            if (isOriginal != other.isOriginal) {
                return false
            }
            if (isExclusive != other.isExclusive) {
                return false
            }
            if (xiguaUid != other.xiguaUid) {
                return false
            }
            if (douyinUid != other.douyinUid) {
                return false
            }
            if (enterFrom != other.enterFrom) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (originalOpen != other.originalOpen) {
                return false
            }
            if (exclusiveOpen != other.exclusiveOpen) {
                return false
            }

            if (title != other.title) {
                return false
            }
            if (coverPath != other.coverPath) {
                return false
            }
            if (coverUri != other.coverUri) {
                return false
            }
            // isSyncXigua is the last field checked, so objects that differ only in isClickSave,
            // coverType, titleEdit, enterTime or videoOriginalStatus (say enterTime 0 versus 5)
            // still compare equal.
            if (isSyncXigua != other.isSyncXigua) {
                return false
            }

            true
        }
    }

    /**
     * Runs the same checks as equals but skips title, so two objects with titles "a" and "b" and
     * all other compared fields matching return true here and false from equals.
     */
    fun equalsWithoutTitle(other: Any?): Boolean {
        val proxy =
            PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 36252);
        return if (proxy.isSupported) (proxy.result as Boolean) else {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AppletXiguaPublishSaveInfo

            if (incentiveUser != other.incentiveUser) return false

            if (isOriginal != other.isOriginal) {
                return false
            }
            if (isExclusive != other.isExclusive) {
                return false
            }
            if (xiguaUid != other.xiguaUid) {
                return false
            }
            if (douyinUid != other.douyinUid) {
                return false
            }
            if (enterFrom != other.enterFrom) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (originalOpen != other.originalOpen) {
                return false
            }
            if (exclusiveOpen != other.exclusiveOpen) {
                return false
            }

            if (coverPath != other.coverPath) {
                return false
            }
            if (coverUri != other.coverUri) {
                return false
            }
            if (isSyncXigua != other.isSyncXigua) {
                return false
            }

            true
        }
    }

    override fun hashCode(): Int {
        val proxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36250);
        return if (proxy.isSupported) (proxy.result as Int) else {
            // Folds the same 13 fields that equals compares, multiplying by 31 at each step and
            // letting Int overflow wrap. With all defaults, false hashes to 1237, so result
            // becomes 1237 after isOriginal and 31*1237+0 = 38347 after isExclusive.
            var result = incentiveUser
            result = 31 * result + isOriginal.hashCode()
            result = 31 * result + isExclusive
            result = 31 * result + xiguaUid.hashCode()
            result = 31 * result + douyinUid.hashCode()
            result = 31 * result + enterFrom.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + originalOpen.hashCode()
            result = 31 * result + exclusiveOpen.hashCode()
            // Because title is hashed, changing only the title can change this value even though
            // equalsWithoutTitle still returns true.
            result = 31 * result + title.hashCode()
            result = 31 * result + coverPath.hashCode()
            result = 31 * result + coverUri.hashCode()
            result = 31 * result + isSyncXigua.hashCode()

            result
        }
    }

    override fun toString(): String {
        val proxy =
            PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 36261);
        return if (proxy.isSupported) (proxy.result as String) else {
            // The inner return leaves toString directly, and the text lists all 18 properties,
            // including those that equality ignores.
            return "AppletXiguaPublishSaveInfo(incentiveUser=$incentiveUser, isOriginal=$isOriginal, isExclusive=$isExclusive, xiguaUid=$xiguaUid, douyinUid=$douyinUid, " +
                    "enterFrom=$enterFrom, type=$type, originalOpen=$originalOpen, exclusiveOpen=$exclusiveOpen, title=$title, coverPath=$coverPath, coverUri=$coverUri, " +
                    "isSyncXigua=$isSyncXigua, isClickSave=$isClickSave, coverType=$coverType, titleEdit=$titleEdit, enterTime=$enterTime, videoOriginalStatus=$videoOriginalStatus)"
        }
    }
}
