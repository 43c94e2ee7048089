/*
 * Creates GetUserUseCase objects, each given the KwApiService that the injected provider returns
 * when get is called. newInstance builds the same object directly from a service already in hand.
 */
package com.milabex.milabex.api.usecases;

import com.milabex.milabex.api.services.KwApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserUseCase_Factory implements Factory<GetUserUseCase> {
  private final Provider<KwApiService> apiServiceProvider;

  public GetUserUseCase_Factory(Provider<KwApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public GetUserUseCase get() {
    // The service is requested again on each call. No instance is kept between calls.
    return newInstance(apiServiceProvider.get());
  }

  public static GetUserUseCase_Factory create(Provider<KwApiService> apiServiceProvider) {
    return new GetUserUseCase_Factory(apiServiceProvider);
  }

  public static GetUserUseCase newInstance(KwApiService apiService) {
    return new GetUserUseCase(apiService);
  }
}
