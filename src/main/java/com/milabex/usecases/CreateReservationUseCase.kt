/*
 * Creates a reservation on the server in two requests: the converted API model gets the given
 * status, its guest is created first, and the returned guest replaces it before the reservation is
 * posted.
 */
package com.milabex.usecases

import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.core.interfaces.SingleUseCase
import com.milabex.lib.models.Reservation
import com.milabex.lib.wrapper.converters.Converter
import io.reactivex.Single

class CreateReservationUseCase(
    private val apiService: KwApiService,
    private val reservation: Reservation,
    private val converter: Converter<Reservation, ReservationApi>,
    private val status: Int
) : SingleUseCase<ReservationApi> {

    override fun execute(): Single<ReservationApi> {
        val resApi = converter.convert(reservation).apply {
            this.status = this@CreateReservationUseCase.status
            // Nulled so the create request carries no id taken from the source reservation.
            this.id = null
        }

        // With no guest, the Single fails with NullPointerException and no request is sent.
        return resApi.guest?.let { guest ->
            apiService.createGuest(guest).flatMap {
                resApi.guest = it
                apiService.createReservation(resApi)
            }
        } ?: Single.error(NullPointerException("Guest cannot be null"))
    }
}
