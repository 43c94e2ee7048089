/*
 * Fetches one reservation by id and converts the API model into a Reservation.
 */
package com.milabex.usecases

import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.core.interfaces.SingleUseCase
import com.milabex.lib.models.Reservation
import com.milabex.lib.wrapper.converters.Converter
import io.reactivex.Single

class GetReservationDetailsUseCase(
    private val apiService: KwApiService,
    private val converter: Converter<ReservationApi, Reservation>,
    private val reservationId: Int
) : SingleUseCase<Reservation> {

    /**
     * cache() covers only the Single built by this call: its subscribers share one request and
     * result, while each execute() builds a new request.
     */
    override fun execute(): Single<Reservation> =
        apiService.getReservation(reservationId)
            .map(converter::convert)
            .cache()
}
