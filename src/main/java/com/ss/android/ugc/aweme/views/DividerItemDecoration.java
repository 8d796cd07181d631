/*
 * Reserves a gap after each RecyclerView item in getItemOffsets and paints into those gaps in
 * onDrawOver. A VERTICAL orientation puts the gap below each item and draws horizontal bands above
 * each child; any other value puts it to the right and draws vertical strips left of each child.
 * The gap is offset pixels wide, or specialOffset for the one item at specialPosition. fullBleed
 * chooses between one band inset by the paddings and two end pieces as long as the paddings.
 */
package com.ss.android.ugc.aweme.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint = new Paint();

    private float startPadding;
    private float endPadding;
    private int offset;
    /**
     * Adapter position whose gap uses specialOffset; the drawing code still paints offset pixels
     * for it.
     */
    int specialPosition;
    int specialOffset;

    private int orientation;

    private boolean fullBleed;

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation==RecyclerView.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = 0;
        final int bottom = parent.getMeasuredHeight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Strip of width offset ending at the child's left edge plus margin, e.g. left 200,
            // margin 0, offset 2 paints x 198 to 200.
            final int right = child.getLeft() + params.leftMargin;
            final int left = right - offset;
            // fullBleed paints the span between the paddings; otherwise only the two end pieces
            // are painted and the middle stays empty.
            if (fullBleed) {
                c.drawRect(left, top + startPadding, right, bottom - endPadding, dividerPaint);
            } else {
                c.drawRect(left, top, right, top + startPadding, dividerPaint);
                c.drawRect(left, bottom - endPadding, right, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = 0;
        final int right = parent.getMeasuredWidth();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Band of height offset sitting just above each child, inside the gap reserved below
            // the previous item.
            final int bottom = child.getTop() + params.topMargin;
            final int top = bottom - offset;
            if (fullBleed) {
                c.drawRect(left + startPadding, top, right - endPadding, bottom, dividerPaint);
            } else {
                c.drawRect(left, top, left + startPadding, bottom, dividerPaint);
                c.drawRect(right - endPadding, top, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position gets -1 here, so it uses offset unless specialPosition
        // is also -1.
        int position = parent.getChildAdapterPosition(view);
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, position == specialPosition ? specialOffset : offset);
        } else {
            outRect.set(0, 0, position == specialPosition ? specialOffset : offset, 0);
        }
    }
}
