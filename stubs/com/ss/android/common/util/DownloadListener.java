// Stand-in for the legacy http SDK's download listener type (absent here); no member is used.
package com.ss.android.common.util;

public interface DownloadListener<T> {
}
