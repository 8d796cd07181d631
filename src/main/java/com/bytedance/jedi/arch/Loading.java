/*
 * Async subtype that passes null to its parent. Every Loading instance equals every other and
 * shares one hash, keeping equals and hashCode consistent.
 */
package com.bytedance.jedi.arch;

@kotlin.Metadata
public final class Loading<T> extends Async<T> {

  public Loading() {
    super(null);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Loading;
  }

  @Override
  public int hashCode() {
    String loading = "Loading";
    return loading.hashCode();
  }
}
