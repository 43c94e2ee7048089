/*
 * Supplies the regular Set<Interceptor> by passing each get on to
 * KwApiModule.provideRegularInterceptors on the held module. It has the same type as the network
 * interceptor set, so the provider wiring, not the type, decides which set goes where. A null
 * result throws through checkNotNullFromProvides.
 */
package com.milabex.milabex.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import okhttp3.Interceptor;

public final class KwApiModule_ProvideRegularInterceptorsFactory implements Factory<Set<Interceptor>> {
  private final KwApiModule module;

  public KwApiModule_ProvideRegularInterceptorsFactory(KwApiModule module) {
    this.module = module;
  }

  @Override
  public Set<Interceptor> get() {
    return provideRegularInterceptors(module);
  }

  public static KwApiModule_ProvideRegularInterceptorsFactory create(KwApiModule module) {
    return new KwApiModule_ProvideRegularInterceptorsFactory(module);
  }

  public static Set<Interceptor> provideRegularInterceptors(KwApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRegularInterceptors());
  }
}
