/*
 * Runs the parent's touch handling inside a try block, then chooses the return value itself by
 * hit-testing spans under the finger. A MentionSpan hit on ACTION_DOWN is marked pressed and kept
 * in touchedSpanHolder; moving off it or a cancel clears the press, and ACTION_UP over the same
 * span consumes the event. findClickableSpan turns touch coordinates into a text offset and
 * returns the first span of the asked type there.
 */
package com.ss.android.ugc.aweme.views;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.bytedance.ies.dmt.ui.widget.DmtTextView;
import com.ss.android.ugc.aweme.framework.analysis.CrashlyticsWrapper;

/**
 * 仅在触摸到 ClickableSpan 时消费触摸事件，并吞掉父类处理中抛出的异常。
 */

public class ClickSpanWorkaroundTextView extends DmtTextView {

    /**
     * MentionSpan pressed by the current gesture, or null; carried from DOWN to the later MOVE, UP
     * or CANCEL events.
     */
    private MentionTextView.MentionSpan touchedSpanHolder;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // The parent still runs first so movement methods can fire span clicks; its return
            // value is ignored and any exception is reported and dropped.
            super.onTouchEvent(event);
        } catch (Exception e) {
            CrashlyticsWrapper.catchException(e);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                MentionTextView.MentionSpan clickableSpan = findClickableSpan(event, MentionTextView.MentionSpan.class);
                if (clickableSpan != null) {
                    clickableSpan.setPressed(true);
                    touchedSpanHolder = clickableSpan;
                    return true;
                }
                // Returning true only over a span keeps the rest of the gesture here; touches on
                // plain text return false and go to the parent.
                return findClickableSpan(event, ClickableSpan.class) != null;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchedSpanHolder != null) {
                    MentionTextView.MentionSpan span = findClickableSpan(event, MentionTextView.MentionSpan.class);
                    // A move onto another span or onto no span (null) clears the press and forgets
                    // the span, so a later UP is not consumed.
                    if (touchedSpanHolder != span) {
                        touchedSpanHolder.setPressed(false);
                        touchedSpanHolder = null;
                    }
                }
                return false;
            }
            case MotionEvent.ACTION_CANCEL: {
                final MentionTextView.MentionSpan clickableSpan = touchedSpanHolder;
                if (clickableSpan != null) {
                    clickableSpan.setPressed(false);
                    touchedSpanHolder = null;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                final MentionTextView.MentionSpan clickableSpan = touchedSpanHolder;
                if (clickableSpan != null) {
                    if (clickableSpan == findClickableSpan(event, MentionTextView.MentionSpan.class)) {

                        clickableSpan.setPressed(false);
                        touchedSpanHolder = null;
                        return true;

                    }
                }
                return false;
            }
            default:
                return false;
        }
    }

    private <T extends ClickableSpan> T findClickableSpan(MotionEvent event, Class<T> clazz) {
        if (!(getText() instanceof Spanned)) {
            return null;
        }

        Spanned spannedText = (Spanned) getText();
        // Maps view coordinates into layout coordinates, e.g. x 50 with left padding 10 and
        // scrollX 0 becomes 40.
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();
        x += getScrollX();
        y += getScrollY();

        Layout layout = getLayout();
        int location;
        // Any exception here, such as a layout that is not built yet, means no span is found.
        try {
            location = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        } catch (Exception e) {
            return null;
        }

        // Only the first span found at the offset is checked and returned.
        T[] spans = spannedText.getSpans(location, location, clazz);

        T span = null;
        if (spans.length > 0 && isOffsetInSpan(location, spannedText, spans[0])) {
            span = spans[0];
        }

        return span;
    }

    /**
     * Both ends count as inside, e.g. offset 10 is inside a span from 5 to 10.
     */
    private boolean isOffsetInSpan(int offset, Spanned spanned, Object span) {
        int spanStart = spanned.getSpanStart(span);
        int spanEnd = spanned.getSpanEnd(span);

        // inclusive of both bounding points
        return !(offset < spanStart || offset > spanEnd);
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo() {
        AccessibilityNodeInfo accessibilityNodeInfo;
        try {
            accessibilityNodeInfo = super.createAccessibilityNodeInfo();
        } catch (Exception e) {
            CrashlyticsWrapper.catchException(e);
            accessibilityNodeInfo = null;
        }
        return accessibilityNodeInfo;
    }

    protected ClickSpanWorkaroundTextView() {
        super(null);
    }
}
