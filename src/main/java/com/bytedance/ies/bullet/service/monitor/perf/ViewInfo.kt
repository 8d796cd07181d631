/*
 * Wraps a view with its tag name, monitor name and URL; toString prints the identity hash, view
 * class and both names.
 */
package com.bytedance.ies.bullet.service.monitor.perf

import android.view.View

class ViewInfo(private val mView: View, private val mTagName: String, val monitorName: String?, private val url: String) {
    override fun toString(): String =
        String.format(
            "ViewInfo @%d view %s, name %s, monitor-name %s",
            hashCode(),
            mView.javaClass.simpleName,
            mTagName,
            monitorName)
}
