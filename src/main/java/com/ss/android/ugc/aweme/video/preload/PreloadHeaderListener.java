/*
 * Receives header key/value pairs, one pair per call.
 */
package com.ss.android.ugc.aweme.video.preload;

public interface PreloadHeaderListener {

  void onHeader(String key, String value);

}
