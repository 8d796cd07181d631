package com.bytedance.ies.stark.framework.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the debug tool's panels: an optional left image, a centred title and action
 * buttons on the right.
 */
public class TitleBar extends FrameLayout {

    /**
     * A button on the right of the bar.
     */
    public abstract static class Action {
        /**
         * Called once per addAction with the bar's context; the returned view then gets the
         * padding and a click listener.
         */
        public abstract View createView(Context context);

        /**
         * Receives the same view that createView returned.
         */
        public abstract void performAction(View actionView);

        /**
         * Applied on all four sides by addAction, and 0 unless overridden.
         */
        public int getPadding() {
            return 0;
        }
    }

    public abstract static class ImageAction extends Action {
        private final int drawable;

        /**
         * drawable is a resource id that is later passed to setImageResource.
         */
        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        @Override
        public View createView(Context context) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(drawable);
            return imageView;
        }
    }

    private final ImageView leftView;
    private final TextView titleView;
    private final LinearLayout actionLayout;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 48dp serves both as the bar's minimum height and as the left image's square size.
        int height = dp(48);
        setMinimumHeight(height);
        leftView = new ImageView(context);
        leftView.setVisibility(GONE);
        // 12dp of padding on each side leaves a 24dp image area inside the 48dp square.
        int padding = dp(12);
        leftView.setPadding(padding, padding, padding, padding);
        addView(leftView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine(true);
        // Centred on the whole bar, not on the space between the image and the actions, so a long
        // title can overlap them.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        actionLayout = new LinearLayout(context);
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(actionLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private int dp(float value) {
        // The int cast truncates: at density 1.5, dp(12) is 18, and at 2.625, dp(48) is 126.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleSize(float sp) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setLeftImageResource(int resId) {
        leftView.setImageResource(resId);
        // Setting an image is what makes the left view visible, and nothing in the class hides it
        // again.
        leftView.setVisibility(VISIBLE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        // Without setLeftImageResource the view stays GONE and cannot be tapped.
        leftView.setOnClickListener(listener);
    }

    public View addAction(final Action action) {
        final View view = action.createView(getContext());
        int padding = action.getPadding();
        // Overrides any padding that createView set.
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(v -> action.performAction(v));
        int size = dp(48);
        // Each action is a 48dp square, and actions added later sit further right.
        actionLayout.addView(view, new LinearLayout.LayoutParams(size, size));
        return view;
    }
}
