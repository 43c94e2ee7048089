/*
 * Sends an edited reservation to the server: it is converted to its API form, given the requested
 * status and passed to editReservation, and the response is discarded.
 */
package com.milabex.usecases

import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.api.utils.asVoid
import com.milabex.milabex.core.interfaces.SingleUseCase
import com.milabex.lib.models.Reservation
import com.milabex.lib.wrapper.converters.Converter
import io.reactivex.Single

class EditReservationUseCase(
    private val apiService: KwApiService,
    private val converter: Converter<Reservation, ReservationApi>,
    private val reservation: Reservation,
    private val status: Int
) : SingleUseCase<Unit> {
    /**
     * Unlike CreateReservationUseCase, the converted id is kept and no guest request is made.
     */
    override fun execute(): Single<Unit> =
        converter.convert(reservation).apply { this.status = this@EditReservationUseCase.status }
            .let {
                apiService.editReservation(it).asVoid()
            }
}
