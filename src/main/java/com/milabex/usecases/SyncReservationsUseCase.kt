/*
 * Downloads reservations for the request's dates and the given rooms, converts the API models to
 * local Reservation objects, and hands them to SyncReservationsMapper, which updates the database
 * and produces the SyncReport.
 */
package com.milabex.usecases

import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.models.RoomApi
import com.milabex.milabex.api.models.request.GetBookingRequest
import com.milabex.milabex.api.usecases.DownloadReservationsUseCaseFactory
import com.milabex.milabex.core.interfaces.UseCase
import com.milabex.lib.models.Reservation
import com.milabex.lib.wrapper.converters.Converter
import com.milabex.lib.wrapper.db.DataBaseWrapper
import com.milabex.models.SyncReport
import io.reactivex.Observable

/**
 * request carries the date range used both for the download and for the stored-reservation lookup
 * in the mapper.
 */
internal class SyncReservationsUseCase(private val dataBaseWrapper: DataBaseWrapper,
                                                 private val request: GetBookingRequest,
                                                 private val reservationsDownloaderFactory: DownloadReservationsUseCaseFactory,
                                                 private val reservationsConverter: Converter<ReservationApi, Reservation>,
                                                 private val rooms: List<RoomApi>) : UseCase<SyncReport> {

    /**
     * Map runs on each emission, so every converted batch is compared with the database on its own
     * and yields its own report.
     */
    override fun execute(): Observable<SyncReport> {
        return reservationsDownloaderFactory
                .createWithResourcesResolved(request, rooms)
                .execute()
                .map { reservationsConverter.convert(it) }
                .map(SyncReservationsMapper(dataBaseWrapper, request))
    }
}
