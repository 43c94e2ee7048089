/*
 * Produces the MilaBexApiClient by taking a Retrofit from its provider and handing it to
 * KwApiModule.provideClient. Because get asks the Retrofit provider again each time, every client
 * is built on whatever Retrofit that provider yields at that moment.
 */
package com.milabex.milabex.api.di;

import com.milabex.milabex.api.MilaBexApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class KwApiModule_ProvideClientFactory implements Factory<MilaBexApiClient> {
  private final KwApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public KwApiModule_ProvideClientFactory(KwApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MilaBexApiClient get() {
    return provideClient(module, retrofitProvider.get());
  }

  public static KwApiModule_ProvideClientFactory create(KwApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new KwApiModule_ProvideClientFactory(module, retrofitProvider);
  }

  public static MilaBexApiClient provideClient(KwApiModule instance, Retrofit retrofit) {
    // A null client from the module raises an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideClient(retrofit));
  }
}
