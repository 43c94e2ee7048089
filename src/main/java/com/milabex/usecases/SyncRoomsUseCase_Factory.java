/*
 * Supplies SyncRoomsUseCase objects built from a rooms downloader, the database wrapper and a
 * converter from RoomApi to the local Room model. Each get() resolves the three providers in that
 * order and builds a new use case through newInstance.
 */
package com.milabex.usecases;

import com.milabex.milabex.api.models.RoomApi;
import com.milabex.milabex.api.usecases.DownloadRoomsUseCase;
import com.milabex.lib.models.Room;
import com.milabex.lib.wrapper.converters.Converter;
import com.milabex.lib.wrapper.db.DataBaseWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncRoomsUseCase_Factory implements Factory<SyncRoomsUseCase> {
  private final Provider<DownloadRoomsUseCase> roomsDownloaderProvider;

  private final Provider<DataBaseWrapper> dataBaseWrapperProvider;

  /**
   * Converts the api room type RoomApi into the local Room model, matching the generic order the
   * SyncRoomsUseCase constructor takes.
   */
  private final Provider<Converter<RoomApi, Room>> roomConverterProvider;

  public SyncRoomsUseCase_Factory(Provider<DownloadRoomsUseCase> roomsDownloaderProvider,
      Provider<DataBaseWrapper> dataBaseWrapperProvider,
      Provider<Converter<RoomApi, Room>> roomConverterProvider) {
    this.roomsDownloaderProvider = roomsDownloaderProvider;
    this.dataBaseWrapperProvider = dataBaseWrapperProvider;
    this.roomConverterProvider = roomConverterProvider;
  }

  @Override
  public SyncRoomsUseCase get() {
    // Returns a new SyncRoomsUseCase on every call; the factory keeps no instance between calls.
    return newInstance(roomsDownloaderProvider.get(), dataBaseWrapperProvider.get(), roomConverterProvider.get());
  }

  public static SyncRoomsUseCase_Factory create(Provider<DownloadRoomsUseCase> roomsDownloaderProvider,
      Provider<DataBaseWrapper> dataBaseWrapperProvider,
      Provider<Converter<RoomApi, Room>> roomConverterProvider) {
    return new SyncRoomsUseCase_Factory(roomsDownloaderProvider, dataBaseWrapperProvider, roomConverterProvider);
  }

  /**
   * Bypasses the providers and passes the downloader, database wrapper and converter straight to
   * the constructor.
   */
  public static SyncRoomsUseCase newInstance(DownloadRoomsUseCase roomsDownloader,
      DataBaseWrapper dataBaseWrapper, Converter<RoomApi, Room> roomConverter) {
    return new SyncRoomsUseCase(roomsDownloader, dataBaseWrapper, roomConverter);
  }
}
