/*
 * A fixed table, built once on first use; several authorities share a category, so "sms", "mms"
 * and "mms-sms" all map to "sms".
 */
package com.bytedance.helios.sdk.detector

/** The content providers whose queries carry privacy data, by authority, with their data category. */
object ProviderRegistry {
    class ProviderInfo(val authority: String, val category: String)

    val providers: Map<String, ProviderInfo> = listOf(
        "com.android.contacts" to "contact", "contacts" to "contact", "call_log" to "call_log",
        "sms" to "sms", "mms" to "sms", "mms-sms" to "sms", "com.android.calendar" to "calendar",
        "media" to "storage"
    ).associate { (authority, category) -> authority to ProviderInfo(authority, category) }
}
