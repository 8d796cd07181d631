/*
 * A TextView that calls a listener after each onDraw, once its text has been drawn;
 * DeepLinkBackHelper creates it with "<" as its text.
 */
package com.ss.android.ugc.aweme.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

/**
 * The "back to the app that opened this page" button shown over a deep-linked page. It tells its
 * listener once, after it is first drawn.
 */
public class BackView extends TextView {

    public interface DrawFinishListener {
        void onDrawFinish(BackView backView);
    }

    private DrawFinishListener drawFinishListener;

    public BackView(Context context) {
        super(context);
    }

    public DrawFinishListener getDrawFinishListener() {
        return drawFinishListener;
    }

    public void setDrawFinishListener(DrawFinishListener listener) {
        this.drawFinishListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after every draw, not only the first, so a listener that wants a single call should
        // unset itself; a null listener is skipped.
        if (drawFinishListener != null) {
            drawFinishListener.onDrawFinish(this);
        }
    }
}
