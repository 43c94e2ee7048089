/*
 * Produces DownloadReservationsUseCaseFactory objects from two dependencies: a KwApiService and a
 * ReservationOnResourceResolverFactory. Each get call requests both from their providers. Nothing
 * is cached here, so whether products share a service or a resolver factory depends on the
 * providers handed to create or the constructor.
 */
package com.milabex.milabex.api.usecases;

import com.milabex.milabex.api.services.KwApiService;
import com.milabex.milabex.api.services.ReservationOnResourceResolverFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadReservationsUseCaseFactory_Factory implements Factory<DownloadReservationsUseCaseFactory> {
  private final Provider<KwApiService> apiServiceProvider;

  /**
   * When this is ReservationOnResourceResolverFactory_Factory, each get receives a new resolver
   * factory, because that class builds one per call.
   */
  private final Provider<ReservationOnResourceResolverFactory> reservationOnResourceResolverFactoryProvider;

  public DownloadReservationsUseCaseFactory_Factory(Provider<KwApiService> apiServiceProvider,
      Provider<ReservationOnResourceResolverFactory> reservationOnResourceResolverFactoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.reservationOnResourceResolverFactoryProvider = reservationOnResourceResolverFactoryProvider;
  }

  @Override
  public DownloadReservationsUseCaseFactory get() {
    // The arguments are evaluated left to right, so the service is requested first. If the service
    // provider throws, the resolver provider is never called.
    return newInstance(apiServiceProvider.get(), reservationOnResourceResolverFactoryProvider.get());
  }

  public static DownloadReservationsUseCaseFactory_Factory create(
      Provider<KwApiService> apiServiceProvider,
      Provider<ReservationOnResourceResolverFactory> reservationOnResourceResolverFactoryProvider) {
    return new DownloadReservationsUseCaseFactory_Factory(apiServiceProvider, reservationOnResourceResolverFactoryProvider);
  }

  public static DownloadReservationsUseCaseFactory newInstance(KwApiService apiService,
      ReservationOnResourceResolverFactory reservationOnResourceResolverFactory) {
    return new DownloadReservationsUseCaseFactory(apiService, reservationOnResourceResolverFactory);
  }
}
