/*
 * Lets callers wait for an image to land in Fresco's disk cache. Callbacks are registered per
 * cache key, and on each successful cache write the listener moves to the main thread, looks up
 * the written file and hands it to each live callback for that key. Callbacks are held as soft
 * references, so one whose referent was collected is skipped. A key's callback list is dropped
 * once it has been notified, so each registration fires at most once.
 */
package com.bytedance.lighten.loader;

import com.bytedance.lighten.core.utils.MainThreadExecutor;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheEvent;
import com.facebook.cache.common.CacheEventListener;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CacheWriteListener extends com.facebook.cache.common.BaseCacheEventListener {

    /**
     * Cache key to pending callbacks; an entry is removed after its callbacks are notified.
     */
    private ConcurrentHashMap<CacheKey, List<SoftReference<FileReadyCallback>>> callbacks =
            new ConcurrentHashMap<>();

    /**
     * Single shared instance, created by the holder class on first use.
     */
    public static CacheEventListener getInstance() {
        return CacheWriteListener.InstanceHolder.INSTANCE;
    }

    @Override
    public void onWriteSuccess(CacheEvent event) {
        final CacheKey cacheKey = event.getCacheKey();
        // Lookup and notification run on the main thread, so callbacks are invoked there rather
        // than on the thread that reported the write.
        MainThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Skips the disk lookup when nothing is waiting; if the file cannot be found, the
                // callbacks stay registered for a later write of that key.
                if (callbacks.size() == 0) {
                    return;
                }

                if (cacheKey == null) {
                    return;
                }

                File file = findFile(cacheKey);
                if (file == null) {
                    return;
                }

                notifyCallbacks(cacheKey, file);
            }
        });
    }

    private void notifyCallbacks(final CacheKey key, File file) {
        List<SoftReference<FileReadyCallback>> list = callbacks.get(key);
        if (list == null || list.isEmpty()) {
            return;
        }
        // Callbacks whose soft references were cleared are skipped without error.
        for (int i = 0; i < list.size(); i++) {
            SoftReference<FileReadyCallback> sr = list.get(i);
            if (sr != null) {
                FileReadyCallback callback = sr.get();
                if (callback != null) {
                    callback.onFileReady(file);
                }
            }
        }
        // Removed after the loop, so every callback registered under the key at that point is
        // served once.
        callbacks.remove(key);
    }

    private CacheWriteListener() {
    }

    /**
     * A callback added after the key was already written is not called until another write
     * succeeds for that key; findFile can check for an existing file first.
     */
    public void addCallback(CacheKey cacheKey, FileReadyCallback callback) {
        List<SoftReference<FileReadyCallback>> list = callbacks.get(cacheKey);
        if (list == null) {
            list = new LinkedList<>();
            callbacks.put(cacheKey, list);
        }
        list.add(new SoftReference<FileReadyCallback>(callback));
    }

    /**
     * Same lookup as the resolver: main disk cache, then small-image cache, and a file only if it
     * is file-backed and exists.
     */
    public File findFile(CacheKey cacheKey) {
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache()
                .getResource(cacheKey);
        if (resource == null) {
            resource = Fresco.getImagePipelineFactory().getSmallImageFileCache().getResource
                    (cacheKey);
        }
        if (resource instanceof FileBinaryResource) {
            File file = ((FileBinaryResource) resource).getFile();
            if (file != null && file.exists()) {
                return file;
            }
        }
        return null;
    }

    interface FileReadyCallback {
        void onFileReady(File file);
    }

    private static class InstanceHolder {

        private static final CacheWriteListener INSTANCE = new CacheWriteListener();
    }
}
