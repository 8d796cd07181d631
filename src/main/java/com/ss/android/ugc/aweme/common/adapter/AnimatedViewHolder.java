/*
 * Abstract RecyclerView view holder that leaves every AnimationCallbacks method for subclasses to
 * implement.
 */
package com.ss.android.ugc.aweme.common.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AnimatedViewHolder<T> extends RecyclerView.ViewHolder implements AnimationCallbacks {

    protected AnimatedViewHolder(View itemView) {
        super(itemView);
    }
}
