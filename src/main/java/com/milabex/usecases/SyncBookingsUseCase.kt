/*
 * Downloads bookings that match the request, converts each emitted Booking into a Reservation, and
 * maps it to a SyncReport through SyncReservationsMapper, which gets the database wrapper and the
 * same request.
 */
package com.milabex.usecases

import com.milabex.milabex.api.models.Booking
import com.milabex.milabex.api.models.request.GetBookingRequest
import com.milabex.milabex.api.usecases.DownloadBookingsUseCaseFactory
import com.milabex.milabex.core.interfaces.UseCase
import com.milabex.lib.models.Reservation
import com.milabex.lib.wrapper.converters.Converter
import com.milabex.lib.wrapper.db.DataBaseWrapper
import com.milabex.models.SyncReport
import io.reactivex.Observable

class SyncBookingsUseCase(
    private val bookingsDownloaderFactory: DownloadBookingsUseCaseFactory,
    private val dataBaseWrapper: DataBaseWrapper,
    private val request: GetBookingRequest,
    private val bookingConverter: Converter<Booking, Reservation>
) : UseCase<SyncReport> {

    override fun execute(): Observable<SyncReport> =
        bookingsDownloaderFactory.create(request).execute()
            .map(bookingConverter::convert)
            .map(SyncReservationsMapper(dataBaseWrapper, request))
}
