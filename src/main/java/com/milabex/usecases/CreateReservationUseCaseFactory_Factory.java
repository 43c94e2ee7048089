/*
 * Supplies CreateReservationUseCaseFactory objects built from a KwApiService and a converter that
 * maps Reservation to ReservationApi. The providers are stored at construction and read only when
 * get() runs, so each get() builds a new object from whatever the providers return at that moment.
 */
package com.milabex.usecases;

import com.milabex.milabex.api.models.ReservationApi;
import com.milabex.milabex.api.services.KwApiService;
import com.milabex.lib.models.Reservation;
import com.milabex.lib.wrapper.converters.Converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreateReservationUseCaseFactory_Factory implements Factory<CreateReservationUseCaseFactory> {
  private final Provider<KwApiService> apiServiceProvider;

  /**
   * The generic order matters: this converter goes from the local Reservation model to
   * ReservationApi, the reverse of the one GetReservationDetailsUseCaseFactory_Factory takes.
   */
  private final Provider<Converter<Reservation, ReservationApi>> converterProvider;

  public CreateReservationUseCaseFactory_Factory(Provider<KwApiService> apiServiceProvider,
      Provider<Converter<Reservation, ReservationApi>> converterProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public CreateReservationUseCaseFactory get() {
    return newInstance(apiServiceProvider.get(), converterProvider.get());
  }

  public static CreateReservationUseCaseFactory_Factory create(
      Provider<KwApiService> apiServiceProvider,
      Provider<Converter<Reservation, ReservationApi>> converterProvider) {
    return new CreateReservationUseCaseFactory_Factory(apiServiceProvider, converterProvider);
  }

  /**
   * Bypasses the providers for callers holding both dependencies; the api service comes first and
   * the converter second.
   */
  public static CreateReservationUseCaseFactory newInstance(KwApiService apiService,
      Converter<Reservation, ReservationApi> converter) {
    return new CreateReservationUseCaseFactory(apiService, converter);
  }
}
