/*
 * Supplies an ImageEngine whose display, loadBitmap, download, trimMemory and trimDisk overrides
 * all have empty bodies, so requests are dropped with no callback fired. Each create call returns
 * a new instance and, unlike the reflective factories, never returns null.
 */
package com.bytedance.lighten.core.factory;

import com.bytedance.lighten.core.ImageEngine;
import com.bytedance.lighten.core.ImageRequest2;

public class NoOpImageLoaderFactory {

    public static ImageEngine create() {
        return new ImageEngine() {

            @Override
            public void display(ImageRequest2 loader) {

            }

            @Override
            public void loadBitmap(ImageRequest2 loader) {

            }

            @Override
            public void download(ImageRequest2 loader) {

            }

            @Override
            public void trimMemory(int level) {

            }

            @Override
            public void trimDisk(int level) {

            }

        };
    }
}
