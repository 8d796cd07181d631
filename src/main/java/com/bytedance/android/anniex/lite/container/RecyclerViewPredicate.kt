/*
 * Singleton function object that returns true only for RecyclerView instances, subclasses
 * included.
 */
package com.bytedance.android.anniex.lite.container

import android.view.View
import androidx.recyclerview.widget.RecyclerView

object RecyclerViewPredicate : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return view is RecyclerView
    }
}
