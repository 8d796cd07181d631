/*
 * Wraps a Fresco network fetch callback so it can be passed where lighten expects RequestOptions.
 */
package com.bytedance.lighten.loader;

import com.bytedance.lighten.core.callback.RequestOptions;
import com.facebook.imagepipeline.producers.NetworkFetcher;

class NetworkFetcherAdapter implements RequestOptions {
  private NetworkFetcher.Callback callback;

  public NetworkFetcherAdapter(NetworkFetcher.Callback callback) {
    this.callback = callback;
  }
}
