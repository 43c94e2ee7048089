/*
 * Assembles the Retrofit instance by passing four provided parts to KwApiModule.provideRetrofit:
 * an OkHttpClient, a Converter.Factory, a CallAdapter.Factory and the base URL string. The
 * Retrofit it returns has the type that the MilaBexApiClient factory asks its Retrofit provider
 * for.
 */
package com.milabex.milabex.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class KwApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final KwApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<CallAdapter.Factory> callFactoryProvider;

  private final Provider<String> baseUrlProvider;

  public KwApiModule_ProvideRetrofitFactory(KwApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<CallAdapter.Factory> callFactoryProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.callFactoryProvider = callFactoryProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // All four providers are resolved on each get, in argument order: client, converter, call
    // adapter, then base URL. Any provider that is not scoped builds a fresh object for every
    // Retrofit.
    return provideRetrofit(module, okHttpClientProvider.get(), converterFactoryProvider.get(), callFactoryProvider.get(), baseUrlProvider.get());
  }

  public static KwApiModule_ProvideRetrofitFactory create(KwApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<CallAdapter.Factory> callFactoryProvider,
      Provider<String> baseUrlProvider) {
    return new KwApiModule_ProvideRetrofitFactory(module, okHttpClientProvider, converterFactoryProvider, callFactoryProvider, baseUrlProvider);
  }

  public static Retrofit provideRetrofit(KwApiModule instance, OkHttpClient okHttpClient,
      Converter.Factory converterFactory, CallAdapter.Factory callFactory, String baseUrl) {
    // checkNotNullFromProvides throws if the module returns null, so either a Retrofit is produced
    // or injection fails at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, converterFactory, callFactory, baseUrl));
  }
}
