/*
 * Package-private class whose only member is its eagerly created shared instance.
 */
package com.bytedance.jedi.arch;

@kotlin.Metadata
final class SafeCall {
  public static final SafeCall instance;

  private SafeCall() {
  }

  static {
    SafeCall safeCall = new SafeCall();
    instance = safeCall;
  }
}
