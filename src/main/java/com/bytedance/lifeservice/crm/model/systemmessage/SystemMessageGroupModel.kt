/*
 * Models one group of system messages that Gson reads from JSON: scalar settings for the group
 * plus a detail list of SystemMessageModel entries. The ext value has no JSON key.
 * getFirstSystemMessageModel returns the first detail entry or null. equals, hashCode and toString
 * cover every field including ext, and read ext through extOrNull so an unset ext acts as null.
 * Each public method first lets PatchProxy answer with the shared patchRedirect and returns that
 * answer when it reports isSupported.
 */
package com.bytedance.lifeservice.crm.model.systemmessage

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class SystemMessageGroupModel {



    companion object {
        @JvmField
         var patchRedirect: ChangeQuickRedirect? = null
    }




    /*** 消息分组  */
    @SerializedName("msg_group")
    val msgGroup = 0

    /** 未读数量  */
    @SerializedName("unread")
    private val unread = 0

    /**
     * 分组title
     */
    @SerializedName("title")
    private lateinit  var title: String

    @SerializedName("top_index")
    private val topIndex = 0

    /**
     * 商家对该类消息是否由推送
     */
    @SerializedName("is_notify")
    private val isNotify = false

    /**
     * 更新时间
     */
    @SerializedName("last_update_time")
    private val lastUpdateTime: Long = 0

    /**
     * icon url
     */
    @SerializedName("icon_url")
    private lateinit var iconUrl: String

    /**
     * 详情
     */
    @SerializedName("details")
    lateinit var systemMessageModelList: List<SystemMessageModel>
        /**
         * Outside code can read the details but cannot reassign them. Reading them before Gson or
         * this class sets them throws UninitializedPropertyAccessException.
         */
        private set

    /** 扩展字段  */
    private lateinit var ext: Any

    /**
     * Returns null while ext has never been assigned, so equals, hashCode and toString can include
     * it without triggering the lateinit check.
     */
    private fun extOrNull(): Any? = if (this::ext.isInitialized) ext else null

    /**
     * This reads systemMessageModelList, so the details must have been set. An empty list yields
     * null instead of an IndexOutOfBoundsException.
     */
    fun getFirstSystemMessageModel(): SystemMessageModel? {

        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 6349)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as SystemMessageModel?
        }
        return if (systemMessageModelList.isNotEmpty()) {
            systemMessageModelList[0]
        } else null
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 6353)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) {
            return true

        }
        if (other !is SystemMessageGroupModel ) {
            return false

        }
        if (msgGroup != other.msgGroup) {
            return false
        }
        if (unread != other.unread) {
            return false
        }
        // title and iconUrl are lateinit, so both groups must have them set before this comparison
        // can run.
        if (title != other.title) {
            return false
        }
        if (topIndex != other.topIndex) {
            return false
        }
        if (isNotify != other.isNotify) {
            return false
        }
        if (lastUpdateTime != other.lastUpdateTime) {
            return false
        }
        if (iconUrl != other.iconUrl) {
            return false
        }
        // Details are compared position by position with SystemMessageModel.equals, so the same
        // messages in another order make the groups unequal.
        if (systemMessageModelList != other.systemMessageModelList) {
            return false
        }
        // ext has no SerializedName, so it is only compared if set elsewhere; left unset it counts
        // as null.
        return if (extOrNull() != other.extOrNull()) {
            false
        } else true
    }

    override fun hashCode(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 6351)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // The hash starts from msgGroup itself, since an Int hashes to its own value. The Boolean
        // flag below adds 1 or 0.
        var result = msgGroup
        result = 31 * result + unread
        result = 31 * result + title.hashCode()
        result = 31 * result + topIndex.hashCode()
        result = 31 * result + if (isNotify) 1 else 0
        result = 31 * result + lastUpdateTime.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + systemMessageModelList.hashCode()
        // Any?.hashCode() returns 0 for null, so an unset ext makes this final step 31 * previous
        // + 0.
        result = 31 * result + extOrNull().hashCode()
        return result
    }

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 6356)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
      // Reading an unset title, iconUrl or details field here throws, so logging a partly parsed group can fail.
      return "SystemMessageGroupModel(msgGroup=$msgGroup, unread=$unread, title=$title, topIndex=$topIndex, isNotify=$isNotify, lastUpdateTime=$lastUpdateTime, iconUrl=$iconUrl, systemMessageModelList=$systemMessageModelList, ext=${extOrNull()})"
    }


}
