/*
 * Creates SynchronizeDataUseCaseFactory objects from a SyncReservationsUseCaseFactory and a
 * SyncRoomsUseCase, both types whose own factories appear in this package. get() resolves the two
 * providers and calls newInstance on each call, returning a new object every time.
 */
package com.milabex.usecases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SynchronizeDataUseCaseFactory_Factory implements Factory<SynchronizeDataUseCaseFactory> {
  /**
   * Can be supplied by SyncReservationsUseCaseFactory_Factory, so resolving it runs that factory's
   * five provider lookups.
   */
  private final Provider<SyncReservationsUseCaseFactory> reservationsComparatorFactoryProvider;

  /**
   * Can be supplied by SyncRoomsUseCase_Factory, which in turn resolves a downloader, the database
   * wrapper and a room converter.
   */
  private final Provider<SyncRoomsUseCase> roomsComparatorProvider;

  public SynchronizeDataUseCaseFactory_Factory(
      Provider<SyncReservationsUseCaseFactory> reservationsComparatorFactoryProvider,
      Provider<SyncRoomsUseCase> roomsComparatorProvider) {
    this.reservationsComparatorFactoryProvider = reservationsComparatorFactoryProvider;
    this.roomsComparatorProvider = roomsComparatorProvider;
  }

  @Override
  public SynchronizeDataUseCaseFactory get() {
    return newInstance(reservationsComparatorFactoryProvider.get(), roomsComparatorProvider.get());
  }

  public static SynchronizeDataUseCaseFactory_Factory create(
      Provider<SyncReservationsUseCaseFactory> reservationsComparatorFactoryProvider,
      Provider<SyncRoomsUseCase> roomsComparatorProvider) {
    return new SynchronizeDataUseCaseFactory_Factory(reservationsComparatorFactoryProvider, roomsComparatorProvider);
  }

  /**
   * Static path taking the reservations factory first and the rooms use case second.
   */
  public static SynchronizeDataUseCaseFactory newInstance(
      SyncReservationsUseCaseFactory reservationsComparatorFactory,
      SyncRoomsUseCase roomsComparator) {
    return new SynchronizeDataUseCaseFactory(reservationsComparatorFactory, roomsComparator);
  }
}
