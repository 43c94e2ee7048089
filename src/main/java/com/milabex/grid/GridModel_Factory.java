/*
 * Builds a new GridModel on every get call from five providers. The four use-case dependencies are
 * passed in as Lazy wrappers, so their providers are only used when GridModel first calls get on
 * each one. The DemoService, by contrast, is fetched as soon as the model is built. create wraps
 * the providers in a factory, and newInstance builds a model from dependencies the caller has
 * already resolved.
 */
package com.milabex.grid;

import com.milabex.login.service.DemoService;
import com.milabex.usecases.ClearUserDataAfterLogoutUseCase;
import com.milabex.usecases.DeleteReservationUseCaseFactory;
import com.milabex.usecases.GetReservationDetailsUseCaseFactory;
import com.milabex.usecases.SynchronizeDataUseCaseFactory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class GridModel_Factory implements Factory<GridModel> {
  private final Provider<SynchronizeDataUseCaseFactory> syncUseCaseFactoryProvider;

  private final Provider<DeleteReservationUseCaseFactory> deleteReservationFactoryProvider;

  private final Provider<GetReservationDetailsUseCaseFactory> getReservationFactoryProvider;

  private final Provider<ClearUserDataAfterLogoutUseCase> clearUserDataUseCaseProvider;

  private final Provider<DemoService> demoServiceProvider;

  public GridModel_Factory(Provider<SynchronizeDataUseCaseFactory> syncUseCaseFactoryProvider,
      Provider<DeleteReservationUseCaseFactory> deleteReservationFactoryProvider,
      Provider<GetReservationDetailsUseCaseFactory> getReservationFactoryProvider,
      Provider<ClearUserDataAfterLogoutUseCase> clearUserDataUseCaseProvider,
      Provider<DemoService> demoServiceProvider) {
    this.syncUseCaseFactoryProvider = syncUseCaseFactoryProvider;
    this.deleteReservationFactoryProvider = deleteReservationFactoryProvider;
    this.getReservationFactoryProvider = getReservationFactoryProvider;
    this.clearUserDataUseCaseProvider = clearUserDataUseCaseProvider;
    this.demoServiceProvider = demoServiceProvider;
  }

  @Override
  public GridModel get() {
    // DoubleCheck.lazy wraps each provider so the value is created at most once per Lazy and
    // reused on later get calls. A fresh set of Lazy wrappers is made for every GridModel, so two
    // models never share one wrapper.
    return newInstance(DoubleCheck.lazy(syncUseCaseFactoryProvider), DoubleCheck.lazy(deleteReservationFactoryProvider), DoubleCheck.lazy(getReservationFactoryProvider), DoubleCheck.lazy(clearUserDataUseCaseProvider), demoServiceProvider.get());
  }

  public static GridModel_Factory create(
      Provider<SynchronizeDataUseCaseFactory> syncUseCaseFactoryProvider,
      Provider<DeleteReservationUseCaseFactory> deleteReservationFactoryProvider,
      Provider<GetReservationDetailsUseCaseFactory> getReservationFactoryProvider,
      Provider<ClearUserDataAfterLogoutUseCase> clearUserDataUseCaseProvider,
      Provider<DemoService> demoServiceProvider) {
    return new GridModel_Factory(syncUseCaseFactoryProvider, deleteReservationFactoryProvider, getReservationFactoryProvider, clearUserDataUseCaseProvider, demoServiceProvider);
  }

  /**
   * Skips the providers entirely: the caller supplies the Lazy handles and a ready DemoService,
   * and they are passed to the constructor in the same order.
   */
  public static GridModel newInstance(Lazy<SynchronizeDataUseCaseFactory> syncUseCaseFactory,
      Lazy<DeleteReservationUseCaseFactory> deleteReservationFactory,
      Lazy<GetReservationDetailsUseCaseFactory> getReservationFactory,
      Lazy<ClearUserDataAfterLogoutUseCase> clearUserDataUseCase, DemoService demoService) {
    return new GridModel(syncUseCaseFactory, deleteReservationFactory, getReservationFactory, clearUserDataUseCase, demoService);
  }
}
