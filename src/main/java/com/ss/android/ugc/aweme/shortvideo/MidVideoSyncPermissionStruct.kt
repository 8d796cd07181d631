/*
 * Holds three nullable permission flags that Gson fills from the JSON keys named in the
 * SerializedName annotations, and the object can be passed whole because it is Serializable. Each
 * of equals, hashCode and toString first asks PatchProxy.proxy and returns its result when
 * isSupported is true. Otherwise it runs the field-by-field logic below. A null flag is a distinct
 * value, so null and false compare unequal.
 */
package com.ss.android.ugc.aweme.shortvideo

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MidVideoSyncPermissionStruct(@SerializedName("claim_origin_permission")
                                        var claimOriginPermission: Boolean? = null,
                                        @SerializedName("is_video_exclusive")
                                        var isVideoExclusive: Boolean? = null,
                                        @SerializedName("reward_project_author_benefit")
                                        var rewardProjectAuthorBenefit: Boolean? = null): Serializable {
    companion object {
        /**
         * Passed to every PatchProxy.proxy call in this class, together with the instance and the
         * method's arguments.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun equals(other: Any?): Boolean {
        val patchProxy = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 36317);
        if (patchProxy.isSupported) {
            return patchProxy.result as Boolean;

        }

        if (this === other) return true
        // Compares runtime classes, so only another MidVideoSyncPermissionStruct can match, and
        // the cast below relies on this check having passed.
        if (javaClass != other?.javaClass) return false

        val that = (other as MidVideoSyncPermissionStruct)

        if (claimOriginPermission != that.claimOriginPermission) return false
        if (isVideoExclusive != that.isVideoExclusive) return false
        return rewardProjectAuthorBenefit == that.rewardProjectAuthorBenefit
    }

    override fun hashCode(): Int {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 36315);
        if (patchProxy.isSupported) {
            return patchProxy.result as Int
        }
        // Null flags hash as 0. For example, claimOriginPermission = true with the other two null
        // gives 1231, then 31 * 1231 = 38161, then 31 * 38161 = 1182991.
        var result = claimOriginPermission?.hashCode() ?: 0
        result = 31 * result + (isVideoExclusive?.hashCode() ?: 0)
        result = 31 * result + (rewardProjectAuthorBenefit?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val patchProxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 36318);
        if (patchProxy.isSupported) {
            return patchProxy.result as String;

        }

        return "MidVideoSyncPermissionStruct(claimOriginPermission=$claimOriginPermission, isVideoExclusive=$isVideoExclusive, rewardProjectAuthorBenefit=$rewardProjectAuthorBenefit)"
    }


}
