/*
 * Holds one process-wide, insertion-ordered map from string keys to Class objects, returned as-is
 * and mutable by getClassRegistry.
 */
package com.bytedance.jedi.arch;

import java.util.LinkedHashMap;
import java.util.Map;

@kotlin.Metadata
public final class ClassRegistry {
  private static final Map<String, Class<?>> classRegistry;

  public static final Map getClassRegistry() {
    return classRegistry;
  }

  static {
    classRegistry = (Map)(new LinkedHashMap());
  }
}
