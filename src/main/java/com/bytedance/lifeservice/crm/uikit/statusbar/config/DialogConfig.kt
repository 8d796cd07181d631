package com.bytedance.lifeservice.crm.uikit.statusbar.config

/**
 * How a page treats the status bar: dark icons on a light bar, content drawn behind a translucent
 * bar, and whether the bar-high placeholder above the content is left out.
 */
class DialogConfig(
    val darkIcons: Boolean = true,
    val translucent: Boolean = true,
    val hidePlaceholder: Boolean = false,
)
