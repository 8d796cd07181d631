/*
 * Sizes a text view to fit the widest of three fixed string resources. It registers itself as its
 * own width provider during init, and then hands the strings to NiceWidthCalculator.
 */
package com.bytedance.ies.dmt.ui.common.rebranding;

import android.util.AttributeSet;
import android.widget.TextView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ies.dmt.R;

import java.util.ArrayList;

public class SampleNiceWidthTextView extends NiceWidthTextView implements NiceWidthGetter {
    private int minWidth;
    private int maxWidth;

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        setNiceWidthGetter((NiceWidthGetter) this);
    }

    @Override
    public int getNiceWidth(TextView textView) {
        ArrayList<Integer> strings = new ArrayList<>();
        strings.add(R.string.app_name);
        strings.add(R.string.please_input_search_keyword);
        strings.add(R.string.network_unavailable);
        // The bounds pass through UIUtils.dip2Px before clamping, because the measured text widths
        // are in pixels.
        return NiceWidthCalculator.getNiceWidth2(textView, strings, (int) UIUtils.dip2Px(getContext(), minWidth), (int) UIUtils.dip2Px(getContext(), maxWidth));
    }
}
