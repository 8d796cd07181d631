package com.bytedance.lifeservice.crm.utils

import android.content.Context
import android.content.SharedPreferences

/** The preferences file and key the saved local-test switch is kept under. */
object SharedPrefsHelper {
    private const val PREFS_NAME = "ls_local_test"
    private const val KEY = "local_test_channel"

    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getKey(): String = KEY
}
