/*
 * Models a single system message that Gson fills from the id, title, icon_url, content and
 * timestamp JSON keys. Only content is readable from outside. equals and hashCode cover all five
 * fields, and toString prints them. Each method first defers to PatchProxy with the shared
 * patchRedirect when its result reports isSupported. The lateinit title, iconUrl and content must
 * all be set before any of these methods runs, since reading them unset throws.
 */
package com.bytedance.lifeservice.crm.model.systemmessage

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.PatchProxyResult
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

class SystemMessageModel {



    companion object {
        @JvmField
         var patchRedirect: ChangeQuickRedirect? = null
    }

    @SerializedName("id")
    private val id: Long = 0

    /**
     * 标题
     */
    @SerializedName("title")
    private lateinit var  title: String

    /**
     * icon_url
     */
    @SerializedName("icon_url")
    private lateinit var iconUrl: String

    /**
     * 文本内容
     */
    @SerializedName("content")
    lateinit var content: String
    /**
     * Outside code can read content but not reassign it, so only Gson or this class sets it.
     */
    private set

    /**
     * 时间戳
     */
    @SerializedName("timestamp")
    private val timestamp: Long = 0




    override fun equals(other: Any?): Boolean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, patchRedirect, false, 6359)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is SystemMessageModel) {
            return false
        }
        // The cheap Long id is checked first, so messages with different ids return before any
        // string comparison.
        if (id != other.id) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (iconUrl != other.iconUrl) {
            return false
        }
        if (content != other.content) {
            return false
        }
        return if (timestamp != other.timestamp) {
            false
        } else true
    }

    override fun hashCode(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 6357)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // Long.hashCode() folds the upper and lower 32 bits with xor, so id 5 hashes to 5 and the
        // next step gives 31 * 5 + title.hashCode().
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, patchRedirect, false, 6363)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        // All three lateinit fields are read here as well, so printing a message with an unset
        // title, iconUrl or content throws.
        return "SystemMessageModel(id=$id, title=$title, iconUrl=$iconUrl, content=$content, timestamp=$timestamp)"
    }
}
