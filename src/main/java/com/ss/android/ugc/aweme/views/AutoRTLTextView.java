/*
 * A DmtTextView subclass whose only constructor passes a null context to its parent.
 */
package com.ss.android.ugc.aweme.views;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public class AutoRTLTextView extends DmtTextView {

    protected AutoRTLTextView() {
        super(null);
    }
}
