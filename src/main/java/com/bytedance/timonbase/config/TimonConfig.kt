/*
 * Resolves a key at most one level deep, then converts the value with Gson, falling back to the
 * caller's default.
 */
package com.bytedance.timonbase.config

import com.google.gson.JsonElement

/** Typed reads of the kit's config; a key "section.name" reads a field of a config section. */
object TimonConfig {
    private fun find(key: String): JsonElement? {
        // Only the first dot splits, so "a.b.c" reads field "b.c" of section "a".
        val dot = key.indexOf('.')
        if (dot < 0) return ConfigStore.getConfig(key)
        val section = ConfigStore.getConfig(key.substring(0, dot))
        return if (section != null && section.isJsonObject) section.asJsonObject.get(key.substring(dot + 1)) else null
    }

    /**
     * A missing key, a section that is not an object, or a value Gson cannot convert all return
     * default, because runCatching swallows the conversion error.
     */
    fun getBoolean(key: String, default: Boolean): Boolean =
        runCatching { find(key)?.asBoolean }.getOrNull() ?: default

    fun getLong(key: String, default: Long): Long =
        runCatching { find(key)?.asLong }.getOrNull() ?: default
}
