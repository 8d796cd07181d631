/*
 * Draws a small rounded badge in one of three modes: plain text, a dot, or a count capped at
 * "99+". The mode drives what setText displays, the padding from updatePadding and the fixed size
 * forced after each measure pass. That pass then rebuilds the rounded background whenever the
 * measured height changes. Text size and padding are pinned, so outside calls to setTextSize or
 * setPadding have no effect.
 */
package com.bytedance.ies.dmt.ui.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ies.dmt.R;
import com.bytedance.ies.dmt.ui.widget.DmtTextView;

public class BadgeView extends DmtTextView {
    /**
     * Ignores its arguments, so the badge text is always 12 dp, including for the call from
     * applyFontFromAttributes.
     */
    public void setTextSize(int unit, float size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
    }

    protected void applyFontFromAttributes(AttributeSet attrs) {
        super.applyFontFromAttributes(attrs);
        readAttributes(attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        setGravity(Gravity.CENTER);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size TextView measures is then overridden; only count mode keeps the measured text
        // width, as a lower bound.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateMeasuredSize();
    }

    private void updateBackground() {
        int height = getMeasuredHeight();

        // The background is rebuilt only when the height changes, so repeated measure passes do
        // not allocate a new ShapeDrawable each time.
        if (this.height != height) {
            this.height = height;
            applyRoundedBackground(this.height, badgeColor);
        }
    }

    public void setMode(int mode) {
        // Since mode starts at 0, a setMode(0) from readAttributes returns here without touching
        // padding or size.
        if (this.mode == mode) return;
        this.mode = mode;
        // any mode other than the count mode (2) hides the text
        if (this.mode != 2) {
            // Calls super directly so that savedText keeps the caller's text while the badge shows
            // nothing.
            super.setText("", BufferType.NORMAL);
        } else {
            // On return to count mode, the last text given to setText is restored.
            if (TextUtils.isEmpty(getText()) && !TextUtils.isEmpty(savedText)) {
                setText(savedText);
            }
        }
        updatePadding();
        updateMeasuredSize();
    }

    public void setBadgeColor(int color) {
        this.badgeColor = color;
        // Uses the last measured height; before the first measure this is 0, so the corners stay
        // square until updateBackground rebuilds the background.
        applyRoundedBackground(height, badgeColor);
    }

    public void setCount(int count) {
        this.setText(String.valueOf(count));
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence value = "";
        savedText = text;
        // Outside count mode, or with empty text, the display is blank; in count mode 150 shows
        // "99+", 7 shows "7" and -3 shows nothing.
        if (mode == 2 && !TextUtils.isEmpty(text)) {
            try {
                int count = Integer.valueOf(text.toString());
                if (count > 99) {
                    value = "99+";
                    SpannableStringBuilder spannableText = new SpannableStringBuilder(value);
                    // The span covers only the "+" at index 2, so PlusSpan draws just that
                    // character raised.
                    spannableText.setSpan(new PlusSpan("+"), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    value = spannableText;
                } else if (count >= 0) value = text;
            } catch (Exception e) {
                // Non-numeric text and values outside the int range both surface as
                // IllegalArgumentException.
                throw new IllegalArgumentException("Excepted a int but get " + text);
            }
        }
        super.setText(value, type);
    }

    // 0: text, 1: dot, 2: count
    private int mode;
    private CharSequence savedText;
    private int height;

    private int badgeColor;


    private void updateMeasuredSize() {
        int w, h;
        // Count mode is 16 dp high and grows in width with its text; the dot is 8 dp square and
        // text mode 6 dp square.
        switch (mode) {
            case 2:
                w = h = (int) UIUtils.dip2Px(getContext(), 16);
                w = Math.max(w, getMeasuredWidth()); // 宽 ≥ 高
                break;
            case 1:
                w = h = (int) UIUtils.dip2Px(getContext(), 8);
                break;
            default:
                w = h = (int) UIUtils.dip2Px(getContext(), 6);
                break;
        }
        setMeasuredDimension(w, h);
        // Must follow setMeasuredDimension, because updateBackground reads getMeasuredHeight.
        updateBackground();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The requested values are discarded: count mode gets 4 dp of horizontal padding and every
        // other padding is 0.
        updatePadding();
    }

    private void updatePadding() {
        int hor = 0;
        if (mode == 2) {
            hor = (int) UIUtils.dip2Px(getContext(), 4);
        }

        super.setPadding(hor, 0, hor, 0);
    }

    private void readAttributes(final AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BadgeView);

        // badgeColor is set before setMode because setMode can reach updateMeasuredSize, which may
        // build the background with this color.
        badgeColor = a.getColor(R.styleable.BadgeView_badge_color, getContext().getResources().getColor(R.color.Link));
        setMode(a.getInt(R.styleable.BadgeView_badge_mode, 0));

        a.recycle();
    }

    public void applyRoundedBackground(int height, int color) {
        // All eight corner radii take one value, derived from height through dip2Px.
        int px = (int) UIUtils.dip2Px(getContext(), height);
        float radius = px;
        RoundRectShape rnd = new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius},
                null,
                null);
        ShapeDrawable drawable = new ShapeDrawable(rnd);
        drawable.getPaint().setColor(color);
        setBackground(drawable);
    }

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
