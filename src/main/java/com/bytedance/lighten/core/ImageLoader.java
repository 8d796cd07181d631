/*
 * Backend operations: display, download or load a request's bitmap, and trim caches by level.
 */
package com.bytedance.lighten.core;

public interface ImageLoader {
    void display(ImageRequest2 request);

    void download(ImageRequest2 request);

    void loadBitmap(ImageRequest2 request);

    void trimDisk(int level);

    void trimMemory(int level);
}
