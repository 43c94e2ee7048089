/*
 * Produces the Retrofit Converter.Factory by fetching a Gson from its provider and passing it to
 * KwApiModule.provideConverterFactory, so the converter works with whichever Gson the provider
 * supplies.
 */
package com.milabex.milabex.api.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;

public final class KwApiModule_ProvideConverterFactoryFactory implements Factory<Converter.Factory> {
  private final KwApiModule module;

  private final Provider<Gson> gsonProvider;

  public KwApiModule_ProvideConverterFactoryFactory(KwApiModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    // The Gson is resolved on every get, so reuse of one Gson across converter factories depends
    // on how the Gson provider is scoped.
    return provideConverterFactory(module, gsonProvider.get());
  }

  public static KwApiModule_ProvideConverterFactoryFactory create(KwApiModule module,
      Provider<Gson> gsonProvider) {
    return new KwApiModule_ProvideConverterFactoryFactory(module, gsonProvider);
  }

  public static Converter.Factory provideConverterFactory(KwApiModule instance, Gson gson) {
    // A null converter factory is rejected by checkNotNullFromProvides with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideConverterFactory(gson));
  }
}
