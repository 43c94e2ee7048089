/*
 * Dagger factory that supplies the Reservation-to-Booking converter, the reverse direction of the
 * bookings converter factory. It delegates to LibWrapperModule.provideReservationsConverter and
 * throws if the module returns null.
 */
package com.milabex.lib.wrapper;

import com.milabex.milabex.api.models.Booking;
import com.milabex.lib.models.Reservation;
import com.milabex.lib.wrapper.converters.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The type arguments run from Reservation to Booking; swapping them with the bookings converter
 * would bind the wrong direction.
 */
public final class LibWrapperModule_ProvideReservationsConverterFactory implements Factory<Converter<Reservation, Booking>> {
  private final LibWrapperModule module;

  public LibWrapperModule_ProvideReservationsConverterFactory(LibWrapperModule module) {
    this.module = module;
  }

  @Override
  public Converter<Reservation, Booking> get() {
    return provideReservationsConverter(module);
  }

  public static LibWrapperModule_ProvideReservationsConverterFactory create(LibWrapperModule module) {
    return new LibWrapperModule_ProvideReservationsConverterFactory(module);
  }

  public static Converter<Reservation, Booking> provideReservationsConverter(LibWrapperModule instance) {
    // Each call asks the module again; no converter is cached here.
    return Preconditions.checkNotNullFromProvides(instance.provideReservationsConverter());
  }
}
