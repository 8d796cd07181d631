/*
 * Supplies both service interfaces by obtaining an Aweme_service_apiService through Graph.as on
 * every call and returning that object's matching provider result.
 */
package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.awemeservice.api.IAwemeService;
import com.ss.android.ugc.aweme.awemeservice.api.IRequestIdService;
import com.ss.android.ugc.graph.Graph;

public class _Aweme_service_apiModule {
  public IAwemeService provideIAwemeService() {
    // The module keeps no state, so each call repeats this lookup.
    Aweme_service_apiService graphInstance = Graph.as(Aweme_service_apiService.class);
    return graphInstance.provideIAwemeService();
  }

  public IRequestIdService provideIRequestIdService() {
    Aweme_service_apiService graphInstance = Graph.as(Aweme_service_apiService.class);
    return graphInstance.provideIRequestIdService();
  }
}
