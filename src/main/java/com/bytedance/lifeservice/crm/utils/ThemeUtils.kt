package com.bytedance.lifeservice.crm.utils

import android.content.res.Configuration
import com.bytedance.ies.ugc.appcontext.AppContextManager

/** The app's current theme as pages are told it: "dark" in night mode, else "light". */
object ThemeUtils {
    @JvmStatic
    fun getAppTheme(): String {
        val uiMode = AppContextManager.getApplicationContext().resources.configuration.uiMode
        return if (uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) "dark" else "light"
    }
}
