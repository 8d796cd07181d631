/*
 * Carries a tab-selection schema over EventBus to MainActivity.onReceiveOpenTabEvent.
 */
package com.bytedance.lifeservice.crm.app_base.main

import android.net.Uri

data class OpenTabEvent(
    val schema: Uri?
)
