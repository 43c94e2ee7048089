/*
 * Supplies the interceptor set returned by KwApiModule.provideNetworkInterceptors, calling the
 * module on each get. The OkHttpClient factory takes a network set and a regular set of the same
 * type as two separate providers, and this is one of them. A null set is rejected with an
 * exception.
 */
package com.milabex.milabex.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import okhttp3.Interceptor;

public final class KwApiModule_ProvideNetworkInterceptorsFactory implements Factory<Set<Interceptor>> {
  private final KwApiModule module;

  public KwApiModule_ProvideNetworkInterceptorsFactory(KwApiModule module) {
    this.module = module;
  }

  @Override
  public Set<Interceptor> get() {
    return provideNetworkInterceptors(module);
  }

  public static KwApiModule_ProvideNetworkInterceptorsFactory create(KwApiModule module) {
    return new KwApiModule_ProvideNetworkInterceptorsFactory(module);
  }

  public static Set<Interceptor> provideNetworkInterceptors(KwApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkInterceptors());
  }
}
