/*
 * A zoomable, pannable image view: once it has an ImageSource, it draws the image as tiles from
 * TiledImageLoader instead of through the inherited drawable, and any of the three plain setImage
 * overrides clears that source. After that, the overridden drawing, touch and scroll methods hand
 * control back to TouchImageView. Zoom is one float, scale, where 1 makes the image exactly as
 * wide as the view, and pan is the view's own scroll offset, kept between zero and the content
 * size minus the view size. Touches feed the inherited gesture and scale detectors, which pan,
 * fling, pinch or double-tap zoom around a focus point through applyScaleAt, and computeScroll
 * steps ZoomAnimator and the ScrollerCompat on each animation frame. Loader callbacks record the
 * image size, derive fitScale and maxScale, request redraws and are passed on to an optional
 * listener, while an optional ImageLoader follows the attach and detach lifecycle.
 */
package com.bytedance.largezoom_view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

import com.bytedance.image_engine.ImageLoadCallback;
import com.bytedance.image_engine.ImageLoader;
import com.bytedance.largezoom_view.decoder.factory.ImageSource;
import com.ss.android.common.imageview.TouchImageView;

import java.util.List;

/**
 * Registers itself as the loader's listener, so size, update and failure events arrive here first
 * and are then forwarded to loadListener.
 */
public class RotationLargeZoomImageView extends TouchImageView implements TiledImageLoader.LoadListener {
    private AccelerateInterpolator accelerateInterpolator;
    private DecelerateInterpolator decelerateInterpolator;
    /**
     * Fixed lower bound: a pinch may go down to 0.1 below it, and lifting the finger animates back
     * up to it.
     */
    private float minScale = 1f;
    /**
     * Current zoom relative to fitting the image width to the view width; it is reset to 1 for
     * each new source.
     */
    private float scale = 1f;
    private float maxScale;
    /**
     * Zoom at which a wide image's height fills the view height, or 1 for tall and square images;
     * double tap uses it as its zoom target.
     */
    private float fitScale;
    private int imageWidth;
    private int imageHeight;
    /**
     * Stored here and passed on to the loader, which does any rotation; drawing in this class does
     * not use it.
     */
    private int degree = 0;
    /**
     * Reused on every draw to hold the visible window in image pixels.
     */
    private Rect visibleRect = new Rect();
    private ZoomAnimator zoomAnimator;
    private final ScrollerCompat scroller;
    private final TiledImageLoader imageLoader;
    private ImageSource imageSource;
    private final int maxFlingVelocity;
    private final int minFlingVelocity;
    private TiledImageLoader.LoadListener loadListener;
    private ImageLoader imageRequest;

    public RotationLargeZoomImageView(Context context) {
        this(context, null);
    }

