/*
 * Temporarily removes a view tree from accessibility and later puts it back. hideFromAccessibility
 * stores each view's current importance in a view tag before overriding it. restoreAccessibility
 * reads that tag back, clears it and reapplies the stored value. Both walk into ViewGroup children
 * recursively, so restore only affects views that an earlier hide call tagged. Both return at once
 * below Jelly Bean or on a null view.
 */
package com.bytedance.lifeservice.crm.mediachooser.video;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.lifeservice.crm.mediachooser.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;

public final class ViewAccessibilityHelper {
    public static final ViewAccessibilityHelper instance = new ViewAccessibilityHelper();

    private ViewAccessibilityHelper() {
    }

    @JvmStatic
    public static final void hideFromAccessibility(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || view == null) {
            return;
        }
        int importantForAccessibility = view.getImportantForAccessibility();
        // The tag is the only record of the original value, so calling hide twice overwrites it
        // with the already overridden value.
        view.setTag(R.id.important_for_accessibility, Integer.valueOf(importantForAccessibility));
        view.setImportantForAccessibility(2);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            if (childCount < 0) {
                return;
            }
            int i = 0;
            while (true) {
                hideFromAccessibility(viewGroup.getChildAt(i));
                if (i == childCount) {
                    return;
                }
                i++;
            }
        }
    }

    @JvmStatic
    public static final void restoreAccessibility(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || view == null) {
            return;
        }
        Object tag = view.getTag(R.id.important_for_accessibility);
        Integer num = null;
                if (!(tag instanceof Integer)) {
            tag = null;
                }
        num = (Integer) tag;
                if (num == null) {
            return;
        }
        int intValue = num.intValue();
        view.setTag(R.id.important_for_accessibility, null);
        // Only values in this fixed set are written back. Any other stored value leaves the view's
        // current setting in place, though the tag is still cleared.
        if (CollectionsKt.listOf(0, 1, 2, 4).contains(Integer.valueOf(intValue))) {
            view.setImportantForAccessibility(intValue);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            if (childCount < 0) {
                return;
            }
            int i = 0;
            while (true) {
                restoreAccessibility(viewGroup.getChildAt(i));
                if (i == childCount) {
                    return;
                }
                i++;
            }
        }
    }
}
