/*
 * Sizes a TextureView to a video according to a layout mode, and can keep its SurfaceTexture and
 * Surface alive across detach and visibility changes. The class installs its own internal
 * SurfaceTextureListener. setSurfaceTextureListener only stores the outer listener, which the
 * internal one calls after updating the cached texture and surface. With reuse on, the view keeps
 * a destroyed texture, and restoreSurfaceTexture reattaches it when the view or its window becomes
 * visible again. onMeasure picks one of three sizing paths from videoViewLayout and the size set
 * through setVideoSize.
 */
package com.bytedance.lynx.media.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.zenlafen.tasm.base.LLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TextureVideoView extends TextureView {
    private int videoWidth;  // 视频真实大小
    private int videoHeight;
    private int layoutWidth;  // view 实际大小
    private int layoutHeight;
    private int specWidth;  // onMeasure 的 spec 值
    private int specHeight;
    private boolean attachedToWindow;
    private int measuredWidth;  // view测量大小
    private int measuredHeight;
    /**
     * reapplyTransform resets the matrix only when either offset is nonzero, and then zeroes both.
     */
    private int transformX;
    private int transformY;

    // 1: 原始大小；2: 等比铺满（可能超出）；其他: 等比适应
    private int videoViewLayout = 2;
    /**
     * Outer listener supplied by callers; the internal listener forwards events to it.
     */
    private TextureView.SurfaceTextureListener surfaceTextureListener;
    private Matrix transformMatrix = new Matrix();
    private Surface surface;
    private SurfaceTexture surfaceTexture;
    /**
     * Set true whenever the available callback runs in reuse mode; cleared by releaseSurface and
     * by detach below LOLLIPOP.
     */
    private boolean surfaceValid;
    private boolean reuseSurfaceTexture = false;  // 是否复用 surfaceTexture

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupSurfaceTextureListener();
    }

    /**
     * Reuse is forced off below LOLLIPOP whatever the argument; for example, passing true on API
     * 20 leaves it false.
     */
    public void setReuseSurfaceTexture(boolean reuseSurfaceTexture) {
        this.reuseSurfaceTexture = reuseSurfaceTexture;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.reuseSurfaceTexture = false;
        }

    }


    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // A framework exception here is logged and swallowed, so surface restoration still runs
        // when this view itself turns visible.
        try {
            super.onVisibilityChanged(changedView, visibility);

        } catch (Exception e) {
            LLog.e("TextureVideoView", "onVisibilityChanged encounter exception " + e.getMessage());
        }
        if (changedView == this && visibility == View.VISIBLE) {
            restoreSurfaceTexture();
        }
    }

    private void setupSurfaceTextureListener() {
        // Reuse is on by default; the listener goes to super because this class's override only
        // stores the outer listener.
        setReuseSurfaceTexture(true);
        super.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                // Reuse path: drop a cached surface that is flagged or found invalid, then either
                // wrap the new texture or keep the cached surface.
                if (reuseSurfaceTexture) {
                    if (surface != null && (!surfaceValid || !surface.isValid())) {
                        surface.release();
                        surface = null;
                        TextureVideoView.this.surfaceTexture = null;
                    }
                    if (surface == null) {
                        surface = new Surface(surfaceTexture);
                        TextureVideoView.this.surfaceTexture = surfaceTexture;
                    } else {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                // If the cached texture is missing or released, the new one is
                                // adopted. If it is alive but not the attached one, it is
                                // reattached and the cached surface is kept.
                                if (TextureVideoView.this.surfaceTexture == null || isSurfaceTextureReleased(TextureVideoView.this.surfaceTexture)) {
                                    TextureVideoView.this.surfaceTexture = surfaceTexture;
                                    surface = new Surface(surfaceTexture);
                                } else if (TextureVideoView.this.surfaceTexture != getSurfaceTexture()) {
                                    setSurfaceTexture(TextureVideoView.this.surfaceTexture);
                                }

                            } else {
                                // Before JELLY_BEAN, the new texture is wrapped in a surface, but
                                // the cached texture field is left unchanged.
                                if (TextureVideoView.this.surfaceTexture != null) {
                                    surface = new Surface(surfaceTexture);
                                }
                            }
                        } catch (Exception e) {
                            LLog.e("TextureVideoView", "onSurfaceTextureAvailable encounter exception " + e.getMessage());
                            // Any failure falls back to adopting the delivered texture with a
                            // fresh surface.
                            TextureVideoView.this.surfaceTexture = surfaceTexture;
                            surface = new Surface(surfaceTexture);
                        }
                    }
                    surfaceValid = true;
                } else {
                    surface = new Surface(surfaceTexture);
                    TextureVideoView.this.surfaceTexture = surfaceTexture;
                }
                if (surfaceTextureListener != null) {
                    // Relays the cached texture, which can differ from the one the framework
                    // passed in.
                    surfaceTextureListener.onSurfaceTextureAvailable(TextureVideoView.this.surfaceTexture, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                if (surfaceTextureListener != null) {
                    surfaceTextureListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // In reuse mode the surface is dropped only if already flagged invalid; otherwise
                // it survives for restoreSurfaceTexture.
                if (reuseSurfaceTexture) {
                    if (!surfaceValid && surface != null) {
                        surface.release();
                        surface = null;
                        TextureVideoView.this.surfaceTexture = null;
                    }
                }
                if (surfaceTextureListener != null) {
                    surfaceTextureListener.onSurfaceTextureDestroyed(surfaceTexture);
                }
                if (!reuseSurfaceTexture) {
                    releaseSurface();
                }
                // Returning false in reuse mode tells TextureView not to release the
                // SurfaceTexture, so it can be reattached; true lets the framework release it.
                return !reuseSurfaceTexture;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                if (surfaceTextureListener != null) {
                    surfaceTextureListener.onSurfaceTextureUpdated(surfaceTexture);
                }
            }
        });
    }


    /**
     * Repeating the same size does nothing; a new size clears the cached measurement, requests
     * layout and resets any transform.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (this.videoWidth == videoWidth && this.videoHeight == videoHeight) {
            return;
        }
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        measuredWidth = 0;
        measuredHeight = 0;
        requestLayout();
        reapplyTransform();
    }

    private void reapplyTransform() {
        if (transformX != 0 || transformY != 0) {
            transformX = transformY = 0;
            transformMatrix.reset();
            setTransform(transformMatrix);
            invalidate();
        }
    }

    /**
     * Setting the current mode again does nothing; a change triggers a remeasure and a transform
     * reset.
     */
    public void setVideoViewLayout(int videoLayout) {
        if (videoViewLayout != videoLayout) {
            videoViewLayout = videoLayout;
            requestLayout();
            reapplyTransform();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Restores only when both this view and its window are visible.
        if (getVisibility() == View.VISIBLE && visibility == View.VISIBLE) {
            restoreSurfaceTexture();
        }
    }

    /**
     * Reattaches the cached texture only with reuse on, a valid cached surface, and a texture that
     * differs from the attached one and is not released. The outer listener is then told it is
     * available with size 0x0.
     */
    private void restoreSurfaceTexture() {
        if (reuseSurfaceTexture && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (surfaceTexture != null && surfaceValid && surface != null && surface.isValid()) {
                if (surfaceTexture != getSurfaceTexture()) {

                    boolean isSurfaceTextureReleased = isSurfaceTextureReleased(surfaceTexture);
                    LLog.e("TextureVideoView", "isSurfaceTextureReleased:" + isSurfaceTextureReleased);
                    if (!isSurfaceTextureReleased) {
                        setSurfaceTexture(surfaceTexture);
                        if (surfaceTextureListener != null) {
                            surfaceTextureListener.onSurfaceTextureAvailable(surfaceTexture, 0, 0);
                        }
                    }

                }
            }
        }
    }

    @Override
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {
        surfaceTextureListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        // Resets the cached measurement so the next measure records it afresh.
        attachedToWindow = true;
        measuredWidth = measuredHeight = 0;
        super.onAttachedToWindow();
    }


    @Override
    protected void onDetachedFromWindow() {
        attachedToWindow = false;
        // Below LOLLIPOP, where reuse is always off, errors in the framework detach are caught,
        // and the texture and surface are released here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                super.onDetachedFromWindow();
            } catch (Throwable e) {
                LLog.e("TextureVideoView", "onDetachedFromWindow with exception " + e.getMessage());
            }
        } else {
            super.onDetachedFromWindow();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                    surfaceTexture = null;
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                surfaceValid = false;
            } catch (Throwable e) {
                LLog.e("TextureVideoView", "onDetachedFromWindow with exception " + e.getMessage());
            }
        }
    }

    /**
     * Tries the public method lookup first and falls back to declared methods; returns null if
     * both fail or if the class or name is missing.
     */
    private Method findMethod(Class<?> pkg, String function, Class<?>[] params) {
        Method method = null;
        if (pkg == null || TextUtils.isEmpty(function))
            return null;
        try {
            LLog.d("TextureVideoView", "thread id : " + Thread.currentThread().getName());
            method = pkg.getMethod(function, params);
        } catch (Throwable e) {
            LLog.e("TextureVideoView", "exception in getMethod, pkg : " + pkg.getName() + ", function : "
                    + function + ", " + e.toString());
            try {
                method = pkg.getDeclaredMethod(function, params);
            } catch (Throwable e1) {
                LLog.e("TextureVideoView", "exception in getMethod fallback " + e.getMessage());
            }
        }
        return method;
    }

    /**
     * A null texture counts as released. From API 26 the public isReleased is used; below that it
     * is called by reflection, and a failed lookup or call is treated as not released.
     */
    private boolean isSurfaceTextureReleased(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == null)
            return true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return surfaceTexture.isReleased();
        }

        Method method = findMethod(SurfaceTexture.class, "isReleased", null);
        if (method != null) {
            try {
                Object result = method.invoke(surfaceTexture);
                return result instanceof Boolean && (Boolean) result;
            } catch (IllegalAccessException e) {
                LLog.e("TextureVideoView", "isSurfaceTextureReleased encounter exception " + e.getMessage());
            } catch (InvocationTargetException e) {
                LLog.e("TextureVideoView", "isSurfaceTextureReleased encounter exception " + e.getMessage());
            }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int newWidth = getWidth();
        int newHeight = getHeight();
        if (layoutWidth != newWidth || layoutHeight != newHeight) {
            layoutWidth = newWidth;
            layoutHeight = newHeight;
        }
    }

    private void measureDefault(int widthSize, int heightSize) {
        applyMeasure(widthSize, heightSize, widthSize, heightSize);
    }

    /**
     * Fill mode: keeps the aspect ratio and covers the box, overflowing on one axis. For example,
     * a 1080x1920 box with a 1920x1080 video has a video ratio of 0.5625, below 1.78, so height
     * becomes 1920 and width 1920*1920/1080 = 3413.
     */
    private void measureByWidth(int widthSize, int heightSize) {
        float specAspectRatio = heightSize * 1.0F / widthSize;
        float videoAspectRatio = videoHeight * 1.0F / videoWidth;
        int widthResult;
        int heightResult;

        if (videoAspectRatio > specAspectRatio) {
            // width 为基准
            widthResult = widthSize;
            heightResult = (int) (videoHeight * (widthSize * 1.0F / videoWidth));
        } else {
            // height 为基准
            heightResult = heightSize;
            widthResult = (int) (videoWidth * (heightSize * 1.0F / videoHeight));
        }
        applyMeasure(widthSize, heightSize, widthResult, heightResult);
    }

    /**
     * Fit mode: starts from full width and switches to full height if the scaled height overflows.
     * For example, a 1080x1920 box with a 1920x1080 video gives height 1080*1080/1920 = 607, which
     * fits, so the result is 1080x607.
     */
    private void measureByHeight(int widthSize, int heightSize) {
        int widthResult = widthSize;
        int heightResult = (int) (videoHeight * (widthSize * 1.0F / videoWidth));

        if (heightResult > heightSize) {
            // height 为基准
            heightResult = heightSize;
            widthResult = (int) (videoWidth * (heightSize * 1.0F / videoHeight));
        }
        applyMeasure(widthSize, heightSize, widthResult, heightResult);
    }

    /**
     * Records the box and the chosen size, then reports the chosen size, which can exceed the box
     * in fill mode.
     */
    private void applyMeasure(int specWidth, int specHeight, int measuredWidth, int measuredHeight) {
        this.specWidth = specWidth;
        this.specHeight = specHeight;
        if (this.measuredWidth != measuredWidth || this.measuredHeight != measuredHeight) {
            this.measuredWidth = measuredWidth;
            this.measuredHeight = measuredHeight;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts from the minimum size plus padding, which an UNSPECIFIED spec keeps; EXACTLY
        // takes the spec size and AT_MOST takes the smaller of the two.
        int widthSize = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int heightSize = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom();
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthSpecMode == MeasureSpec.EXACTLY) {
            widthSize = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            widthSize = Math.min(widthSize, widthSpecSize);
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            heightSize = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(heightSize, heightSpecSize);
        }

        // Mode 1, or a video size of zero or less, measures to the box itself, which also keeps
        // the aspect paths from dividing by zero.
        if (videoViewLayout == 1
                || videoWidth <= 0
                || videoHeight <= 0) {
            measureDefault(widthSize, heightSize);
        } else {
            if (videoViewLayout == 2) {
                measureByWidth(widthSize, heightSize);
            } else {
                measureByHeight(widthSize, heightSize);
            }
        }
    }


    /**
     * Reached from the destroy callback when reuse is off; it clears the cached surface, texture
     * and valid flag.
     */
    private void releaseSurface() {
        if (!reuseSurfaceTexture && surface != null) {
            surface.release();
            surface = null;
        }
        surfaceValid = false;
        surface = null;
        surfaceTexture = null;
    }

    /**
     * Cached surface from the last available callback; MediaSource checks isValid before running
     * work against it.
     */
    public Surface getSurface() {
        return surface;
    }
}
