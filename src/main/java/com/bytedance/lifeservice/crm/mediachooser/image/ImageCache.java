/*
 * Holds three process-wide values in one instance that is created when the class loads: image
 * paths, a media attachment list that stays null until set, and a list of loaded media items.
 */
package com.bytedance.lifeservice.crm.mediachooser.image;

import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;
import com.bytedance.lifeservice.crm.mediachooser.model.MediaAttachmentList;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for media lists too large for an intent: the preview's image paths (lists of
 * 500 or more) and every media item the album has loaded.
 */
public final class ImageCache {
    private static final ImageCache INSTANCE = new ImageCache();
    private final List<String> imagePaths = new ArrayList<>();
    private final List<AlbumHelper.MediaInfo> allLoadedMediaInfo = new ArrayList<>();
    private MediaAttachmentList attachmentList;

    private ImageCache() {
    }

    public static ImageCache getInstance() {
        return INSTANCE;
    }

    /** Replaces the cached preview paths with a copy of the list. */
    public void cacheImages(List<String> paths) {
        // The list is cleared and then refilled, so the cache keeps no reference to the caller's
        // list and does not see later edits to it.
        imagePaths.clear();
        imagePaths.addAll(paths);
    }

    public List<String> getImagePaths() {
        // Returns the live list rather than a copy, as getAllLoadedMediaInfo does too; changes
        // made through it change the cache.
        return imagePaths;
    }

    public MediaAttachmentList getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(MediaAttachmentList attachmentList) {
        this.attachmentList = attachmentList;
    }

    public List<AlbumHelper.MediaInfo> getAllLoadedMediaInfo() {
        return allLoadedMediaInfo;
    }
}
