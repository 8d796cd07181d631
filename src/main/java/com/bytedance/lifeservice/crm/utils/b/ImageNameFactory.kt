/*
 * Names things by the current time in the fixed GMT+8 zone plus a caller suffix, so the result
 * does not depend on the device's own time zone.
 */
package com.bytedance.lifeservice.crm.utils.b

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object ImageNameFactory {
    @JvmField
    var redirect: ChangeQuickRedirect? = null
    private var lastTimestamp = ""

    /**
     * Current GMT+8 time as "yyyy-MM-dd-HHmmss" followed by [suffix].
     */
    @JvmStatic
    fun makeTimestamp(suffix: String): String {
        val patchProxyResult =
            PatchProxy.proxy(arrayOf<Any>(suffix), null, redirect, true, 8210)
        if (patchProxyResult.isSupported) {
            return (patchProxyResult.result as String)
        }
        val sb = StringBuilder()
        // Locale.US keeps the digits ASCII. At 14:05:09 GMT+8 with suffix ".jpg", the name ends
        // "-140509.jpg". Two calls within one second using the same suffix give the same name.
        sb.append(
            SimpleDateFormat("yyyy-MM-dd-HHmmss", Locale.US).format(
                Calendar.getInstance(
                    TimeZone.getTimeZone(
                        "GMT+8"
                    )
                ).time
            )
        )
        sb.append(suffix)
        val name = sb.toString()
        lastTimestamp = name
        return name
    }
}
