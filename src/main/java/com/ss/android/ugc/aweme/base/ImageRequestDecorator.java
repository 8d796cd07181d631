/*
 * The base decorate makes no change; subclasses override it and apply their settings through the
 * builder passed in, since nothing is returned.
 */
package com.ss.android.ugc.aweme.base;

import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Decorator that RemoteImageLoader.buildImageRequests applies to each request it builds; it
 * leaves the request as the loader set it up.
 */
public class ImageRequestDecorator {
    public void decorate(ImageRequestBuilder requestBuilder) {
    }
}
