/*
 * Maps an image URI to its entry in Fresco's disk caches, using the same encoded cache key the
 * pipeline builds for a plain request. resolveFile returns the backing file when one exists on
 * disk, while isCached only asks whether either cache holds the key.
 */
package com.bytedance.lighten.loader;

import android.net.Uri;

import com.bytedance.lighten.core.UriFileResolver;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;

class CacheFileResolver implements UriFileResolver {
    @Override
    public File resolveFile(Uri uri) {
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        // The key comes from a request with default options and a null caller context, and the
        // main disk cache is searched before the small-image cache.
        CacheKey cacheKey =
            DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        BinaryResource resource = Fresco.getImagePipelineFactory().getMainFileCache()
                .getResource(cacheKey);
        if (resource == null) {
            resource = Fresco.getImagePipelineFactory().getSmallImageFileCache().getResource(cacheKey);
        }
        // Null is returned unless the resource is file-backed and its file exists at lookup time.
        if (resource instanceof FileBinaryResource) {
            File file = ((FileBinaryResource) resource).getFile();
            if (file != null && file.exists()) {
                return file;
            }
        }
        return null;
    }

    @Override
    public boolean isCached(Uri uri) {
        ImageRequest imageRequest = ImageRequest.fromUri(uri);
        CacheKey cacheKey =
            DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        // Unlike resolveFile, this checks key presence in either cache without looking at any
        // file.
        return ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey) 
        || ImagePipelineFactory.getInstance().getSmallImageFileCache().hasKey(cacheKey);
    }
}
