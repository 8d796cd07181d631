/*
 * Each constant carries its schema text; aliasValue defaults to null and no constant overrides it.
 */
package com.bytedance.ies.bullet.service.sdk.param

/**
 * The status bar's font (icon) colour a page asks for in its schema ("status_font_mode=dark"): the
 * forms the app's schemas and the status-style bridge answer use. No file names an alias form.
 */
enum class StatusFontMode(val value: String, val aliasValue: String? = null) {
    DARK("dark"),
    LIGHT("light")
}
