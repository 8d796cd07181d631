/*
 * Creates the Glide-backed ImageEngine reflectively by loading GlideImageLoaderDelegate by name
 * and calling its public no-argument constructor.
 */
package com.bytedance.lighten.core.factory;

import com.bytedance.lighten.core.ImageEngine;

import java.lang.reflect.Constructor;

public class GlideImageLoaderFactory {
    public static ImageEngine create() {
        ImageEngine engine = null;

        try {
            Class<? extends ImageEngine> imageLoaderClass =
                    Class.forName("com.bytedance.lighten.loader.GlideImageLoaderDelegate")
                            .asSubclass(ImageEngine.class);
            Constructor<? extends ImageEngine> cr = imageLoaderClass.getConstructor();
            engine = cr.newInstance();
        } catch (Exception e) {
            // A missing class, a non-ImageEngine class or a constructor failure is printed and
            // yields null. Errors thrown during loading still propagate.
            e.printStackTrace();
        }
        return engine;
    }
}
