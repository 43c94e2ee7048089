/*
 * Dagger factory supplying the Booking-to-Reservation converter. Both get and the static
 * provideBookingsConverter delegate to the held LibWrapperModule. A null result from the module
 * makes checkNotNullFromProvides throw.
 */
package com.milabex.lib.wrapper;

import com.milabex.milabex.api.models.Booking;
import com.milabex.lib.models.Reservation;
import com.milabex.lib.wrapper.converters.Converter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LibWrapperModule_ProvideBookingsConverterFactory implements Factory<Converter<Booking, Reservation>> {
  private final LibWrapperModule module;

  public LibWrapperModule_ProvideBookingsConverterFactory(LibWrapperModule module) {
    this.module = module;
  }

  @Override
  public Converter<Booking, Reservation> get() {
    return provideBookingsConverter(module);
  }

  /**
   * Wraps the module in a new factory each time it is called; it does not cache the factory or the
   * converter.
   */
  public static LibWrapperModule_ProvideBookingsConverterFactory create(LibWrapperModule module) {
    return new LibWrapperModule_ProvideBookingsConverterFactory(module);
  }

  public static Converter<Booking, Reservation> provideBookingsConverter(LibWrapperModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBookingsConverter());
  }
}
