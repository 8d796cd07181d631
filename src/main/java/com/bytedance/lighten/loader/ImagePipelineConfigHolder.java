/*
 * Holds one ImagePipelineConfig in a lazily created process-wide instance. The nested holder class
 * defers construction until the first getInstance call, and class initialization makes that
 * creation thread-safe.
 */
package com.bytedance.lighten.loader;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class ImagePipelineConfigHolder {

    private ImagePipelineConfig config;

    private ImagePipelineConfigHolder() {}

    public static ImagePipelineConfigHolder getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final ImagePipelineConfigHolder instance = new ImagePipelineConfigHolder();
    }

    public void setConfig(ImagePipelineConfig config) {
        this.config = config;
    }
}
