/*
 * Creates EditReservationUseCaseFactory objects from a KwApiService and a
 * Reservation-to-ReservationApi converter, the same pair of dependencies the create-reservation
 * factory takes. The providers are held until get() is called, and every call builds a new object.
 */
package com.milabex.usecases;

import com.milabex.milabex.api.models.ReservationApi;
import com.milabex.milabex.api.services.KwApiService;
import com.milabex.lib.models.Reservation;
import com.milabex.lib.wrapper.converters.Converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditReservationUseCaseFactory_Factory implements Factory<EditReservationUseCaseFactory> {
  private final Provider<KwApiService> apiServiceProvider;

  /**
   * Converts in the direction Reservation to ReservationApi; a converter of the opposite generic
   * direction cannot be passed here.
   */
  private final Provider<Converter<Reservation, ReservationApi>> converterProvider;

  public EditReservationUseCaseFactory_Factory(Provider<KwApiService> apiServiceProvider,
      Provider<Converter<Reservation, ReservationApi>> converterProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public EditReservationUseCaseFactory get() {
    return newInstance(apiServiceProvider.get(), converterProvider.get());
  }

  public static EditReservationUseCaseFactory_Factory create(
      Provider<KwApiService> apiServiceProvider,
      Provider<Converter<Reservation, ReservationApi>> converterProvider) {
    return new EditReservationUseCaseFactory_Factory(apiServiceProvider, converterProvider);
  }

  /**
   * Skips the providers and forwards both objects, api service first, to the constructor.
   */
  public static EditReservationUseCaseFactory newInstance(KwApiService apiService,
      Converter<Reservation, ReservationApi> converter) {
    return new EditReservationUseCaseFactory(apiService, converter);
  }
}
