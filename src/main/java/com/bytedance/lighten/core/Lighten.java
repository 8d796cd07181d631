/*
 * Static entry point holding the global LightenConfig and a default ImageEngine chosen once at
 * class load.
 */
package com.bytedance.lighten.core;

import com.bytedance.lighten.core.factory.FrescoImageLoaderFactory;
import com.bytedance.lighten.core.factory.GlideImageLoaderFactory;
import com.bytedance.lighten.core.factory.NoOpImageLoaderFactory;
import com.bytedance.lighten.core.factory.PicassoImageLoaderFactory;

public class Lighten {
    public static String DEFAULT_TAG;
    /**
     * Computed in the static initializer, so the backend check runs once, before init is called,
     * and never again.
     */
    private static final ImageEngine defaultLoader = createDefaultLoader();
    private static volatile LightenConfig instance = null;

    // Uses the first available loader backend, falling back to the last factory.
    private static ImageEngine createDefaultLoader() {
        ImageEngine frescoLoader = FrescoImageLoaderFactory.create();
        // Order is fixed, Fresco then Glide then Picasso; a null from a factory moves on to the
        // next.
        if (frescoLoader != null) {
            return frescoLoader;
        }
        ImageEngine glideLoader = GlideImageLoaderFactory.create();
        if (glideLoader != null) {
            return glideLoader;
        }
        ImageEngine picassoLoader = PicassoImageLoaderFactory.create();
        if (picassoLoader != null) {
            return picassoLoader;
        }
        // Returned unconditionally, so it becomes the loader whenever the other three factories
        // return null.
        return NoOpImageLoaderFactory.create();
    }

    public static void init(LightenConfig config) {
        // Each call replaces the previous config; the field is volatile, so later reads on other
        // threads see the new value.
        instance = config;
    }

    public static LightenConfig requireConfig() {
        // Throws until init has been called with a non-null config.
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("Lighten:lighten is not initialized, call Lighten.init");
    }
}
