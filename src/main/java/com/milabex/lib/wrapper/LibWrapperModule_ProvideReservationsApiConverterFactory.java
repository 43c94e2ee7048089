/*
 * Dagger factory that supplies the ReservationApi-to-Reservation converter from
 * LibWrapperModule.provideReservationsApiConverter. The database factory consumes this converter.
 * The static provide method rejects a null result through checkNotNullFromProvides.
 */
package com.milabex.lib.wrapper;

import com.milabex.milabex.api.models.ReservationApi;
import com.milabex.lib.models.Reservation;
import com.milabex.lib.wrapper.converters.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibWrapperModule_ProvideReservationsApiConverterFactory implements Factory<Converter<ReservationApi, Reservation>> {
  private final LibWrapperModule module;

  public LibWrapperModule_ProvideReservationsApiConverterFactory(LibWrapperModule module) {
    this.module = module;
  }

  @Override
  public Converter<ReservationApi, Reservation> get() {
    // Delegates to the static method, so the instance and static paths behave the same.
    return provideReservationsApiConverter(module);
  }

  public static LibWrapperModule_ProvideReservationsApiConverterFactory create(
      LibWrapperModule module) {
    return new LibWrapperModule_ProvideReservationsApiConverterFactory(module);
  }

  public static Converter<ReservationApi, Reservation> provideReservationsApiConverter(
      LibWrapperModule instance) {
    // Each call asks the module again; no converter is cached here.
    return Preconditions.checkNotNullFromProvides(instance.provideReservationsApiConverter());
  }
}
