/*
 * Dagger factory that supplies the Reservation-to-ReservationApi converter, the reverse of the
 * ReservationApi converter used by the database factory. get delegates to the static
 * provideReservationsToApiConverter, which calls the module and rejects null.
 */
package com.milabex.lib.wrapper;

import com.milabex.milabex.api.models.ReservationApi;
import com.milabex.lib.models.Reservation;
import com.milabex.lib.wrapper.converters.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The type arguments run from Reservation to ReservationApi, for converting local reservations
 * into the API model.
 */
public final class LibWrapperModule_ProvideReservationsToApiConverterFactory implements Factory<Converter<Reservation, ReservationApi>> {
  private final LibWrapperModule module;

  public LibWrapperModule_ProvideReservationsToApiConverterFactory(LibWrapperModule module) {
    this.module = module;
  }

  @Override
  public Converter<Reservation, ReservationApi> get() {
    return provideReservationsToApiConverter(module);
  }

  public static LibWrapperModule_ProvideReservationsToApiConverterFactory create(
      LibWrapperModule module) {
    return new LibWrapperModule_ProvideReservationsToApiConverterFactory(module);
  }

  public static Converter<Reservation, ReservationApi> provideReservationsToApiConverter(
      LibWrapperModule instance) {
    // Each call asks the module again; no converter is cached here.
    return Preconditions.checkNotNullFromProvides(instance.provideReservationsToApiConverter());
  }
}
