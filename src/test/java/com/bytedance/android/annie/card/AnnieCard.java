/*
 * A plain FrameLayout; only its package and class name matter.
 */
package com.bytedance.android.annie.card;

import android.content.Context;
import android.widget.FrameLayout;

/** A view of the class name the debug tool's container check takes for a live card (the live SDK is not in this app). */
public class AnnieCard extends FrameLayout {
    public AnnieCard(Context context) {
        super(context);
    }
}
