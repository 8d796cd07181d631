/*
 * Wraps a MediaChooserImageView that fills the frame, and zooms it by scaling the view itself with
 * a ScaleGestureDetector that is fed every touch event. The zoom state is read straight from the
 * view's scaleX, so isZoomed and isAtStart are exact opposites.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * A preview page's picture: the image view, which two fingers zoom between 1x and 4x. The pager
 * and the swipe-back ask whether it is zoomed, still animating or at its start.
 */
public class ThumbTouchImageView extends FrameLayout {
    private final MediaChooserImageView imageView;
    private final ScaleGestureDetector scaleDetector;

    public ThumbTouchImageView(Context context) {
        this(context, null);
    }

    public ThumbTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new MediaChooserImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Each step multiplies the current scale by the factor and clamps the result: at
                // 3.5, a factor of 1.5 gives 5.25, which is held at 4.
                float scale = Math.max(1f, Math.min(4f, imageView.getScaleX() * detector.getScaleFactor()));
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                return true;
            }
        });
    }

    public MediaChooserImageView getImageView() {
        return imageView;
    }

    public boolean isZoomed() {
        return imageView.getScaleX() > 1f;
    }

    public boolean isAnimating() {
        // Only an animation that has started and not yet ended counts; when no animation is set,
        // this returns false.
        return imageView.getAnimation() != null && !imageView.getAnimation().hasEnded();
    }

    public boolean isAtStart() {
        return !isZoomed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Claiming ACTION_DOWN keeps the rest of the gesture coming to this view. Multi-pointer
        // events are also claimed, so pinches keep reaching the detector.
        return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN
                || event.getPointerCount() > 1;
    }
}
