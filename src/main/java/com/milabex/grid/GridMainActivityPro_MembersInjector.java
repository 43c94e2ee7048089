/*
 * Fills the presenter field of a GridMainActivityPro with a GridPresenter. The presenter comes
 * from a provider through injectMembers, or is passed in directly through the static
 * injectPresenter.
 */
package com.milabex.grid;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GridMainActivityPro_MembersInjector implements MembersInjector<GridMainActivityPro> {
  private final Provider<GridPresenter> presenterProvider;

  public GridMainActivityPro_MembersInjector(Provider<GridPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GridMainActivityPro> create(
      Provider<GridPresenter> presenterProvider) {
    return new GridMainActivityPro_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GridMainActivityPro instance) {
    // Each call asks the provider again, so whether separate activities share one presenter
    // depends on how that provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(GridMainActivityPro instance, GridPresenter presenter) {
    instance.presenter = presenter;
  }
}
