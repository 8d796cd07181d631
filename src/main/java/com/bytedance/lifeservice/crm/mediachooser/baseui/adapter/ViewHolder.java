/*
 * Pairs a row view with the view type it was created for.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui.adapter;

import android.view.View;

public class ViewHolder {
    int viewType;
    public final View itemView;

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

}
