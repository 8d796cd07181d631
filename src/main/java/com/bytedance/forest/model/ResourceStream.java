/*
 * Resource data exposed through openStream, plus a flag telling whether it was served from cache.
 */
package com.bytedance.forest.model;

import java.io.InputStream;

import kotlin.Metadata;

@Metadata
public interface ResourceStream {

    InputStream openStream();

    boolean isFromCache();

    @Metadata
    final class Defaults {
        /**
         * Default isFromCache body that receives the implementing object as $this and always
         * answers false.
         */
        public static boolean isFromCache(ResourceStream $this) {
            return false;
        }
    }
}
