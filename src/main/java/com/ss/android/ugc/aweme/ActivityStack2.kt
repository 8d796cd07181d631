/*
 * Keeps one shared linked list of weak activity references, which do not keep an activity from
 * being collected.
 */
package com.ss.android.ugc.aweme

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.LinkedList

object ActivityStack2 {
    private val activityRefs = LinkedList<WeakReference<Activity>>()
}
