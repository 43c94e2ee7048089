/*
 * Builds SyncReservationsUseCaseFactory objects from five dependencies: a factory for booking
 * downloaders, the database wrapper, a Booking-to-Reservation converter, a factory for reservation
 * downloaders and a ReservationApi-to-Reservation converter. Both converters produce the local
 * Reservation model, each from a different downloaded type. The providers are kept until get()
 * runs. Each call then resolves all five in field order and creates a new object through
 * newInstance.
 */
package com.milabex.usecases;

import com.milabex.milabex.api.models.Booking;
import com.milabex.milabex.api.models.ReservationApi;
import com.milabex.milabex.api.usecases.DownloadBookingsUseCaseFactory;
import com.milabex.milabex.api.usecases.DownloadReservationsUseCaseFactory;
import com.milabex.lib.models.Reservation;
import com.milabex.lib.wrapper.converters.Converter;
import com.milabex.lib.wrapper.db.DataBaseWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncReservationsUseCaseFactory_Factory implements Factory<SyncReservationsUseCaseFactory> {
  private final Provider<DownloadBookingsUseCaseFactory> bookingsDownloaderFactoryProvider;

  private final Provider<DataBaseWrapper> dataBaseWrapperProvider;

  /**
   * Maps Booking to Reservation. It is kept apart from reservationsConverterProvider, whose source
   * type is ReservationApi.
   */
  private final Provider<Converter<Booking, Reservation>> bookingConverterProvider;

  /**
   * Yields a factory object, as with bookingsDownloaderFactoryProvider, not a download use case
   * itself.
   */
  private final Provider<DownloadReservationsUseCaseFactory> reservationsDownloaderFactoryProvider;

  private final Provider<Converter<ReservationApi, Reservation>> reservationsConverterProvider;

  public SyncReservationsUseCaseFactory_Factory(
      Provider<DownloadBookingsUseCaseFactory> bookingsDownloaderFactoryProvider,
      Provider<DataBaseWrapper> dataBaseWrapperProvider,
      Provider<Converter<Booking, Reservation>> bookingConverterProvider,
      Provider<DownloadReservationsUseCaseFactory> reservationsDownloaderFactoryProvider,
      Provider<Converter<ReservationApi, Reservation>> reservationsConverterProvider) {
    this.bookingsDownloaderFactoryProvider = bookingsDownloaderFactoryProvider;
    this.dataBaseWrapperProvider = dataBaseWrapperProvider;
    this.bookingConverterProvider = bookingConverterProvider;
    this.reservationsDownloaderFactoryProvider = reservationsDownloaderFactoryProvider;
    this.reservationsConverterProvider = reservationsConverterProvider;
  }

  @Override
  public SyncReservationsUseCaseFactory get() {
    // The two Converter arguments differ only in their type parameters, yet the compiler still
    // rejects a swap between them; the order must match newInstance.
    return newInstance(bookingsDownloaderFactoryProvider.get(), dataBaseWrapperProvider.get(), bookingConverterProvider.get(), reservationsDownloaderFactoryProvider.get(), reservationsConverterProvider.get());
  }

  public static SyncReservationsUseCaseFactory_Factory create(
      Provider<DownloadBookingsUseCaseFactory> bookingsDownloaderFactoryProvider,
      Provider<DataBaseWrapper> dataBaseWrapperProvider,
      Provider<Converter<Booking, Reservation>> bookingConverterProvider,
      Provider<DownloadReservationsUseCaseFactory> reservationsDownloaderFactoryProvider,
      Provider<Converter<ReservationApi, Reservation>> reservationsConverterProvider) {
    return new SyncReservationsUseCaseFactory_Factory(bookingsDownloaderFactoryProvider, dataBaseWrapperProvider, bookingConverterProvider, reservationsDownloaderFactoryProvider, reservationsConverterProvider);
  }

  /**
   * Static path for callers holding all five objects; the argument order follows the
   * SyncReservationsUseCaseFactory constructor.
   */
  public static SyncReservationsUseCaseFactory newInstance(
      DownloadBookingsUseCaseFactory bookingsDownloaderFactory, DataBaseWrapper dataBaseWrapper,
      Converter<Booking, Reservation> bookingConverter,
      DownloadReservationsUseCaseFactory reservationsDownloaderFactory,
      Converter<ReservationApi, Reservation> reservationsConverter) {
    return new SyncReservationsUseCaseFactory(bookingsDownloaderFactory, dataBaseWrapper, bookingConverter, reservationsDownloaderFactory, reservationsConverter);
  }
}
