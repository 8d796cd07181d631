/*
 * Dagger factory that produces an IAwemeService from the module it holds. Each call to get() runs
 * the module's provider again, and a null result is rejected through Preconditions.checkNotNull
 * with the standard @Provides message.
 */
package com.peltario.autogen.daggerproxy;

import com.ss.android.ugc.aweme.awemeservice.api.IAwemeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class _Aweme_service_apiModule_ProvideIAwemeServiceFactory implements Factory<IAwemeService> {
  private final _Aweme_service_apiModule module;

  public _Aweme_service_apiModule_ProvideIAwemeServiceFactory(_Aweme_service_apiModule module) {
    this.module = module;
  }

  @Override
  public IAwemeService get() {
    return proxyProvideIAwemeService(module);
  }

  public static _Aweme_service_apiModule_ProvideIAwemeServiceFactory create(_Aweme_service_apiModule module) {
    return new _Aweme_service_apiModule_ProvideIAwemeServiceFactory(module);
  }

  /**
   * This method is static, so it needs no factory instance. get() also calls it, so both paths
   * apply the same null check.
   */
  public static IAwemeService proxyProvideIAwemeService(_Aweme_service_apiModule instance) {
    return Preconditions.checkNotNull(instance.provideIAwemeService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
