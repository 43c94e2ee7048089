/*
 * Supplies DownloadConfigUseCase objects that combine a GetUserUseCase with a
 * PermissionsRefereeImpl. Both come from providers that are stored at construction and resolved
 * again on every get() call, so each result is a new use case.
 */
package com.milabex.usecases;

import com.milabex.milabex.api.usecases.GetUserUseCase;
import com.milabex.permissions.PermissionsRefereeImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadConfigUseCase_Factory implements Factory<DownloadConfigUseCase> {
  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  /**
   * The provider is typed on the class PermissionsRefereeImpl itself, so whatever is wired in must
   * supply that exact type.
   */
  private final Provider<PermissionsRefereeImpl> permissionsRefereeProvider;

  public DownloadConfigUseCase_Factory(Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<PermissionsRefereeImpl> permissionsRefereeProvider) {
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.permissionsRefereeProvider = permissionsRefereeProvider;
  }

  @Override
  public DownloadConfigUseCase get() {
    return newInstance(getUserUseCaseProvider.get(), permissionsRefereeProvider.get());
  }

  /**
   * Only stores the providers; the user use case and the referee are not touched until get().
   */
  public static DownloadConfigUseCase_Factory create(
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<PermissionsRefereeImpl> permissionsRefereeProvider) {
    return new DownloadConfigUseCase_Factory(getUserUseCaseProvider, permissionsRefereeProvider);
  }

  public static DownloadConfigUseCase newInstance(GetUserUseCase getUserUseCase,
      PermissionsRefereeImpl permissionsReferee) {
    return new DownloadConfigUseCase(getUserUseCase, permissionsReferee);
  }
}
