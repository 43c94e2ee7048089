/*
 * Creates a GridPresenter by taking a GridModel and a PermissionsReferee from their providers and
 * passing them to the GridPresenter constructor. get resolves both providers on every call, so
 * each presenter gets whatever those providers return. newInstance bypasses the providers for
 * callers that already hold both objects.
 */
package com.milabex.grid;

import com.milabex.lib.permissions.PermissionsReferee;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GridPresenter_Factory implements Factory<GridPresenter> {
  private final Provider<GridModel> gridModelProvider;

  private final Provider<PermissionsReferee> permissionsRefereeProvider;

  public GridPresenter_Factory(Provider<GridModel> gridModelProvider,
      Provider<PermissionsReferee> permissionsRefereeProvider) {
    this.gridModelProvider = gridModelProvider;
    this.permissionsRefereeProvider = permissionsRefereeProvider;
  }

  @Override
  public GridPresenter get() {
    return newInstance(gridModelProvider.get(), permissionsRefereeProvider.get());
  }

  public static GridPresenter_Factory create(Provider<GridModel> gridModelProvider,
      Provider<PermissionsReferee> permissionsRefereeProvider) {
    return new GridPresenter_Factory(gridModelProvider, permissionsRefereeProvider);
  }

  public static GridPresenter newInstance(GridModel gridModel,
      PermissionsReferee permissionsReferee) {
    return new GridPresenter(gridModel, permissionsReferee);
  }
}
