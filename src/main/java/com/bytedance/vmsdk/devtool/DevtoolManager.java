/*
 * Loads the native devtool library, registers the global message handler, then returns the native
 * factory handle; any failure yields 0.
 */
package com.bytedance.vmsdk.devtool;

public class DevtoolManager {

  private static native long nativeGetDevtoolFactory();

  public static long initialize() {
    long factory = 0;
    try {
      System.loadLibrary("vmsdkdevtool");
      // init global message handler
      GlobalMessageHandler.getInstance();
      factory = nativeGetDevtoolFactory();
    } catch (Throwable e) {
    }
    return factory;
  }
}
