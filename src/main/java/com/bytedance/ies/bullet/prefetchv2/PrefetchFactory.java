/*
 * Builds a PrefetchResult from a Uri and two extra strings.
 */
package com.bytedance.ies.bullet.prefetchv2;

import android.net.Uri;

public interface PrefetchFactory {
    PrefetchResult create(Uri uri, String tag, String extra);
}
