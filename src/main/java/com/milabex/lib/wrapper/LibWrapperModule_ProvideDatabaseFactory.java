/*
 * Dagger factory that builds the DataBaseWrapper. It resolves the application Context and three
 * converters from their providers, then passes them to LibWrapperModule.provideDatabase. The
 * converters are RoomApi to Room, Booking to Reservation, and ReservationApi to Reservation. The
 * converter providers are usually the sibling converter factories, which gives the graph its
 * order.
 */
package com.milabex.lib.wrapper;

import android.content.Context;

import com.milabex.milabex.api.models.Booking;
import com.milabex.milabex.api.models.ReservationApi;
import com.milabex.milabex.api.models.RoomApi;
import com.milabex.lib.models.Reservation;
import com.milabex.lib.models.Room;
import com.milabex.lib.wrapper.converters.Converter;
import com.milabex.lib.wrapper.db.DataBaseWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibWrapperModule_ProvideDatabaseFactory implements Factory<DataBaseWrapper> {
  private final LibWrapperModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<Converter<RoomApi, Room>> roomConverterProvider;

  private final Provider<Converter<Booking, Reservation>> bookingsConverterProvider;

  private final Provider<Converter<ReservationApi, Reservation>> reservationsApiConverterProvider;

  /**
   * Holds providers, not values, so nothing is resolved until get is called.
   */
  public LibWrapperModule_ProvideDatabaseFactory(LibWrapperModule module,
      Provider<Context> applicationContextProvider,
      Provider<Converter<RoomApi, Room>> roomConverterProvider,
      Provider<Converter<Booking, Reservation>> bookingsConverterProvider,
      Provider<Converter<ReservationApi, Reservation>> reservationsApiConverterProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.roomConverterProvider = roomConverterProvider;
    this.bookingsConverterProvider = bookingsConverterProvider;
    this.reservationsApiConverterProvider = reservationsApiConverterProvider;
  }

  @Override
  public DataBaseWrapper get() {
    // Each call resolves all four providers and asks the module again. Whether the same
    // DataBaseWrapper comes back depends on the module's provideDatabase or on any scoping wrapped
    // around this factory.
    return provideDatabase(module, applicationContextProvider.get(), roomConverterProvider.get(), bookingsConverterProvider.get(), reservationsApiConverterProvider.get());
  }

  /**
   * Static construction entry point; argument order must match the constructor.
   */
  public static LibWrapperModule_ProvideDatabaseFactory create(LibWrapperModule module,
      Provider<Context> applicationContextProvider,
      Provider<Converter<RoomApi, Room>> roomConverterProvider,
      Provider<Converter<Booking, Reservation>> bookingsConverterProvider,
      Provider<Converter<ReservationApi, Reservation>> reservationsApiConverterProvider) {
    return new LibWrapperModule_ProvideDatabaseFactory(module, applicationContextProvider, roomConverterProvider, bookingsConverterProvider, reservationsApiConverterProvider);
  }

  public static DataBaseWrapper provideDatabase(LibWrapperModule instance,
      Context applicationContext, Converter<RoomApi, Room> roomConverter,
      Converter<Booking, Reservation> bookingsConverter,
      Converter<ReservationApi, Reservation> reservationsApiConverter) {
    // Throws if the module returns null, so callers never receive a null DataBaseWrapper.
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase(applicationContext, roomConverter, bookingsConverter, reservationsApiConverter));
  }
}
