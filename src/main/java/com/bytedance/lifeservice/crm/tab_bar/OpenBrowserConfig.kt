package com.bytedance.lifeservice.crm.tab_bar

/** Bus event that shows (true) or hides the home tab bar. */
class OpenBrowserConfig(val isVisible: Boolean)
