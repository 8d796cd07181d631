package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.awemeservice.api.IAwemeService;
import com.ss.android.ugc.aweme.awemeservice.api.IRequestIdService;

/**
 * The graph's provider of the aweme service module, looked up by _Aweme_service_apiModule.
 */
public interface Aweme_service_apiService {
    IAwemeService provideIAwemeService();

    IRequestIdService provideIRequestIdService();
}
