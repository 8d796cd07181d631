/*
 * Closes the soft keyboard for the activity's window. The window token comes from the focused
 * view, so this does nothing when no view has focus.
 */
package com.bytedance.lifeservice.crm.mediachooser.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard of the activity's focused view.
 */
fun hideSoftKeyboard(activity: Activity) {
    val token = activity.currentFocus?.windowToken ?: return
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    imm.hideSoftInputFromWindow(token, 0)
}
