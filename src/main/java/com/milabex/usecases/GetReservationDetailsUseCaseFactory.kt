/*
 * Singleton-scoped builder for GetReservationDetailsUseCase that accepts either a Reservation or a
 * bare id; both routes end in the id overload, and each call creates a new use case.
 */
package com.milabex.usecases

import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.core.interfaces.SingleUseCase
import com.milabex.lib.models.Reservation
import com.milabex.lib.wrapper.converters.Converter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetReservationDetailsUseCaseFactory @Inject constructor(
    private val apiService: KwApiService,
    private val converter: Converter<ReservationApi, Reservation>
) {

    /**
     * Only reservationId is read from the reservation.
     */
    fun create(reservation: Reservation): SingleUseCase<Reservation> =
        create(reservation.reservationId)

    fun create(reservationId: Int): SingleUseCase<Reservation> =
        GetReservationDetailsUseCase(apiService, converter, reservationId)
}
