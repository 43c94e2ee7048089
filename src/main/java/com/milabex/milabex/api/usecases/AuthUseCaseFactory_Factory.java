/*
 * Creates an AuthUseCaseFactory around the MilaBexApiClient that the injected provider returns at
 * the moment get is called.
 */
package com.milabex.milabex.api.usecases;

import com.milabex.milabex.api.MilaBexApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthUseCaseFactory_Factory implements Factory<AuthUseCaseFactory> {
  private final Provider<MilaBexApiClient> clientProvider;

  public AuthUseCaseFactory_Factory(Provider<MilaBexApiClient> clientProvider) {
    // Only the provider is kept. No client is requested until get runs, and each get asks again.
    this.clientProvider = clientProvider;
  }

  @Override
  public AuthUseCaseFactory get() {
    return newInstance(clientProvider.get());
  }

  public static AuthUseCaseFactory_Factory create(Provider<MilaBexApiClient> clientProvider) {
    return new AuthUseCaseFactory_Factory(clientProvider);
  }

  public static AuthUseCaseFactory newInstance(MilaBexApiClient client) {
    return new AuthUseCaseFactory(client);
  }
}
