/*
 * Builds the OkHttpClient by resolving two interceptor sets and a Cache from providers and passing
 * them to KwApiModule.provideOkHttpClient. Both interceptor providers have the type
 * Set<Interceptor>, so only their position in the constructor tells them apart. The second
 * argument is the regular set and the third is the network set; swapping them at the create call
 * would swap their roles without any compile error. Every get resolves the three providers in the
 * order regular, network, cache, and only then calls the module.
 */
package com.milabex.milabex.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class KwApiModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final KwApiModule module;

  private final Provider<Set<Interceptor>> regularInterceptorsProvider;

  private final Provider<Set<Interceptor>> networkInterceptorsProvider;

  private final Provider<Cache> cacheProvider;

  public KwApiModule_ProvideOkHttpClientFactory(KwApiModule module,
      Provider<Set<Interceptor>> regularInterceptorsProvider,
      Provider<Set<Interceptor>> networkInterceptorsProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.regularInterceptorsProvider = regularInterceptorsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, regularInterceptorsProvider.get(), networkInterceptorsProvider.get(), cacheProvider.get());
  }

  public static KwApiModule_ProvideOkHttpClientFactory create(KwApiModule module,
      Provider<Set<Interceptor>> regularInterceptorsProvider,
      Provider<Set<Interceptor>> networkInterceptorsProvider,
      Provider<Cache> cacheProvider) {
    return new KwApiModule_ProvideOkHttpClientFactory(module, regularInterceptorsProvider, networkInterceptorsProvider, cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient(KwApiModule instance,
      Set<Interceptor> regularInterceptors, Set<Interceptor> networkInterceptors, Cache cache) {
    // A null client from the module fails here with an exception rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(regularInterceptors, networkInterceptors, cache));
  }
}
