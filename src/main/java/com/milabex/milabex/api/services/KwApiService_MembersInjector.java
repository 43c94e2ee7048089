/*
 * Sets the two Lazy fields on a KwApiService that has already been built. Other code can do this
 * through injectMembers, and KwApiService_Factory uses the static setters right after
 * construction. Both values are DoubleCheck wrappers, so the server-time use case and the auth
 * factory are created on first use and then reused by that instance.
 */
package com.milabex.milabex.api.services;

import com.milabex.milabex.api.usecases.AuthUseCaseFactory;
import com.milabex.milabex.api.usecases.GetServerTimeUseCase;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class KwApiService_MembersInjector implements MembersInjector<KwApiService> {
  private final Provider<GetServerTimeUseCase> getServerTimeUseCaseProvider;

  private final Provider<AuthUseCaseFactory> authUseCaseFactoryProvider;

  public KwApiService_MembersInjector(Provider<GetServerTimeUseCase> getServerTimeUseCaseProvider,
      Provider<AuthUseCaseFactory> authUseCaseFactoryProvider) {
    this.getServerTimeUseCaseProvider = getServerTimeUseCaseProvider;
    this.authUseCaseFactoryProvider = authUseCaseFactoryProvider;
  }

  public static MembersInjector<KwApiService> create(
      Provider<GetServerTimeUseCase> getServerTimeUseCaseProvider,
      Provider<AuthUseCaseFactory> authUseCaseFactoryProvider) {
    return new KwApiService_MembersInjector(getServerTimeUseCaseProvider, authUseCaseFactoryProvider);
  }

  @Override
  public void injectMembers(KwApiService instance) {
    // Every call wraps the providers in new Lazy objects. Injecting the same service twice
    // therefore replaces both fields and drops any value the earlier wrappers had already
    // resolved.
    injectGetServerTimeUseCase(instance, DoubleCheck.lazy(getServerTimeUseCaseProvider));
    injectAuthUseCaseFactory(instance, DoubleCheck.lazy(authUseCaseFactoryProvider));
  }

  public static void injectGetServerTimeUseCase(KwApiService instance,
      Lazy<GetServerTimeUseCase> getServerTimeUseCase) {
    // Writes straight to the field, so KwApiService must keep it reachable from this package. The
    // argument is stored without a null check.
    instance.getServerTimeUseCase = getServerTimeUseCase;
  }

  public static void injectAuthUseCaseFactory(KwApiService instance,
      Lazy<AuthUseCaseFactory> authUseCaseFactory) {
    instance.authUseCaseFactory = authUseCaseFactory;
  }
}
