/*
 * Builds one DownloadRoomsUseCase per get call, passing it the KwApiService that the injected
 * provider returns at that moment. newInstance does the same construction from a service the
 * caller already holds.
 */
package com.milabex.milabex.api.usecases;

import com.milabex.milabex.api.services.KwApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadRoomsUseCase_Factory implements Factory<DownloadRoomsUseCase> {
  private final Provider<KwApiService> apiServiceProvider;

  public DownloadRoomsUseCase_Factory(Provider<KwApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DownloadRoomsUseCase get() {
    // create and the constructor only store the provider. The service is fetched here, at get
    // time.
    return newInstance(apiServiceProvider.get());
  }

  public static DownloadRoomsUseCase_Factory create(Provider<KwApiService> apiServiceProvider) {
    return new DownloadRoomsUseCase_Factory(apiServiceProvider);
  }

  public static DownloadRoomsUseCase newInstance(KwApiService apiService) {
    return new DownloadRoomsUseCase(apiService);
  }
}
