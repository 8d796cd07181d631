/*
 * A contract for setting a possibly null view's background from a color resource id.
 */
package com.tt.skin.sdk.api

import android.view.View

interface ColorApplier {
    fun applyBackgroundColor(view: View?, colorRes: Int)
}