    public RotationLargeZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = ScrollerCompat.create(context, null);
        zoomAnimator = new ZoomAnimator();
        setFocusable(true);
        // Without this, a view that has no background could skip onDraw, and the tiles would never
        // be painted.
        setWillNotDraw(false);
        imageLoader = new TiledImageLoader(context);
        imageLoader.setOnImageLoadListener(this);
        ViewConfiguration configuration = ViewConfiguration.get(context.getApplicationContext());
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a tiled source, the view behaves as a plain TouchImageView.
        if (imageSource == null) {
            super.onDraw(canvas);
            return;
        }
        // Before layout the sample ratio below would divide by a zero width, so nothing is drawn.
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            return;
        }
        int xGap = 0;
        int yGap = 0;
        int contentWidth = getContentWidth();
        int contentHeight = getContentHeight();
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        // When the content is smaller than the view on an axis, it is centred: for a view height
        // of 2000 and content height of 1000, yGap is 500.
        if (viewWidth > contentWidth) {
            xGap = (viewWidth - contentWidth) / 2;
        }
        if (viewHeight > contentHeight) {
            yGap = (viewHeight - contentHeight) / 2;
        }

        // The visible window in content pixels is the scroll offset plus the view size; Android
        // has already translated the canvas by the scroll offset, so tiles are drawn in content
        // coordinates.
        int left = getScrollX();
        int right = left + getMeasuredWidth();
        int top = getScrollY();
        int bottom = top + getMeasuredHeight();
        // Image pixels per content pixel: for an image width of 4000, a view width of 1000 and a
        // scale of 2, it is 4000 / 2000 = 2, so scrollX 500 maps to visibleRect.left 1000.
        float sampleScale = scale * getWidth();
        sampleScale = imageLoader.getImageWidth() / sampleScale;
        visibleRect.left = (int) Math.ceil((0 + left) * sampleScale);
        visibleRect.top = (int) Math.ceil((0 + top) * sampleScale);
        visibleRect.right = (int) Math.ceil((0 + right) * sampleScale);
        visibleRect.bottom = (int) Math.ceil((0 + bottom) * sampleScale);
        // The loader picks tiles and their sample level for this ratio and window; each tile's
        // dstRect comes back in image pixels and is changed in place below.
        List<TiledImageLoader.Tile> tiles = imageLoader.getVisibleTiles(sampleScale, visibleRect);
        int count = canvas.save();
        for (TiledImageLoader.Tile tile : tiles) {
            Rect dst = tile.dstRect;
            // Dividing by the ratio turns image pixels back into content pixels, and the gap then
            // centres content that is narrower than the view.
            dst.left = (int) Math.ceil((dst.left / sampleScale)) + 0 + xGap;
            dst.top = (int) Math.ceil((dst.top / sampleScale)) + 0 + yGap;
            dst.right = (int) Math.ceil((dst.right / sampleScale)) + 0 + xGap;
            dst.bottom = (int) Math.ceil((dst.bottom / sampleScale)) + 0 + yGap;
            canvas.drawBitmap(tile.bitmap, tile.srcRect, dst, null);
        }
        canvas.restoreToCount(count);
    }

    public void setImageFactory(ImageSource imageSupplier) {
        setImageSource(imageSupplier, null);
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
        if (imageLoader != null) {
            imageLoader.setDegree(degree);
        }
    }

    public void setImageSource(ImageSource imgSource, Drawable temp) {
        // Clears the inherited drawable and resets the zoom and pan, so the new image starts
        // unzoomed at the top left.
        setImageDrawable(null);
        scale = 1f;
        imageSource = imgSource;
        scrollTo(0, 0);
        // 封面临时图
        if (temp != null) {
            // Uses the placeholder's size to work out scale limits and content size before the
            // loader reports the real size; the placeholder itself is not displayed.
            onImageSizeReady(temp.getIntrinsicWidth(), temp.getIntrinsicHeight());
        }
        imageLoader.setImageSource(imgSource);
        invalidate();
    }

    @Override
    public void setImageURI(Uri uri) {
        // Each inherited image setter drops the tiled source, so every imageSource check falls
        // back to the superclass.
        imageSource = null;
        super.setImageURI(uri);
    }

    @Override
    public void setImageBitmapWithMatrix(Bitmap bm, boolean restoreScale, Matrix imageMatrix, float scaleType) {
        imageSource = null;
        super.setImageBitmapWithMatrix(bm, restoreScale, imageMatrix, scaleType);
    }

    @Override
    public void setImageDrawableWithMatrix(Drawable d, boolean restoreScale, Matrix imageMatrix, float scaleType) {
        imageSource = null;
        super.setImageDrawableWithMatrix(d, restoreScale, imageMatrix, scaleType);
    }

    public void setOnImageLoadListener(TiledImageLoader.LoadListener listener) {
        this.loadListener = listener;
    }

    public TiledImageLoader.LoadListener getOnImageLoadListener() {
        return loadListener;
    }

    @Override
    protected GestureDetector.OnGestureListener getGestureListener() {
        return new GestureListener();
    }

    @Override
    protected ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new ScaleListener();
    }

    @Override
    public void onImageUpdated() {
        // Schedules a redraw on the next frame when newly decoded tiles are available.
        invalidateOnAnimation();
        if (loadListener != null) {
            loadListener.onImageUpdated();
        }
    }

    @Override
    public void onImageSizeReady(final int width, final int height) {
        imageWidth = width;
        imageHeight = height;
        int kWidth = getMeasuredWidth();
        int kHeight = getMeasuredHeight();
        // Before measurement the view size is zero, and dividing by it would make the limits
        // infinite, so the calculation is posted to run later on the UI thread.
        if (kWidth == 0 || kHeight == 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    updateScaleLimits(width, height);
                }
            });
        } else {
            updateScaleLimits(width, height);
        }
        invalidateOnAnimation();
        if (loadListener != null) {
            loadListener.onImageSizeReady(width, height);
        }
    }

    @Override
    public void onImageLoadFailed(Exception e) {
        if (loadListener != null) {
            loadListener.onImageLoadFailed(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a tiled source, touch handling stays entirely with TouchImageView.
        if (imageSource == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event; their listeners below do the actual panning and zooming.
        gestureDetector.onTouchEvent(event);
        scaleGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A pinch may end below minScale; on release it springs back with an animation, and the
        // view always consumes the event.
        if (action == MotionEvent.ACTION_UP && scaleEnabled) {
            if (scale < minScale) {
                animateScale(minScale, (int) event.getRawX(), (int) event.getRawY());
            }
        }
        return true;
    }

    private void invalidateOnAnimation() {
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * For a wide image, fitScale = dh * (width / dw) / height. For example, a 4000x1000 image in a
     * 1000x2000 view gives wr = 4, fitScale = 8 and maxScale = 20.
     */
    private void updateScaleLimits(int width, int height) {
        float dw = getMeasuredWidth() * 1.0f;
        float dh = getMeasuredHeight() * 1.0f;
        try {
            if (width > height) {
                float wr = width / dw;
                fitScale = dh * wr / height;
                maxScale = 5f * wr;
            } else {
                // For a tall or square image, the max zoom is its pixel width per view pixel times
                // the screen density, but at least 5. For example, width 3000, view 1000 and
                // density 3 give 9.
                fitScale = 1.f;
                maxScale = (width / dw) * getContext().getResources().getDisplayMetrics().density;
                maxScale = Math.max(maxScale, 5f);
            }
        } catch (Exception e) {
            // A failure is only logged, and the earlier limits are kept.
            Log.e(getClass().getSimpleName(), e.toString());
        }

    }

    private void animateScale(float finalScale, int centerX, int centerY) {
        // Zooming out uses an accelerating curve and zooming in a decelerating one; each
        // interpolator is created once, on first use.
        if (scale > finalScale) {
            // The redraw below starts the computeScroll loop that advances the animation.
            if (accelerateInterpolator == null) {
                accelerateInterpolator = new AccelerateInterpolator();
            }
            zoomAnimator.startZoom(scale, finalScale, centerX, centerY, accelerateInterpolator);
        } else {
            if (decelerateInterpolator == null) {
                decelerateInterpolator = new DecelerateInterpolator();
            }
            zoomAnimator.startZoom(scale, finalScale, centerX, centerY, decelerateInterpolator);
        }
        invalidateOnAnimation();
    }

    /**
     * Moves the scroll by the delta, clamped to [-overLimit, range + overLimit] per axis. For
     * example, with range 500, scroll 450 and delta 100, the result is clamped to 500 and clampedX
     * is set.
     */
    private boolean scrollAndClamp(int deltaX, int deltaY, int scrollX, int scrollY, int rangeX,
                                   int rangeY, int overXLimit, int overYLimit, boolean clampedXAndY) {
        int oldScrollX = getScrollX();
        int oldScrollY = getScrollY();
        int newScrollX = scrollX + deltaX;
        int newScrollY = scrollY + deltaY;
        int left = -overXLimit;
        int right = rangeX + overXLimit;
        int top = -overYLimit;
        int bottom = rangeY + overYLimit;
        boolean clampedX = false;
        if (newScrollX > right) {
            newScrollX = right;
            clampedX = true;
        } else if (newScrollX < left) {
            newScrollX = left;
            clampedX = true;
        }
        boolean clampedY = false;
        if (newScrollY > bottom) {
            newScrollY = bottom;
            clampedY = true;
        } else if (newScrollY < top) {
            newScrollY = top;
            clampedY = true;
        }
        // Negative offsets are always raised to zero, so a negative range, which means content
        // smaller than the view, also pins the scroll at 0.
        if (newScrollX < 0) {
            newScrollX = 0;
        }
        if (newScrollY < 0) {
            newScrollY = 0;
        }
        // The clamped position goes through onOverScrolled, which scrolls only while a tiled
        // source is set.
        onOverScrolled(newScrollX, newScrollY, clampedX, clampedY);
        // True when at least one axis moved by its full requested delta.
        return getScrollX() - oldScrollX == deltaX || getScrollY() - oldScrollY == deltaY;
    }

    private boolean startFling(int velocityX, int velocityY) {
        // Speeds below the system threshold count as no motion on that axis.
        if (Math.abs(velocityX) < minFlingVelocity) {
            velocityX = 0;
        }
        if (Math.abs(velocityY) < minFlingVelocity) {
            velocityY = 0;
        }
        int startScrollX = getScrollX();
        int startScrollY = getScrollY();
        // An axis can fling when it is not pinned at an edge in the direction of travel. For
        // example, at scrollX 0 with a negative velocity, the X axis cannot fling.
        boolean startedScrolling = (startScrollX > 0 || velocityX > 0) && (startScrollX < getScrollRangeX() || velocityX < 0);
        startedScrolling = (startScrollY > 0 || velocityY > 0) && (startScrollY < getScrollRangeY() || velocityY < 0) || startedScrolling;
        if (startedScrolling) {
            velocityX = Math.max(-maxFlingVelocity, Math.min(velocityX, maxFlingVelocity));
            velocityY = Math.max(-maxFlingVelocity, Math.min(velocityY, maxFlingVelocity));
            int height = getHeight() - getPaddingBottom() - getPaddingTop();
            int width = getWidth() - getPaddingRight() - getPaddingLeft();
            int contentHeight = getContentHeight();
            int contentWidth = getContentWidth();
            // The fling is bounded to [0, content - view] with overscroll of half the view size,
            // but computeScroll clamps each step with zero overscroll, so it stops at the edges.
            scroller.fling(getScrollX(), getScrollY(), velocityX, velocityY,
                    0, Math.max(0, contentWidth - width), 0,
                    Math.max(0, contentHeight - height), width / 2, height / 2);
            invalidateOnAnimation();
            return true;
        }
        return false;
    }

    @Override
    protected void onOverScrolled(int newScrollX, int newScrollY, boolean clampedX, boolean clampedY) {
        if (imageSource != null) {
            super.scrollTo(newScrollX, newScrollY);
        }
    }

    @Override
    public int computeVerticalScrollOffset() {
        if (imageSource != null) {
            // Hides negative offsets from the scrollbar while tiles are shown.
            return Math.max(0, super.computeVerticalScrollOffset());
        }
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeHorizontalScrollRange() {
        if (imageSource != null) {
            final int contentWidth = getWidth() - getPaddingRight() - getPaddingLeft();
            final int scrollRange = getContentWidth();
            final int scrollX = getScrollX();
            // Scrolling past either edge widens the reported range, which shrinks the scrollbar
            // thumb. For example, content 3000, view 1000 and scrollX 2100 give 3000 + 100 = 3100.
            final int overscrollRight = Math.max(0, scrollRange - contentWidth);
            int scrollRangeX = scrollRange;
            if (scrollX < 0) {
                scrollRangeX -= scrollX;
            } else if (scrollX > overscrollRight) {
                scrollRangeX += scrollX - overscrollRight;
            }
            return scrollRangeX;
        }
        return super.computeHorizontalScrollRange();
    }

    /**
     * This is negative when the zoomed content is narrower than the padded view, so no horizontal
     * scroll is possible.
     */
    private int getScrollRangeX() {
        final int contentWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        return getContentWidth() - contentWidth;
    }

    private int getScrollRangeY() {
        final int contentHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        return getContentHeight() - contentHeight;
    }

    /**
     * At scale 1 the content is exactly the measured view width, and it grows linearly with the
     * zoom.
     */
    private int getContentWidth() {
        return isImageLoaded() ? (int) (getMeasuredWidth() * scale) : 0;
    }

    private int getContentHeight() {
        if (!isImageLoaded()) {
            return 0;
        }
        // The height keeps the image's aspect ratio: a 4000x1000 image in a 1000-wide view at
        // scale 2 gives 1000 * 1000 / 4000 * 2 = 500.
        return getImageWidth() == 0 ? 0 : (int) (getMeasuredWidth() * 1.0f * getImageHeight() / getImageWidth() * scale);
    }

    private int getImageWidth() {
        return imageSource != null && isImageLoaded() ? imageWidth : 0;
    }

    private int getImageHeight() {
        return imageSource != null && isImageLoaded() ? imageHeight : 0;
    }

    /**
     * Changes the zoom while keeping the content under the focus point in place on screen.
     */
    private void applyScaleAt(float newScale, int fx, int fy) {
        if (!isImageLoaded()) {
            return;
        }
        float lastScale = scale;
        scale = newScale;
        final int sx = getScrollX();
        final int sy = getScrollY();
        // The content point at fx + sx moves to (fx + sx) * new / old, so the scroll shifts by the
        // difference. For example, scale 1 to 2 with focus 300 and scroll 0 gives dx = 300.
        final float sRatio = (scale / lastScale) - 1f;
        final int dx = (int) (sRatio * (fx + sx));
        final int dy = (int) (sRatio * (fy + sy));
        scrollAndClamp(dx, dy, sx, sy, getScrollRangeX(), getScrollRangeY(), 0, 0, false);
        invalidateOnAnimation();
    }

    public boolean isImageLoaded() {
        // True only when a source is set and the loader reports it is ready; zoom and double tap
        // do nothing until then.
        return imageSource != null ? imageLoader.isReady() : false;
    }

    @Override
    public boolean isNotZoomedIn() {
        if (imageSource != null) {
            // Any zoom above 1 counts as zoomed in, regardless of fitScale.
            return scale <= 1;
        }
        return super.isNotZoomedIn();
    }

    @Override
    public boolean canScrollDown() {
        if (imageSource != null) {
            return canScrollVertically(1);
        }
        return super.canScrollDown();
    }

    @Override
    public boolean canScrollUp() {
        if (imageSource != null) {
            return canScrollVertically(-1);
        }
        return super.canScrollUp();
    }

    @Override
    public void computeScroll() {
        if (imageSource == null) {
            super.computeScroll();
            return;
        }
        // zooming
        if (zoomAnimator.computeZoom()) {
            // Each frame applies the animator's current scale at its stored focus; applyScaleAt
            // requests the next frame, which keeps the zoom animation running.
            applyScaleAt(zoomAnimator.getCurrentScale(), zoomAnimator.getFocusX(), zoomAnimator.getFocusY());
        }
        // flinging
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            if (oldX != x || oldY != y) {
                int rangeY = getScrollRangeY();
                scrollAndClamp(x - oldX, y - oldY, oldX, oldY,
                        getScrollRangeX(), rangeY, 0, 0, false);
            }
            // Frames are requested only while the scroller is still running, so the loop ends with
            // the fling.
            if (!scroller.isFinished()) {
                invalidateOnAnimation();
            }
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        if (imageSource != null) {
            // The backward direction needs both an offset above zero and a positive range, because
            // a negative range means nothing can scroll.
            return direction > 0 ? getScrollX() < getScrollRangeX() : (getScrollX() > 0 && getScrollRangeX() > 0);
        } else {
            return super.canScrollHorizontally(direction);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (imageSource != null) {
            return direction > 0 ? getScrollY() < getScrollRangeY() : (getScrollY() > 0 && getScrollRangeY() > 0);
        } else {
            return super.canScrollVertically(direction);
        }
    }

    @Override
    public boolean canScroll(int direction) {
        if (imageSource != null) {
            // The direction is inverted when it is mapped onto horizontal scrolling.
            return canScrollHorizontally(-direction);
        } else {
            return super.canScroll(direction);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Tile resources are released whenever the view leaves the window; the ImageLoader is
        // detached as well.
        if (imageLoader != null) {
            imageLoader.release();
        }
        if (imageRequest != null) {
            imageRequest.onDetach();
        }
    }

    public void loadUri(Uri uri, int reqWidth, int reqHeight, Integer id, ImageLoadCallback callback) {
        // setImageRequest must have been given a non-null loader before this is called.
        imageRequest.load(this, uri, reqWidth, reqHeight, id, callback);
    }

    public void setImageRequest(ImageLoader imageRequest) {
        this.imageRequest = imageRequest;
        if (imageRequest != null) {
            // The loader is initialised as soon as it is set; the attach and detach callbacks
            // below then pair onAttach and onDetach with the view lifecycle.
            imageRequest.init();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (imageRequest != null) {
            imageRequest.onAttach();
        }
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (imageRequest != null) {
            imageRequest.onDetach();
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (imageRequest != null) {
            imageRequest.onAttach();
        }
    }

    private class GestureListener extends BaseGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Touching the screen stops a running fling at its current position.
            if (scroller != null && !scroller.isFinished()) {
                scroller.abortAnimation();
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (imageSource == null || !doubleTapEnabled) {
                return super.onDoubleTap(e);
            }
            if (!isImageLoaded()) {
                return false;
            }
            // double tap zoom
            float targetScale;
            // With fitScale 8 and maxScale 20, maxBias is 8, so a double tap at scale 1 zooms to
            // fill the height and a second tap returns to 1. With fitScale 1, the target is 2.
            float defaultBias = fitScale > maxScale ? maxScale : fitScale;
            float maxBias = fitScale < 2f ? 2f : defaultBias;
            if (scale < 1f) {
                targetScale = 1f;
            } else {
                targetScale = scale < maxBias ? maxBias : 1f;
            }
            animateScale(targetScale, (int) e.getX(), (int) e.getY());
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (imageSource == null || !scrollEnabled) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            // The detector's distance is already in the scroll direction, so it is applied
            // directly, without overscroll.
            scrollAndClamp((int) distanceX, (int) distanceY, getScrollX(), getScrollY(),
                    getScrollRangeX(), getScrollRangeY(), 0, 0, false);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (imageSource != null && scrollEnabled) {
                // Finger velocity is opposite to the scroll direction, so both velocities are
                // negated.
                startFling((int) -velocityX, (int) -velocityY);
                return true;
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    private class ScaleListener extends BaseScaleListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (imageSource == null || !scaleEnabled) {
                return super.onScale(detector);
            }
            if (!isImageLoaded()) {
                return false;
            }

            // The pinch factor multiplies the current zoom and is clamped to [minScale - 0.1,
            // maxScale]. For example, scale 1 with factor 0.8 gives 0.8, which is raised to 0.9.
            float targetScale = scale * detector.getScaleFactor();
            if (targetScale > maxScale) {
                targetScale = maxScale;
            } else if (targetScale < minScale - 0.1f) {
                targetScale = minScale - 0.1f;
            }
            applyScaleAt(targetScale, (int) detector.getFocusX(), (int) detector.getFocusY());
            return true;
        }
    }
}
