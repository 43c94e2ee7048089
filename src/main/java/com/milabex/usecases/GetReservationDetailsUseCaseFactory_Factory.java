/*
 * Provides GetReservationDetailsUseCaseFactory objects built from a KwApiService and a converter
 * from ReservationApi to the local Reservation model. get() reads both providers and creates a new
 * object on each call.
 */
package com.milabex.usecases;

import com.milabex.milabex.api.models.ReservationApi;
import com.milabex.milabex.api.services.KwApiService;
import com.milabex.lib.models.Reservation;
import com.milabex.lib.wrapper.converters.Converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetReservationDetailsUseCaseFactory_Factory implements Factory<GetReservationDetailsUseCaseFactory> {
  private final Provider<KwApiService> apiServiceProvider;

  /**
   * This is the inbound direction, ReservationApi to Reservation, unlike the create and edit
   * factories, which take Reservation to ReservationApi.
   */
  private final Provider<Converter<ReservationApi, Reservation>> converterProvider;

  public GetReservationDetailsUseCaseFactory_Factory(Provider<KwApiService> apiServiceProvider,
      Provider<Converter<ReservationApi, Reservation>> converterProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public GetReservationDetailsUseCaseFactory get() {
    return newInstance(apiServiceProvider.get(), converterProvider.get());
  }

  public static GetReservationDetailsUseCaseFactory_Factory create(
      Provider<KwApiService> apiServiceProvider,
      Provider<Converter<ReservationApi, Reservation>> converterProvider) {
    return new GetReservationDetailsUseCaseFactory_Factory(apiServiceProvider, converterProvider);
  }

  /**
   * Static path that takes already built objects, api service first and converter second.
   */
  public static GetReservationDetailsUseCaseFactory newInstance(KwApiService apiService,
      Converter<ReservationApi, Reservation> converter) {
    return new GetReservationDetailsUseCaseFactory(apiService, converter);
  }
}
