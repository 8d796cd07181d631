/*
 * Keeps one message per fetcher type; setting a type again replaces its message but keeps its
 * first place, so toString gives, e.g., Gecko(2: no file ...).
 */
package com.bytedance.forest.model

/** Why each fetcher of a load failed, in the order they were tried. */
class ErrorInfo {
    enum class Type { Gecko, Builtin, CDN, Memory }

    private val errors = LinkedHashMap<Type, String>()

    fun setError(type: Type, code: Int, message: String) {
        errors[type] = "$code: $message"
    }

    override fun toString() = errors.entries.joinToString(", ") { "${it.key}(${it.value})" }
}
