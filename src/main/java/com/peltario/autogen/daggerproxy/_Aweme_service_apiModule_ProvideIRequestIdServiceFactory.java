/*
 * Dagger factory for IRequestIdService. create() or the constructor binds a module, and get()
 * sends every request through the static proxy method. That method calls the module's provider and
 * fails on a null result instead of returning it.
 */
package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.awemeservice.api.IRequestIdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class _Aweme_service_apiModule_ProvideIRequestIdServiceFactory implements Factory<IRequestIdService> {
  private final _Aweme_service_apiModule module;

  public _Aweme_service_apiModule_ProvideIRequestIdServiceFactory(_Aweme_service_apiModule module) {
    this.module = module;
  }

  @Override
  public IRequestIdService get() {
    // Nothing is cached here, so every get() asks the module's provider again.
    return proxyProvideIRequestIdService(module);
  }

  public static _Aweme_service_apiModule_ProvideIRequestIdServiceFactory create(_Aweme_service_apiModule module) {
    return new _Aweme_service_apiModule_ProvideIRequestIdServiceFactory(module);
  }

  public static IRequestIdService proxyProvideIRequestIdService(_Aweme_service_apiModule instance) {
    return Preconditions.checkNotNull(instance.provideIRequestIdService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
