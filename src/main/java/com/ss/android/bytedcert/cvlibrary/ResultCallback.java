/*
 * Receives a result as a key, an integer code and a message.
 */
package com.ss.android.bytedcert.cvlibrary;

public interface ResultCallback {
  void onResult(String key, int code, String message);
}
