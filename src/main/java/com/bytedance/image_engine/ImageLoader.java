/*
 * A narrower contract than ImageEngine: init, one Uri-to-ImageView load with callback, and
 * pause/resume.
 */
package com.bytedance.image_engine;

import android.net.Uri;
import android.widget.ImageView;

import kotlin.Metadata;

@Metadata
public interface ImageLoader {
    void init();

    void loadImage(ImageView imageView, Uri uri, Integer width, Integer height, Integer placeholder, ImageLoadCallback imageLoadCallback);

    void pause();

    void resume();
}
