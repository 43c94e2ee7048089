/*
 * Creates DeleteReservationUseCaseFactory objects from a KwApiService and a DataBaseWrapper, both
 * obtained through providers. get() reads both providers on each call and hands them to
 * newInstance, so no instance is kept here between calls.
 */
package com.milabex.usecases;

import com.milabex.milabex.api.services.KwApiService;
import com.milabex.lib.wrapper.db.DataBaseWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteReservationUseCaseFactory_Factory implements Factory<DeleteReservationUseCaseFactory> {
  private final Provider<KwApiService> apiServiceProvider;

  private final Provider<DataBaseWrapper> dataBaseWrapperProvider;

  public DeleteReservationUseCaseFactory_Factory(Provider<KwApiService> apiServiceProvider,
      Provider<DataBaseWrapper> dataBaseWrapperProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.dataBaseWrapperProvider = dataBaseWrapperProvider;
  }

  @Override
  public DeleteReservationUseCaseFactory get() {
    return newInstance(apiServiceProvider.get(), dataBaseWrapperProvider.get());
  }

  /**
   * Only wraps the two providers; neither is resolved until get().
   */
  public static DeleteReservationUseCaseFactory_Factory create(
      Provider<KwApiService> apiServiceProvider,
      Provider<DataBaseWrapper> dataBaseWrapperProvider) {
    return new DeleteReservationUseCaseFactory_Factory(apiServiceProvider, dataBaseWrapperProvider);
  }

  /**
   * The api service comes first and the database wrapper second, matching the
   * DeleteReservationUseCaseFactory constructor.
   */
  public static DeleteReservationUseCaseFactory newInstance(KwApiService apiService,
      DataBaseWrapper dataBaseWrapper) {
    return new DeleteReservationUseCaseFactory(apiService, dataBaseWrapper);
  }
}
