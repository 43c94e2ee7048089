/*
 * Creates SyncReservationsUseCase instances for a date range by wrapping the dates into a
 * GetBookingRequest.
 */
package com.milabex.usecases

import com.milabex.milabex.api.models.Booking
import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.models.RoomApi
import com.milabex.milabex.api.models.request.GetBookingRequest
import com.milabex.milabex.api.usecases.DownloadBookingsUseCaseFactory
import com.milabex.milabex.api.usecases.DownloadReservationsUseCaseFactory
import com.milabex.milabex.core.interfaces.UseCase
import com.milabex.lib.models.Reservation
import com.milabex.lib.wrapper.converters.Converter
import com.milabex.lib.wrapper.db.DataBaseWrapper
import com.milabex.models.SyncReport
import org.joda.time.LocalDate
import javax.inject.Inject

internal class SyncReservationsUseCaseFactory @Inject constructor(
        private val bookingsDownloaderFactory: DownloadBookingsUseCaseFactory,
        private val dataBaseWrapper: DataBaseWrapper,
        private val bookingConverter: Converter<Booking, Reservation>,
        private val reservationsDownloaderFactory: DownloadReservationsUseCaseFactory,
        private val reservationsConverter: Converter<ReservationApi, Reservation>) {


    /**
     * from and to become dateStart and dateEnd, which SyncReservationsMapper requires to be
     * non-null. rooms is passed unchanged to the reservation downloader.
     */
    fun create(from: LocalDate, to: LocalDate, rooms: List<RoomApi>): UseCase<SyncReport> {
        val params = GetBookingRequest(
                dateStart = from, dateEnd = to)

        // Each call builds a new use case and request, so separate date ranges never share state
        // through this factory.
        return SyncReservationsUseCase(dataBaseWrapper, params,
                reservationsDownloaderFactory, reservationsConverter, rooms)
    }

}
