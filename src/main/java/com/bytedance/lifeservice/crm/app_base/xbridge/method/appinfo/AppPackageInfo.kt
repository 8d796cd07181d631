/*
 * Holds one app's id and package name, read from JSON under the keys app_id and package_name, with
 * both defaulting to empty strings; two instances are equal only when both strings match.
 */
package com.bytedance.lifeservice.crm.app_base.xbridge.method.appinfo

import com.google.gson.annotations.SerializedName

class AppPackageInfo constructor(
        @SerializedName("app_id") val appId: String = "",
        @SerializedName("package_name") val packageName: String = ""
               ) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppPackageInfo) return false
        if (appId != other.appId) return false
        if (packageName != other.packageName) return false
        return true
    }

    /**
     * Combines both fields with the usual multiplier of 31, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = appId.hashCode()
        result = 31 * result + packageName.hashCode()
        return result
    }

    /**
     * The label printed is PackageInfo, not the class name.
     */
    override fun toString(): String {
        return "PackageInfo(appId=$appId, packageName=$packageName)"
    }
}
