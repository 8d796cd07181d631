/*
 * Carries every option of one image load, from source and target through sizing, scaling,
 * placeholders, caching, priority, animation and callbacks, for an ImageLoader's display, download
 * or loadBitmap. Each getter returns its own field as stored, with no fallback or derived value,
 * and the listener is the only field with a setter here. Reference getters hand back the stored
 * objects themselves.
 */
package com.bytedance.lighten.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bytedance.lighten.core.callback.BitmapListener;
import com.bytedance.lighten.core.callback.DecodeListener;
import com.bytedance.lighten.core.callback.FileListener;
import com.bytedance.lighten.core.callback.ImageRequestListener;
import com.bytedance.lighten.core.transform.TransformationList;

import java.util.concurrent.Executor;

public class ImageRequest2 {
    private boolean animated;
    private boolean autoPlay;
    /**
     * Three separate error options, a BitmapListener callback, a drawable and a resource id; each
     * is read on its own.
     */
    private BitmapListener errorCallback;
    private Drawable errorDrawable;
    private int errorResId;
    /**
     * One of four ScaleType fields (error, general, image, placeholder), each with its own getter
     * and no fallback between them.
     */
    private ScaleType errorScaleType;
    private Executor executor;
    private boolean fadeIn;
    private int fadeDuration;
    /**
     * width and height sit beside maxWidth, maxHeight and decodeWidth as distinct values; none is
     * computed from another.
     */
    private int height;
    /**
     * Separate from cacheChoice, cacheKey and cacheStrategy; no getter combines them.
     */
    private boolean ignoreCache;
    private ListSubscriptions requestDecorator;
    /**
     * ImageRequestBuilder2 starts its own priority at MEDIUM.
     */
    private ImagePiplinePriority priority;
    private RequestCallback callback;
    private int maxHeight;
    private int maxWidth;
    private ScaleType scaleType;
    private Drawable placeholderDrawable;
    private FileListener progressListener;
    private CircleOptions circleOptions;
    private int decodeWidth;
    private boolean progressive;
    /**
     * Read through getBitmapConfig rather than a getter named after the field.
     */
    private Bitmap.Config requestedBitmapConfig;
    private boolean resizeEnabled;
    private int rotation;
    private ImageSize size;
    private Placeholder placeholder;
    private String tag;
    private boolean transparent;
    private ScaleType imageScaleType;
    private TransformationList transformation;
    private ScaleType placeholderScaleType;
    private Uri uri;
    /**
     * Typed DecodeListener yet read through getCacheStrategy.
     */
    private DecodeListener cacheStrategy;
    private String cacheKey;
    private Context context;
    /**
     * Sources beside uri; getSources returns this SourceList wrapper, whose own getter yields the
     * list.
     */
    private SourceList sources;
    private CacheChoice cacheChoice;
    private int width;
    /**
     * setListener replaces this after construction, with no null check.
     */
    private ImageRequestListener listener;

    /**
     * Held directly, so the request keeps this ImageView reachable for as long as the request
     * lives.
     */
    private ImageView target;

    public Uri getUri() {
        return this.uri;
    }

    public Context getContext() {
        return this.context;
    }

    public boolean isResizeEnabled() {
        return this.resizeEnabled;
    }

    public boolean isProgressive() {
        return this.progressive;
    }

    public boolean isAnimated() {
        return this.animated;
    }

    public int getRotation() {
        return this.rotation;
    }

    public boolean isTransparent() {
        return this.transparent;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public Drawable getPlaceholderDrawable() {
        return this.placeholderDrawable;
    }

    public int getErrorResId() {
        return this.errorResId;
    }

    public Drawable getErrorDrawable() {
        return this.errorDrawable;
    }

    public Bitmap.Config getBitmapConfig() {
        return this.requestedBitmapConfig;
    }

    public ScaleType getImageScaleType() {
        return this.imageScaleType;
    }

    public CircleOptions getCircleOptions() {
        return this.circleOptions;
    }

    public ImageSize getSize() {
        return this.size;
    }

    public ListSubscriptions getRequestDecorator() {
        return this.requestDecorator;
    }

    public ImagePiplinePriority getPriority() {
        return this.priority;
    }

    public SourceList getSources() {
        return this.sources;
    }

    public String getTag() {
        return this.tag;
    }

    public Executor getExecutor() {
        return this.executor;
    }

    public CacheChoice getCacheChoice() {
        return this.cacheChoice;
    }

    public Placeholder getPlaceholder() {
        return this.placeholder;
    }

    public ImageView getTarget() {
        return this.target;
    }

    public ImageRequestListener getListener() {
        return this.listener;
    }

    public void setListener(ImageRequestListener listener) {
        this.listener = listener;
    }

    public FileListener getProgressListener() {
        return this.progressListener;
    }

    public BitmapListener getErrorCallback() {
        return this.errorCallback;
    }

    public boolean isIgnoreCache() {
        return this.ignoreCache;
    }

    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    public boolean isFadeIn() {
        return this.fadeIn;
    }

    public ScaleType getScaleType() {
        return this.scaleType;
    }

    public ScaleType getErrorScaleType() {
        return this.errorScaleType;
    }

    public int getFadeDuration() {
        return this.fadeDuration;
    }

    public ScaleType getPlaceholderScaleType() {
        return this.placeholderScaleType;
    }

    public TransformationList getTransformation() {
        return this.transformation;
    }

    public int getDecodeWidth() {
        return this.decodeWidth;
    }

    public DecodeListener getCacheStrategy() {
        return this.cacheStrategy;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public RequestCallback getCallback() {
        return this.callback;
    }
}
