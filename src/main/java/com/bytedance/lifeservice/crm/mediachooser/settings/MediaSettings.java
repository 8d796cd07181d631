/*
 * Holds fixed media-chooser defaults in static fields that the private constructor fills when
 * INSTANCE is created, and exposes them through getters. There are no setters, so every value
 * stays as the constructor left it.
 */
package com.bytedance.lifeservice.crm.mediachooser.settings;

import com.bytedance.image_engine.ImageEngine;
import com.bytedance.image_engine.fresco.FrescoImageEngine;
import com.bytedance.lifeservice.crm.mediachooser.tab.MediaTabEnum;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MediaSettings {
    /**
     * Created before the fields below are initialized, but those fields have no initializers, so
     * the values the constructor writes are not overwritten afterwards.
     */
    public static final MediaSettings INSTANCE = new MediaSettings();
    private static List<String> tabKeys;
    private static int maxCount;
    private static ImageEngineEnum engineType;
    private static ImageEngine imageEngine;
    private static boolean previewEnabled;
    private static boolean compressEnabled;

    private MediaSettings() {
        // The list order follows the keys given here: content, album, material library, then
        // gallery.
        tabKeys = CollectionsKt.listOf(new String[]{MediaTabEnum.CONTENT_IMAGE.getKey(),
                MediaTabEnum.LOCAL_IMAGE.getKey(), MediaTabEnum.MATERIAL_LIBRARY.getKey(),
                MediaTabEnum.LEGAL_GALLERY.getKey()});
        maxCount = 10;
        imageEngine = new FrescoImageEngine();
        previewEnabled = true;
        compressEnabled = true;
    }

    public final List<String> getTabKeys() {
        return tabKeys;
    }

    public final int getMaxCount() {
        return maxCount;
    }

    public final ImageEngineEnum getEngineType() {
        return engineType;
    }

    public final ImageEngine getImageEngine() {
        return imageEngine;
    }

    public final boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public final boolean isCompressEnabled() {
        return compressEnabled;
    }
}
