/*
 * Accessibility delegate that copies a ToastMessage into node info: text becomes the content
 * description, flag sets the heading state, and a non-empty title replaces the class name.
 */
package com.bytedance.android.standard.tools.ui

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

private class AccessibilityDelegate(
    private val toast: ToastMessage
) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(
        host: View,
        info: AccessibilityNodeInfoCompat
    ) {
        // The superclass fills the default node fields first, so these assignments override them.
        super.onInitializeAccessibilityNodeInfo(host, info)
        toast.text?.let {
            info.contentDescription = it
        }
        info.isHeading = toast.flag
        if (!toast.title.isNullOrEmpty()) {
            info.className = toast.title
        }
    }
}
