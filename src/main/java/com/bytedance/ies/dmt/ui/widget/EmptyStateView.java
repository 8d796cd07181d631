/*
 * Gives every constructor the same setup: the two shorter ones pass null attributes and a zero
 * style down to the three-argument one, which inflates the kit's empty-state layout into this
 * view.
 */
package com.bytedance.ies.dmt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.bytedance.ies.dmt.R;

/**
 * MtEmptyView that brings its own content (icon, title, description, button), so it can be made
 * in code and filled with setStatus.
 */
public class EmptyStateView extends MtEmptyView {

    public EmptyStateView(Context context) {
        this(context, null);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view makes the layout's views its children, so they exist before
        // onFinishInflate looks them up.
        LayoutInflater.from(context).inflate(R.layout.dmt_layout_empty_state, this, true);
        if (attrs == null) {
            // Made in code: no inflater will call onFinishInflate, which looks up the children.
            onFinishInflate();
        }
    }
}
