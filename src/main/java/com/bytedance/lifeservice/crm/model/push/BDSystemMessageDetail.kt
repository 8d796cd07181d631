/*
 * Holds one system message entry mapped by Gson from snake_case keys. Every field is nullable and
 * defaults to null, so keys missing from the JSON stay null.
 */
package com.bytedance.lifeservice.crm.model.push

import com.google.gson.annotations.SerializedName

/**
 * The private properties have no public getters, but as data class constructor properties they
 * still take part in equals, hashCode, toString and copy.
 */
data class BDSystemMessageDetail(
        /**
         *  消息头像
         */
        @SerializedName("avatar_url")
        private val avatarUrl: String? = null,
        /**
         * 消息标题
         */
        @SerializedName("title")
        val title: String? = null,
        /**
         * 消息总文案
         */
        @SerializedName("content")
        val content: String? = null,
        /**
         * 消息角标
         */
        @SerializedName("level_tag")
        val levelTag: String? = null,
        /**
         * 消息UrlIcon
         */
        @SerializedName("icon_url")
        val iconUrl: String? = null,
        /**
         * 跳转链接
         */
        @SerializedName("page_schema_url")
        private val pageSchemaUrl: String? = null,
        @SerializedName("gen_id")
        private val genId: Long? = null,
        @SerializedName("level")
        private val level: Int? = null,
        @SerializedName("new_is_notify")
        val newIsNotify: Boolean? = null
)
