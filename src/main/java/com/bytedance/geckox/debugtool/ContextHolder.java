/*
 * Keeps a static weak reference to a Context, which lets that Context still be garbage-collected,
 * plus one shared instance.
 */
package com.bytedance.geckox.debugtool;

import android.content.Context;

import java.lang.ref.WeakReference;

import kotlin.Metadata;

@Metadata
public final class ContextHolder {
    public static WeakReference<Context> contextRef;
    public static final ContextHolder instance = new ContextHolder();
}
