/*
 * Holds the scheme names used by the internal framework and decides whether a scheme is one it
 * supports: either sslocal, or snssdk joined directly to the app id.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.utils

import com.bytedance.common.utility.StringUtils
import com.bytedance.ies.ugc.appcontext.AppContextManager

class SchemeUtils {
    companion object {
        private const val SSLOCAL_SCHEME = "sslocal"
        private const val SNSSDK_SCHEME = "snssdk"
        private const val LOCALSDK_SCHEME = "localsdk"

        fun getSslocalScheme(): String = SSLOCAL_SCHEME

        fun getSnssdkScheme(): String = SNSSDK_SCHEME

        /**
         * snssdk + app_id
         */
        @JvmStatic
        fun getSnssdkSchemeWithAppId(): String = getSnssdkScheme() + AppContextManager.getAppId()

        /**
         * 检测当前协议是否内部框架支持的协议，目前支持
         * sslocal://
         * snssdk+appid://
         */
        @JvmStatic
        fun isSupportedScheme(scheme: String): Boolean {
            if (StringUtils.isEmpty(scheme)) {
                return false
            }

            // The comparison is case-sensitive because ignoreCase is false, so "SSLOCAL" is
            // rejected.
            if (getSslocalScheme().equals(scheme, false)) {
                return true
            }

            // Built on each call from the current app id, with no separator after snssdk.
            val snssdkAppId = getSnssdkSchemeWithAppId()
            return !StringUtils.isEmpty(snssdkAppId) && snssdkAppId.equals(scheme, false)
        }
    }
}
