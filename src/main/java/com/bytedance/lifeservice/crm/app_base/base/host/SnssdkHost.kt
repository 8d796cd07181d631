package com.bytedance.lifeservice.crm.app_base.base.host

import com.bytedance.lifeservice.crm.utils.app.AppInfoManager

/**
 *  需要根据不同的 APP ID， 能够对应不同的 host 的地址
 */
object SnssdkHost {

    /**
     * Computed once when the object is first accessed, so a later change to the app id does not
     * change the prefix.
     */
    val hostPrefix: String = "snssdk${AppInfoManager.getAppId()}"
}
