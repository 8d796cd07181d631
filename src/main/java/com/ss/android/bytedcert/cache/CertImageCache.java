/*
 * One static map for the whole process. As a ConcurrentHashMap it needs no outside lock, but it
 * rejects null keys and values.
 */
package com.ss.android.bytedcert.cache;

import com.ss.android.bytedcert.model.BitmapExifHolder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Photos taken in a flow ("front", "back", "hold", ...) until they are uploaded. */
public class CertImageCache {
    public static final Map<String, BitmapExifHolder> cache = new ConcurrentHashMap<>();
}
