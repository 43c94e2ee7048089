/*
 * Assembles a DownloadFirstDataUseCase from five dependencies: a rooms downloader, a factory for
 * reservation downloaders, a statuses importer, the database wrapper and a DownloadConfigUseCase.
 * Each get() resolves all five providers in field order and passes them to newInstance, which
 * calls the use case constructor with new. Because DownloadConfigUseCase_Factory implements
 * Factory<DownloadConfigUseCase>, it can serve as the provider for the config downloader, and
 * resolving that provider then runs its own provider lookups for the user use case and the
 * referee.
 */
package com.milabex.usecases;

import com.milabex.milabex.api.usecases.DownloadReservationsUseCaseFactory;
import com.milabex.milabex.api.usecases.DownloadRoomsUseCase;
import com.milabex.lib.wrapper.db.DataBaseWrapper;
import com.milabex.lib.wrapper.usecases.ReimportStatusesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadFirstDataUseCase_Factory implements Factory<DownloadFirstDataUseCase> {
  private final Provider<DownloadRoomsUseCase> roomsDownloaderProvider;

  /**
   * Yields a DownloadReservationsUseCaseFactory object rather than a reservations download use
   * case, so the use case receives the factory itself.
   */
  private final Provider<DownloadReservationsUseCaseFactory> reservationsDownloaderFactoryProvider;

  private final Provider<ReimportStatusesUseCase> statusesImporterProvider;

  private final Provider<DataBaseWrapper> dataBaseWrapperProvider;

  private final Provider<DownloadConfigUseCase> configDownloaderProvider;

  public DownloadFirstDataUseCase_Factory(Provider<DownloadRoomsUseCase> roomsDownloaderProvider,
      Provider<DownloadReservationsUseCaseFactory> reservationsDownloaderFactoryProvider,
      Provider<ReimportStatusesUseCase> statusesImporterProvider,
      Provider<DataBaseWrapper> dataBaseWrapperProvider,
      Provider<DownloadConfigUseCase> configDownloaderProvider) {
    this.roomsDownloaderProvider = roomsDownloaderProvider;
    this.reservationsDownloaderFactoryProvider = reservationsDownloaderFactoryProvider;
    this.statusesImporterProvider = statusesImporterProvider;
    this.dataBaseWrapperProvider = dataBaseWrapperProvider;
    this.configDownloaderProvider = configDownloaderProvider;
  }

  @Override
  public DownloadFirstDataUseCase get() {
    // Argument order mirrors newInstance and the use case constructor. The five dependencies have
    // distinct types, so a swapped argument fails to compile rather than wiring the wrong object.
    return newInstance(roomsDownloaderProvider.get(), reservationsDownloaderFactoryProvider.get(), statusesImporterProvider.get(), dataBaseWrapperProvider.get(), configDownloaderProvider.get());
  }

  public static DownloadFirstDataUseCase_Factory create(
      Provider<DownloadRoomsUseCase> roomsDownloaderProvider,
      Provider<DownloadReservationsUseCaseFactory> reservationsDownloaderFactoryProvider,
      Provider<ReimportStatusesUseCase> statusesImporterProvider,
      Provider<DataBaseWrapper> dataBaseWrapperProvider,
      Provider<DownloadConfigUseCase> configDownloaderProvider) {
    return new DownloadFirstDataUseCase_Factory(roomsDownloaderProvider, reservationsDownloaderFactoryProvider, statusesImporterProvider, dataBaseWrapperProvider, configDownloaderProvider);
  }

  /**
   * Static path for callers that already hold all five objects. Nothing is cached, so every call
   * builds a separate use case.
   */
  public static DownloadFirstDataUseCase newInstance(DownloadRoomsUseCase roomsDownloader,
      DownloadReservationsUseCaseFactory reservationsDownloaderFactory,
      ReimportStatusesUseCase statusesImporter, DataBaseWrapper dataBaseWrapper,
      DownloadConfigUseCase configDownloader) {
    return new DownloadFirstDataUseCase(roomsDownloader, reservationsDownloaderFactory, statusesImporter, dataBaseWrapper, configDownloader);
  }
}
