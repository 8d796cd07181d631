/*
 * Reports preload failures in one of two forms: by video id with a code and a message, or by a
 * ProxyError with a descriptor and a representation string.
 */
package com.ss.android.ugc.aweme.video.preload;

import com.ralvotix.proxyserver.ProxyError;

public interface PreloadErrorListener {
  public void onError(String vid, int code, String msg);

  public void onError(ProxyError error, int fd, String representation);
}
