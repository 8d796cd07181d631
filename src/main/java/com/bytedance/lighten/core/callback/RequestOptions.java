/*
 * Empty marker interface that PrefetchListener receives alongside each PrefetchResult.
 */
package com.bytedance.lighten.core.callback;

public interface RequestOptions {

}
