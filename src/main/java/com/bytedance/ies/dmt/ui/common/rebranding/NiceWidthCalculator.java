/*
 * Picks a width for a TextView that fits the widest of several string resources, then clamps it
 * into a range.
 */
package com.bytedance.ies.dmt.ui.common.rebranding;

import android.content.res.Resources;
import android.util.Log;
import android.widget.TextView;

import java.util.ArrayList;

public class NiceWidthCalculator {

    public static int getNiceWidth2(TextView textView, ArrayList<Integer> ids, int minWidth, int maxWidth) {
        Log.d("NiceWidth", "getNiceWidth() called with: textView = [" + textView + "], ids = [" + ids + "], minWidth = [" + minWidth + "], maxWidth = [" + maxWidth + "]");
        Resources res = textView.getResources();
        int maxContentWidth = -1;
        for (Integer id : ids) {
            // Each width is the painted text width cut to int plus both horizontal paddings, so
            // 83.7 px of text with 8 px padding on each side gives 99.
            int width = (int) textView.getPaint().measureText(res.getString(id)) + textView.getPaddingLeft() + textView.getPaddingRight();
            Log.d("NiceWidth", "getNiceWidth() called with: width = [" + width + "], string = [" + res.getString(id) + "]");
            maxContentWidth = Math.max(maxContentWidth, width);
        }
        // The low clamp runs before the high one, so if minWidth exceeds maxWidth the result is
        // maxWidth; an empty id list leaves -1, which is raised to minWidth.
        if (maxContentWidth < minWidth) {
            maxContentWidth = minWidth;
        }

        return maxContentWidth > maxWidth ? maxWidth : maxContentWidth;
    }
}
