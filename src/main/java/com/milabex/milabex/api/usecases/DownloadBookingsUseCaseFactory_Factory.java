/*
 * Produces DownloadBookingsUseCaseFactory objects by asking the provider for a KwApiService on
 * each get call and passing it to the constructor. Nothing is cached here, so whether products
 * share one service depends on the provider given to create.
 */
package com.milabex.milabex.api.usecases;

import com.milabex.milabex.api.services.KwApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadBookingsUseCaseFactory_Factory implements Factory<DownloadBookingsUseCaseFactory> {
  private final Provider<KwApiService> apiServiceProvider;

  public DownloadBookingsUseCaseFactory_Factory(Provider<KwApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DownloadBookingsUseCaseFactory get() {
    return newInstance(apiServiceProvider.get());
  }

  public static DownloadBookingsUseCaseFactory_Factory create(
      Provider<KwApiService> apiServiceProvider) {
    return new DownloadBookingsUseCaseFactory_Factory(apiServiceProvider);
  }

  public static DownloadBookingsUseCaseFactory newInstance(KwApiService apiService) {
    return new DownloadBookingsUseCaseFactory(apiService);
  }
}
