/*
 * Builds KwApiService objects for Dagger. Each get call takes a MilaBexApiClient from its provider
 * and passes it to the constructor. It then uses KwApiService_MembersInjector to set the
 * server-time use case and the auth use case factory fields. Those two fields get Lazy wrappers,
 * so their providers run only when the service first reads them.
 */
package com.milabex.milabex.api.services;

import com.milabex.milabex.api.MilaBexApiClient;
import com.milabex.milabex.api.usecases.AuthUseCaseFactory;
import com.milabex.milabex.api.usecases.GetServerTimeUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class KwApiService_Factory implements Factory<KwApiService> {
  private final Provider<MilaBexApiClient> clientProvider;

  private final Provider<GetServerTimeUseCase> getServerTimeUseCaseProvider;

  private final Provider<AuthUseCaseFactory> authUseCaseFactoryProvider;

  public KwApiService_Factory(Provider<MilaBexApiClient> clientProvider,
      Provider<GetServerTimeUseCase> getServerTimeUseCaseProvider,
      Provider<AuthUseCaseFactory> authUseCaseFactoryProvider) {
    this.clientProvider = clientProvider;
    this.getServerTimeUseCaseProvider = getServerTimeUseCaseProvider;
    this.authUseCaseFactoryProvider = authUseCaseFactoryProvider;
  }

  @Override
  public KwApiService get() {
    // Construction has to come before the field setters, because the setters write into an
    // existing instance.
    KwApiService instance = newInstance(clientProvider.get());
    // DoubleCheck.lazy calls the provider once, on the first get of the Lazy, and returns that
    // same object on every later call. Each service instance gets its own new Lazy here, so two
    // services never share one resolved use case through this path.
    KwApiService_MembersInjector.injectGetServerTimeUseCase(instance, DoubleCheck.lazy(getServerTimeUseCaseProvider));
    KwApiService_MembersInjector.injectAuthUseCaseFactory(instance, DoubleCheck.lazy(authUseCaseFactoryProvider));
    return instance;
  }

  public static KwApiService_Factory create(Provider<MilaBexApiClient> clientProvider,
      Provider<GetServerTimeUseCase> getServerTimeUseCaseProvider,
      Provider<AuthUseCaseFactory> authUseCaseFactoryProvider) {
    return new KwApiService_Factory(clientProvider, getServerTimeUseCaseProvider, authUseCaseFactoryProvider);
  }

  public static KwApiService newInstance(MilaBexApiClient client) {
    return new KwApiService(client);
  }
}
