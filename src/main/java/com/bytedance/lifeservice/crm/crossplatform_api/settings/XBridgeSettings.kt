/*
 * Holds the three hook flags plus two optional per-key answer maps, which are reachable only
 * through the two lookups.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.settings

/**
 * The bridge permission setting (ls_jsb_permission_list_config): whether the bridge's request,
 * storage-write and storage-read calls are hooked, and the value a hooked key answers with.
 */
class XBridgeSettings(
    val isRequestHooked: Boolean = false,
    val isWriteHooked: Boolean = false,
    val isReadHooked: Boolean = false,
    private val writeHookValues: Map<String, String>? = null,
    private val readHookValues: Map<String, String>? = null
) {
    /**
     * Returns null both when the map is absent and when it lacks the key.
     */
    fun getWriteHookValue(key: String): String? = writeHookValues?.get(key)

    fun getReadHookValue(key: String): String? = readHookValues?.get(key)
}
