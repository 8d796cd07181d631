/*
 * Adapts a mutable list of LynxModel objects to a RecyclerView. Each created holder receives the
 * same optional template bundle, reuse mode and lifecycle, and each bind hands the holder the
 * model at that position. The list is read live, so any change to it must be followed by the
 * matching notify call.
 */
package com.bytedance.stark.plugin.bullet.anniex.test

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.anniex.model.LynxModel
import com.zenlafen.tasm.TemplateBundle

class AnnieXCardAdapter(private val lynxModelList: MutableList<LynxModel>,
                        private val templateBundle: TemplateBundle? = null,
                        private val reuseMode: Int = 0,
                        private val lifeCycle: Lifecycle) : RecyclerView.Adapter<AnnieXCardViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnnieXCardViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return AnnieXCardViewHolder(layoutInflater = layoutInflater, parent = parent, templateBundle = templateBundle, reuseMode = reuseMode, lifeCycle = lifeCycle)
    }

    override fun onBindViewHolder(holder: AnnieXCardViewHolder, position: Int) {
        holder.bindData(lynxModelList[position])
    }

    override fun onViewRecycled(holder: AnnieXCardViewHolder) {
        super.onViewRecycled(holder)
        // Tells the holder it has left the screen after the base adapter's recycle handling, so it
        // can release what its last bound model used.
        holder.onMovedToRecycle()
    }

    override fun getItemCount() = lynxModelList.size

}
