/*
 * Stateless helpers that return quietly on a null view or context wherever they check for one, and
 * skip work when nothing would change. The only shared state is sTempEllipsisResult, a holder that
 * ellipseSingleLineStr can fill.
 */
package com.bytedance.common.utility;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;
import android.widget.Toast;

/**
 * View and screen helpers shared by the app's screens.
 */
public class UIUtils {
    /** Margin value meaning "leave this margin as it is" for updateLayoutMargin. */
    public static final int LAYOUT_PARAMS_KEEP_OLD = -3;
    /**
     * One shared instance: each ellipseSingleLineStr call given it overwrites both fields, so read
     * them before the next call and use it from one thread.
     */
    public static final EllipsisMeasureResult sTempEllipsisResult = new EllipsisMeasureResult();

    public static class EllipsisMeasureResult {
        public String ellipsisStr;
        public int length;
    }

    public static float dip2Px(Context context, float dp) {
        // Multiplies by the display density, e.g. 8dp on a density-3 screen gives 24.0 px; the
        // result is not rounded.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks the height up by resource name among the system dimensions and returns 0 when
        // there is none; unlike the screen size helpers, a null context throws here.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setViewVisibility(View view, int visibility) {
        // An unchanged visibility is skipped, so no redundant setVisibility call is made.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static boolean isViewVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void clearAnimation(View view) {
        if (view != null) {
            view.clearAnimation();
        }
    }

    public static void setText(TextView textView, CharSequence text) {
        // TextUtils.equals compares contents, so equal text is not set again and the view keeps
        // its current text and layout.
        if (textView != null && !TextUtils.equals(textView.getText(), text)) {
            textView.setText(text);
        }
    }

    public static void detachFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove the view; any other parent, or none, leaves it where
        // it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static int floatToIntBig(float value) {
        // Rounds up so a measured width is never cut short, e.g. 12.1 gives 13 while 12.0 stays
        // 12.
        return (int) Math.ceil(value);
    }

    public static void updateLayoutMargin(View view, int left, int top, int right, int bottom) {
        // Views whose LayoutParams carry no margins are left untouched, with no error.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // LAYOUT_PARAMS_KEEP_OLD keeps that side as it is, e.g. (view, 8, -3, 8, -3) changes only
        // the left and right margins.
        if (left != LAYOUT_PARAMS_KEEP_OLD) lp.leftMargin = left;
        if (top != LAYOUT_PARAMS_KEEP_OLD) lp.topMargin = top;
        if (right != LAYOUT_PARAMS_KEEP_OLD) lp.rightMargin = right;
        if (bottom != LAYOUT_PARAMS_KEEP_OLD) lp.bottomMargin = bottom;
        // Setting the params again makes the view request a layout, so the new margins take
        // effect.
        view.setLayoutParams(lp);
    }

    /** Sets a background drawable resource and keeps the view's own padding. */
    public static void setViewBackgroundWithPadding(View view, int resId) {
        if (view == null) {
            return;
        }
        // The padding is saved first because setting a background can replace it with the
        // drawable's own padding.
        int l = view.getPaddingLeft(), t = view.getPaddingTop(), r = view.getPaddingRight(), b = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(l, t, r, b);
    }

    /** Cuts text to fit width (with room for the ellipsis) and puts the result and its width in result. */
    public static void ellipseSingleLineStr(String text, int width, Paint paint, int ellipsisWidth, EllipsisMeasureResult result) {
        String safeText = text == null ? "" : text;
        // Rounding up keeps the reported length from falling short of the drawn text.
        int full = floatToIntBig(paint.measureText(safeText));
        if (full <= width) {
            result.ellipsisStr = safeText;
            result.length = full;
            return;
        }
        // Room for the ellipsis is taken off first, e.g. width 100 and ellipsisWidth 12 let
        // breakText fit up to 88 px of characters; a width smaller than the ellipsis fits none,
        // which leaves only the ellipsis.
        int count = paint.breakText(safeText, true, Math.max(0, width - ellipsisWidth), null);
        result.ellipsisStr = safeText.substring(0, count) + '\u2026';
        // The length is the kept prefix's width plus the caller's ellipsisWidth, not a measurement
        // of the ellipsis character itself.
        result.length = floatToIntBig(paint.measureText(safeText, 0, count)) + ellipsisWidth;
    }

    public static void displayToastWithIcon(Context context, int iconRes, int textRes) {
        if (context != null) {
            // Resolves the string resource, then shows it through the String overload.
            displayToastWithIcon(context, iconRes, context.getString(textRes));
        }
    }

    public static void displayToastWithIcon(Context context, int iconRes, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
