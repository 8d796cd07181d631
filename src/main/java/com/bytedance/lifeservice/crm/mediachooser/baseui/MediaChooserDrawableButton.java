/*
 * Draws one line of text with up to four optional drawables on its left, right, top and bottom,
 * treating them as a three-by-three grid with the text in the middle cell. Constructors given an
 * AttributeSet read it first, then the paint is built from the size and colour read. onMeasure
 * sums drawable sizes, ellipsizes the text to the leftover width and stores the content box;
 * onLayout places that box by gravity and finds the middle row and column offsets; onDraw paints
 * from those cached values, so each pass relies on fields the one before it wrote.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.R;

@Deprecated
public class MediaChooserDrawableButton extends View {
    /**
     * As in the other views here, a supported PatchProxy result for this field makes a method
     * return before its body; verifyDrawable then returns the proxied result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    // element style
    private Drawable drawableLeft;
    private Drawable drawableRight;
    private Drawable drawableTop;
    private Drawable drawableBottom;
    private ColorStateList textColor;
    /**
     * Pixel size taken from attributes; it stays 0 when the view is built from code without an
     * AttributeSet.
     */
    private int textSize;

    // text
    private String text;
    private Paint textPaint;
    /**
     * Taken once from textPaint in initPaint; ascent is negative, so descent minus ascent gives
     * the text row height and subtracting ascent moves a top edge down to the baseline.
     */
    private Paint.FontMetricsInt fontMetrics;

    private int minWidth;
    private int minHeight;
    // 间距
    private int drawablePadding;
    // 对齐
    private int gravity = Gravity.CENTER;

    private boolean isDirty = false;
    /**
     * True when text is null or empty; it removes the drawablePadding gaps from measuring and
     * layout and makes onMeasure force a square size.
     */
    private boolean textEmpty = true;
    // measure result
    private String ellipsizedText;
    /**
     * Width of ellipsizedText as reported by the ellipsis helper, used as the text's share of the
     * middle column.
     */
    private int ellipsizedTextWidth;

    private int middleColumnLeft; // 中间列左侧位置

    /**
     * Width of one ellipsis character, made an int by floatToIntBig and handed to the ellipsis
     * helper so a cut string has room for it.
     */
    private int ellipsisWidth;
    /**
     * The content box: its offset inside the view comes from onLayout, its size without padding
     * from onMeasure.
     */
    private int contentLeft, contentTop, contentWidth, contentHeight;
    /**
     * textHeight is the text's own height, maxRowHeight the tallest of text and side drawables,
     * maxColumnWidth the widest of text and top and bottom drawables, and middleRowTop the middle
     * row's offset from the content top.
     */
    private int textHeight, maxRowHeight, maxColumnWidth, middleRowTop;

    public MediaChooserDrawableButton(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public MediaChooserDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        initPaint();
    }

    public MediaChooserDrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initPaint();
    }

    public MediaChooserDrawableButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        readAttributes(attrs);
        initPaint();
    }

    /**
     * Must run after readAttributes, because it copies textSize and the default colour of
     * textColor into the paint and derives fontMetrics and ellipsisWidth from that paint.
     */
    private void initPaint() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4570).isSupported) {
            return;
        }
        // A plain View skips onDraw by default; this turns drawing on.
        setWillNotDraw(false);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        if (textColor != null) {
            textPaint.setColor(textColor.getDefaultColor());
        }
        fontMetrics = textPaint.getFontMetricsInt();
        ellipsisWidth = UIUtils.floatToIntBig(textPaint.measureText(String.valueOf('\u2026')));
    }

    private void readAttributes(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 4580).isSupported) {
            return;
        }
        // Looping over getIndexCount visits only attributes that are actually set, so unset ones
        // keep their field defaults.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MediaChooserDrawableButton, 0, 0);

        int cnt = a.getIndexCount();
        for (int i = 0; i < cnt; ++i) {
            int index = a.getIndex(i);
            if (index == R.styleable.MediaChooserDrawableButton_db_drawableLeft) {
                drawableLeft = a.getDrawable(index);
                if (drawableLeft != null) {
                    // Bounds start at the origin with intrinsic size, because onDraw places each
                    // drawable by translating the canvas; the callback lets the drawable
                    // invalidate this view, which verifyDrawable accepts.
                    drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
                    drawableLeft.setCallback(this);
                }
            } else if (index == R.styleable.MediaChooserDrawableButton_db_drawableRight) {
                drawableRight = a.getDrawable(index);
                if (drawableRight != null) {
                    drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                    drawableRight.setCallback(this);
                }
            } else if (index == R.styleable.MediaChooserDrawableButton_db_drawableTop) {
                drawableTop = a.getDrawable(index);
                if (drawableTop != null) {
                    drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(), drawableTop.getIntrinsicHeight());
                    drawableTop.setCallback(this);
                }
            } else if (index == R.styleable.MediaChooserDrawableButton_db_drawableBottom) {
                drawableBottom = a.getDrawable(index);
                if (drawableBottom != null) {
                    drawableBottom.setBounds(0, 0, drawableBottom.getIntrinsicWidth(), drawableBottom.getIntrinsicHeight());
                    drawableBottom.setCallback(this);
                }
            } else if (index == R.styleable.MediaChooserDrawableButton_db_text) {
                text = a.getString(index);
                textEmpty = text == null || text.length() == 0;
            } else if (index == R.styleable.MediaChooserDrawableButton_db_drawablePadding) {
                drawablePadding = a.getDimensionPixelSize(index, 0);
            } else if (index == R.styleable.MediaChooserDrawableButton_db_textColor) {
                textColor = a.getColorStateList(index);
            } else if (index == R.styleable.MediaChooserDrawableButton_db_txtSize) {
                textSize = a.getDimensionPixelSize(index, 24);
            } else if (index == R.styleable.MediaChooserDrawableButton_db_minWidth) {
                minWidth = a.getDimensionPixelSize(index, 0);
            } else if (index == R.styleable.MediaChooserDrawableButton_db_minHeight) {
                minHeight = a.getDimensionPixelSize(index, 0);
            }
        }

        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 4572).isSupported) {
            return;
        }
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit the space left for text is close to Integer.MAX_VALUE, so the text
        // is in effect never cut.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // 宽度不受限
            widthSize = Integer.MAX_VALUE;
        }

        // Horizontal pass: padding plus each side drawable, with drawablePadding added only when
        // there is text to separate from. Example: padding 10 and 10, a 24-wide left drawable and
        // padding 8 give 52, so an exact width of 300 leaves 248 for the text.
        int width = getPaddingLeft() + getPaddingRight();
        if (drawableLeft != null) {
            if (!textEmpty) {
                width += drawablePadding;
            }
            width += drawableLeft.getIntrinsicWidth();
        }
        if (drawableRight != null) {
            if (!textEmpty) {
                width += drawablePadding;
            }
            width += drawableRight.getIntrinsicWidth();
        }

        // ellipsis text
        final int leftText = widthSize - width;
        ellipsisText(leftText);

        // measure column
        int column = ellipsizedTextWidth;
        // The middle column is as wide as the widest of the ellipsized text and the top and bottom
        // drawables; continuing the example, 100-pixel text with no wider top drawable gives width
        // 152 and contentWidth 132.
        if (drawableTop != null) {
            column = Math.max(column, drawableTop.getIntrinsicWidth());
        }
        if (drawableBottom != null) {
            column = Math.max(column, drawableBottom.getIntrinsicWidth());
        }
        width += column;
        contentWidth = width - getPaddingLeft() - getPaddingRight();
        maxColumnWidth = column;

        // measure row
        int height = getPaddingTop() + getPaddingBottom();
        // Vertical pass mirrors the horizontal one, using the top and bottom drawables and the
        // same rule for drawablePadding.
        if (drawableTop != null) {
            if (!textEmpty) {
                height += drawablePadding;
            }
            height += drawableTop.getIntrinsicHeight();
        }
        if (drawableBottom != null) {
            if (!textEmpty) {
                height += drawablePadding;
            }
            height += drawableBottom.getIntrinsicHeight();
        }
        // Empty text adds no height, so the middle row is then only as tall as the taller side
        // drawable.
        int row = textEmpty ? 0 : (fontMetrics.descent - fontMetrics.ascent);
        textHeight = row;
        if (drawableLeft != null) {
            row = Math.max(row, drawableLeft.getIntrinsicHeight());
        }
        if (drawableRight != null) {
            row = Math.max(row, drawableRight.getIntrinsicHeight());
        }
        height += row;
        contentHeight = height - getPaddingBottom() - getPaddingTop();
        maxRowHeight = row;

        // resolveSize caps the wanted size at the limit under AT_MOST, takes the given size under
        // EXACTLY and keeps it under UNSPECIFIED; minWidth and minHeight then act as lower bounds.
        int widthSizeConfig = resolveSize(width, widthMeasureSpec);
        int heightSizeConfig = resolveSize(height, heightMeasureSpec);

        widthSizeConfig = Math.max(minWidth, widthSizeConfig);
        heightSizeConfig = Math.max(minHeight, heightSizeConfig);
        // A button with no text is made square from its larger side, so a 40 by 32 result becomes
        // 40 by 40.
        if (textEmpty) {
            // square
            int size = Math.max(widthSizeConfig, heightSizeConfig);
            widthSizeConfig = size;
            heightSizeConfig = size;
        }
        setMeasuredDimension(widthSizeConfig, heightSizeConfig);
    }

    private void ellipsisText(int leftText) {
        // Results come back through UIUtils.sTempEllipsisResult, a shared static holder, so they
        // are copied into fields right after the call.
        UIUtils.ellipseSingleLineStr(text, leftText, textPaint, ellipsisWidth, UIUtils.sTempEllipsisResult);
        ellipsizedText = UIUtils.sTempEllipsisResult.ellipsisStr;
        ellipsizedTextWidth = UIUtils.sTempEllipsisResult.length;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{changed ? (byte) 1 : (byte) 0, left, top, right, bottom}, this, changeQuickRedirect, false, 4583).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);

        int actualWidth = right - left, actualHeight = bottom - top;

        // cal child pos
        if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
            contentLeft = getPaddingLeft();
        } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
            contentLeft = actualWidth - contentWidth - getPaddingRight();
        } else if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
            // Centres the content box over the full view width; padding is not part of this sum.
            contentLeft = (actualWidth - contentWidth) / 2;
        } else {
            contentLeft = getPaddingLeft();
        }

        if ((gravity & Gravity.TOP) == Gravity.TOP) {
            contentTop = getPaddingTop();
        } else if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            contentTop = actualHeight - contentHeight - getPaddingBottom();
        } else if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
            contentTop = (actualHeight - contentHeight) / 2;
        } else {
            contentTop = getPaddingTop();
        }

        // Offset of the middle row inside the content box: the top drawable's height plus the gap
        // when there is text, so a 24-high top drawable with padding 8 gives 32.
        middleRowTop = 0;
        if (drawableTop != null) {
            middleRowTop += drawableTop.getIntrinsicHeight();
            if (!textEmpty) {
                middleRowTop += drawablePadding;
            }
        }

        // Same rule across: the left drawable's width plus the gap when there is text gives where
        // the middle column starts.
        middleColumnLeft = 0;
        if (drawableLeft != null) {
            middleColumnLeft += drawableLeft.getIntrinsicWidth();
            if (!textEmpty) {
                middleColumnLeft += drawablePadding;
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{w, h, oldw, oldh}, this, changeQuickRedirect, false, 4587).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable background = getBackground();
        if (background != null) {
            // Keeps the background stretched over the whole new size.
            background.setBounds(0, 0, w, h);
        }
    }

    @Override
    public void drawableStateChanged() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4581).isSupported) {
            return;
        }
        super.drawableStateChanged();

        // Copies the view's current state onto each stateful drawable, so pressed or disabled
        // looks follow the view.
        int[] state = getDrawableState();
        if (state == null) {
            return;
        }

        if (drawableLeft != null && drawableLeft.isStateful()) {
            drawableLeft.setState(state);
        }

        if (drawableRight != null && drawableRight.isStateful()) {
            drawableRight.setState(state);
        }

        if (drawableTop != null && drawableTop.isStateful()) {
            drawableTop.setState(state);
        }

        if (drawableBottom != null && drawableBottom.isStateful()) {
            drawableBottom.setState(state);
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{who}, this, changeQuickRedirect, false, 4571);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Claiming the four drawables lets their invalidation callbacks, set in readAttributes,
        // redraw this view.
        if (who == drawableLeft || who == drawableRight || who == drawableTop || who == drawableBottom) {
            return true;
        }
        return super.verifyDrawable(who);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4588).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Every inner save has a matching restore, and restoreToCount at the end also undoes the
        // content translation.
        final int saveCount = canvas.save();

        canvas.translate(contentLeft, contentTop);
        if (drawableLeft != null) {
            canvas.save();
            // Side drawables are centred vertically in the middle row; the right one is pushed
            // against the content box's right edge.
            canvas.translate(0, middleRowTop + (maxRowHeight - drawableLeft.getIntrinsicHeight()) / 2);
            drawableLeft.draw(canvas);
            canvas.restore();
        }

        if (drawableRight != null) {
            canvas.save();
            canvas.translate(contentWidth - drawableRight.getIntrinsicWidth(),
                             middleRowTop + (maxRowHeight - drawableRight.getIntrinsicHeight()) / 2);
            drawableRight.draw(canvas);
            canvas.restore();
        }

        // Top and bottom drawables are centred horizontally in the middle column; the bottom one
        // sits against the content box's bottom edge.
        if (drawableTop != null) {
            canvas.save();
            canvas.translate(middleColumnLeft + (maxColumnWidth - drawableTop.getIntrinsicWidth()) / 2, 0);
            drawableTop.draw(canvas);
            canvas.restore();
        }

        if (drawableBottom != null) {
            canvas.save();
            canvas.translate(middleColumnLeft + (maxColumnWidth - drawableBottom.getIntrinsicWidth()) / 2,
                             contentHeight - drawableBottom.getIntrinsicHeight());
            drawableBottom.draw(canvas);
            canvas.restore();
        }

        // The text is centred in the middle cell, with its baseline at the top of the centred text
        // band minus ascent. Example: row 24, text height 18, ascent -15 and no top drawable give
        // a baseline at 3 + 15 = 18.
        if (!TextUtils.isEmpty(ellipsizedText)) {
            canvas.drawText(ellipsizedText, middleColumnLeft + (maxColumnWidth - ellipsizedTextWidth) / 2,
                            middleRowTop + (maxRowHeight - textHeight) / 2 - fontMetrics.ascent, textPaint);
        }

        canvas.restoreToCount(saveCount);
    }

    // -----------------------------------getter and setter------------------------------------
    public Drawable getDrawableLeft() {
        return drawableLeft;
    }

    public Drawable getDrawableRight() {
        return drawableRight;
    }

    public Drawable getDrawableTop() {
        return drawableTop;
    }

    public Drawable getDrawableBottom() {
        return drawableBottom;
    }

    public String getText() {
        return text;
    }

    public void setText(String text, boolean invalidate) {
        if (PatchProxy.proxy(new Object[]{text, invalidate ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4574).isSupported) {
            return;
        }
        // Equal text, null against null included, returns without touching textEmpty or the
        // layout.
        if (TextUtils.equals(text, this.text)) {
            return;
        }
        this.text = text;
        this.textEmpty = this.text == null || this.text.length() == 0;

        // With invalidate false only the fields change; ellipsizedText is rebuilt only in
        // onMeasure, so the new text shows after the next layout pass.
        if (invalidate) {
            requestLayout();
        }
    }

    public int getGravity() {
        return gravity;
    }

    public int getDrawablePadding() {
        return drawablePadding;
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Only the paint changes and no layout or redraw is requested, so the bold look and any wider
     * text measurement apply on the next pass.
     */
    public void setTextBold(boolean bold) {
        if (PatchProxy.proxy(new Object[]{bold ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4582).isSupported) {
            return;
        }
        if (textPaint != null) {
            textPaint.setFakeBoldText(bold);
        }
    }

    public int getMinWidth() {
        return minWidth;
    }

    public int getMinHeight() {
        return minHeight;
    }
}
