/*
 * Abstract animated view holder bound to Aweme items; subclasses supply the AnimationCallbacks
 * methods.
 */
package com.ss.android.ugc.aweme.common.adapter;

import android.view.View;

import com.ss.android.ugc.aweme.feed.model.Aweme;

public abstract class AbsAwemeViewHolder extends AnimatedViewHolder<Aweme> {
    protected AbsAwemeViewHolder(View itemView) {
        super(itemView);
    }
}
