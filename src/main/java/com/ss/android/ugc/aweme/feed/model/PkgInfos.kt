/*
 * Holds an app package's name, developer, version, permission and policy links, a jump-to-web flag
 * and a show type, read by Gson from the snake_case keys and Serializable as a whole.
 */
package com.ss.android.ugc.aweme.feed.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so absent text fields stay null, jumpWeb false and showType 0.
 */
data class PkgInfos(
        @SerializedName("app_name")
        val appName: String? = null,

        @SerializedName("developer_name")
        val developerName: String? = null,

        @SerializedName("version_name")
        val versionName: String? = null,

        @SerializedName("permission_url")
        val permissionUrl: String? = null,

        @SerializedName("policy_url")
        val policyUrl: String? = null,

        @SerializedName("jump_web")
        val jumpWeb: Boolean = false,

        @SerializedName("show_type")
        val showType: Int = 0

) : Serializable
