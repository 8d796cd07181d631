/*
 * Loads the native smash library once, when the class is first initialized, and records whether it
 * worked. On failure it keeps the class loader and stack trace as text, so callers can check
 * isLoadSuccess or getFailedReason before using the native subclasses.
 */
package com.ss.android.bytedcert.cvlibrary;

import java.io.PrintWriter;
import java.io.StringWriter;

public class FaceLivenessBase {
  private static boolean loaded = false;
  private static String failureReason;
  static {
    try {
      System.loadLibrary("smash");
      System.err.println("FaceLivess: library load!");
      loaded = true;
    } catch (Throwable ex) {
      System.err.println("WARNING: FaceLivess Could not load library!");
      ex.printStackTrace();
      StringWriter sw = new StringWriter();
      sw.append(FaceLivenessBase.class.getClassLoader().toString());
      sw.append("\n");
      PrintWriter pw = new PrintWriter(sw);
      ex.printStackTrace(pw);
      failureReason = sw.toString();
      pw.close();
    }
  }

  public static String getFailedReason() {
    return failureReason;
  }

  public static boolean isLoadSuccess() {
    return loaded;
  }

  /**
   * Sets the flag without loading anything; failureReason keeps any earlier text.
   */
  public static void setLoadSuccess() {
    loaded = true;
  }
}
