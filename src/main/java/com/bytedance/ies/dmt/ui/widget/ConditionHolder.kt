/*
 * Holds one process-wide predicate, which by default always returns false.
 */
package com.bytedance.ies.dmt.ui.widget

object ConditionHolder {

    var predicate: () -> Boolean = { false }
        private set

}
