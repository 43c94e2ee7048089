/*
 * Supplies the Retrofit CallAdapter.Factory that KwApiModule builds, passing each get on to
 * provideCallFactory on the module given at construction.
 */
package com.milabex.milabex.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

public final class KwApiModule_ProvideCallFactoryFactory implements Factory<CallAdapter.Factory> {
  private final KwApiModule module;

  public KwApiModule_ProvideCallFactoryFactory(KwApiModule module) {
    this.module = module;
  }

  @Override
  public CallAdapter.Factory get() {
    return provideCallFactory(module);
  }

  public static KwApiModule_ProvideCallFactoryFactory create(KwApiModule module) {
    return new KwApiModule_ProvideCallFactoryFactory(module);
  }

  public static CallAdapter.Factory provideCallFactory(KwApiModule instance) {
    // checkNotNullFromProvides throws on a null return, so a module that returns nothing fails at
    // injection time rather than later.
    return Preconditions.checkNotNullFromProvides(instance.provideCallFactory());
  }
}
