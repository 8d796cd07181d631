/*
 * Collects settings for one image request, starting from a Uri, a URL string, a transformation
 * list or an arbitrary source object. All four constructors apply the same defaults: -1 for sizes,
 * rotation, placeholder, error and fade values, MEDIUM priority, CacheChoice.DEFAULT, the default
 * category id, skipCache and progressive off, resizeAllowed on, and null circle options, tag and
 * callback. setUri updates the builder in place and returns it for chaining.
 */
package com.bytedance.lighten.core;

import android.net.Uri;

import com.bytedance.lighten.core.transform.TransformationList;
import com.bytedance.lighten.core.utils.UriUtils;

import java.util.Collections;

public class ImageRequestBuilder2 {
    /**
     * Shared static instance built from an empty transformation list and then given a uri through
     * setUri, the only shown caller of setUri.
     */
    public static final ImageRequestBuilder2 EMPTY = new ImageRequestBuilder2(new TransformationList(Collections.emptyList())).setUri(Uri.parse(""));
    /**
     * Copied from Category.DEFAULT.getId(), which gives -1, so an untouched builder has categoryId
     * -1 like the other numeric defaults.
     */
    private int categoryId;
    private CircleOptions circleOptions;
    private RequestCallback callback;
    private int errorResId;
    private int fadeDuration;
    private int height;
    private ImagePiplinePriority priority;
    private int maxHeight;
    private int maxWidth;
    private int placeholderResId;
    private boolean progressive;
    private boolean resizeAllowed;
    private int rotationDegrees;
    private Object source;
    private boolean skipCache;
    private CacheChoice cacheChoice;
    private boolean transparent;
    private String tag;
    private TransformationList transformation;
    private Uri uri;
    private int width;

    public ImageRequestBuilder2(String url) {
        this.skipCache = false;
        this.resizeAllowed = true;
        this.progressive = false;
        // Each numeric option starts at -1, so a later 0 can be told apart from the untouched
        // default.
        this.rotationDegrees = -1;
        this.transparent = false;
        this.width = -1;
        this.height = -1;
        this.maxWidth = -1;
        this.maxHeight = -1;
        this.placeholderResId = -1;
        this.errorResId = -1;
        this.fadeDuration = -1;
        this.circleOptions = null;
        this.priority = ImagePiplinePriority.MEDIUM;
        this.cacheChoice = CacheChoice.DEFAULT;
        this.categoryId = Category.DEFAULT.getId();
        this.tag = null;
        this.callback = null;
        // Only this constructor goes through UriUtils.parse; the Uri constructor stores its
        // argument as given.
        this.uri = UriUtils.parse(url);
    }

    public ImageRequestBuilder2(Uri uri) {
        this.skipCache = false;
        this.resizeAllowed = true;
        this.progressive = false;
        this.rotationDegrees = -1;
        this.transparent = false;
        this.width = -1;
        this.height = -1;
        this.maxWidth = -1;
        this.maxHeight = -1;
        this.placeholderResId = -1;
        this.errorResId = -1;
        this.fadeDuration = -1;
        this.circleOptions = null;
        this.priority = ImagePiplinePriority.MEDIUM;
        this.cacheChoice = CacheChoice.DEFAULT;
        this.categoryId = Category.DEFAULT.getId();
        this.tag = null;
        this.callback = null;
        this.uri = uri;
    }

    public ImageRequestBuilder2(TransformationList transformationList) {
        this.skipCache = false;
        this.resizeAllowed = true;
        this.progressive = false;
        this.rotationDegrees = -1;
        this.transparent = false;
        this.width = -1;
        this.height = -1;
        this.maxWidth = -1;
        this.maxHeight = -1;
        this.placeholderResId = -1;
        this.errorResId = -1;
        this.fadeDuration = -1;
        this.circleOptions = null;
        this.priority = ImagePiplinePriority.MEDIUM;
        this.cacheChoice = CacheChoice.DEFAULT;
        this.categoryId = Category.DEFAULT.getId();
        this.tag = null;
        this.callback = null;
        // The transformation list is set only by this constructor; uri stays null until setUri is
        // called.
        this.transformation = transformationList;
    }

    public ImageRequestBuilder2(Object source) {
        this.skipCache = false;
        this.resizeAllowed = true;
        this.progressive = false;
        this.rotationDegrees = -1;
        this.transparent = false;
        this.width = -1;
        this.height = -1;
        this.maxWidth = -1;
        this.maxHeight = -1;
        this.placeholderResId = -1;
        this.errorResId = -1;
        this.fadeDuration = -1;
        this.circleOptions = null;
        this.priority = ImagePiplinePriority.MEDIUM;
        this.cacheChoice = CacheChoice.DEFAULT;
        this.categoryId = Category.DEFAULT.getId();
        this.tag = null;
        this.callback = null;
        // Kept as a plain Object; uri and transformation stay null for this constructor.
        this.source = source;
    }

    public ImageRequestBuilder2 setUri(Uri uri) {
        // Overwrites whatever uri a constructor set, including one parsed from a URL string.
        this.uri = uri;
        return this;
    }
}
