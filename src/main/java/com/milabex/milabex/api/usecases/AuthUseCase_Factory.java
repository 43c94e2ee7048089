/*
 * Builds an AuthUseCase from an API client and a header string. Both values are fetched from their
 * providers again on every get call and passed to the constructor in that order.
 */
package com.milabex.milabex.api.usecases;

import com.milabex.milabex.api.MilaBexApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthUseCase_Factory implements Factory<AuthUseCase> {
  private final Provider<MilaBexApiClient> clientProvider;

  /**
   * Supplies the String passed as AuthUseCase's second constructor argument. get forwards it
   * without any checks.
   */
  private final Provider<String> headerStringProvider;

  public AuthUseCase_Factory(Provider<MilaBexApiClient> clientProvider,
      Provider<String> headerStringProvider) {
    this.clientProvider = clientProvider;
    this.headerStringProvider = headerStringProvider;
  }

  @Override
  public AuthUseCase get() {
    return newInstance(clientProvider.get(), headerStringProvider.get());
  }

  public static AuthUseCase_Factory create(Provider<MilaBexApiClient> clientProvider,
      Provider<String> headerStringProvider) {
    return new AuthUseCase_Factory(clientProvider, headerStringProvider);
  }

  public static AuthUseCase newInstance(MilaBexApiClient client, String headerString) {
    return new AuthUseCase(client, headerString);
  }
}
