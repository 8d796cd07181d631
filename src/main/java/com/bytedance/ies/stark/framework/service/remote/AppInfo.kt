package com.bytedance.ies.stark.framework.service.remote

/**
 * The host app's identity as the debug tool stores it (settings key "appInfo").
 */
data class AppInfo(var appId: String? = null)
