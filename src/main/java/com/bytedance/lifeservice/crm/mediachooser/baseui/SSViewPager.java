/*
 * Declares no behaviour of its own: both constructors pass straight through to BaseViewPager, so
 * everything this pager does comes from that class.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chooser's view pager: a BaseViewPager, whose touch handling never lets the base class's
 * exceptions out.
 */
public class SSViewPager extends BaseViewPager {

    public SSViewPager(Context context) {
        super(context);
    }

    public SSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
