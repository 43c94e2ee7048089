/*
 * Supplies GetServerTimeUseCase objects, each built around a MilaBexApiClient fetched from the
 * provider when get runs.
 */
package com.milabex.milabex.api.usecases;

import com.milabex.milabex.api.MilaBexApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetServerTimeUseCase_Factory implements Factory<GetServerTimeUseCase> {
  private final Provider<MilaBexApiClient> clientProvider;

  public GetServerTimeUseCase_Factory(Provider<MilaBexApiClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public GetServerTimeUseCase get() {
    // Every call makes a new use case. A caller that wants one shared instance has to wrap the
    // provider, as KwApiService_Factory does with DoubleCheck.lazy for the provider it receives.
    return newInstance(clientProvider.get());
  }

  public static GetServerTimeUseCase_Factory create(Provider<MilaBexApiClient> clientProvider) {
    return new GetServerTimeUseCase_Factory(clientProvider);
  }

  public static GetServerTimeUseCase newInstance(MilaBexApiClient client) {
    return new GetServerTimeUseCase(client);
  }
}
