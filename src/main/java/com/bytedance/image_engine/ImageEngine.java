/*
 * Declares the contract for an image backend. It covers init and release, view creation, and
 * loading a Uri into an ImageView with optional size, placeholder and FrescoConfig. It also covers
 * pause and resume, and file helpers for cache lookup, size reading and downloads.
 */
package com.bytedance.image_engine;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;

import com.bytedance.image_engine.fresco.FrescoConfig;

import java.io.File;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

@Metadata
public interface ImageEngine {
    void init();

    void release();

    ImageView createImageView(Context context, AttributeSet attributeSet, int defStyleAttr);

    /**
     * Width, height and placeholder are boxed, so null is a legal argument for each.
     */
    void loadImage(ImageView imageView, Uri uri, Integer width, Integer height, Integer placeholder, ImageLoadCallback imageLoadCallback);

    void loadImageWithConfig(ImageView imageView, Uri uri, Integer width, Integer height, Integer placeholder, FrescoConfig frescoConfig, ImageLoadCallback imageLoadCallback);

    void pause();

    void resume();

    File getCacheFile(String url);

    Pair<Integer, Integer> getImageSize(File file);

    /**
     * onSuccess takes a File and onFailure takes no argument, so no failure cause reaches the
     * caller.
     */
    void downloadFile(String url, Function1<? super File, Unit> onSuccess, Function0<Unit> onFailure);

    boolean prepareBitmap(ImageView imageView, int index, long size, int width, int height, BitmapFactory.Options options);
}
