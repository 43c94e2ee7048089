/*
 * Injected builder for CreateReservationUseCase: it holds the API service and converter and pairs
 * them with the reservation and status given on each call.
 */
package com.milabex.usecases

import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.core.interfaces.SingleUseCase
import com.milabex.lib.models.Reservation
import com.milabex.lib.wrapper.converters.Converter
import javax.inject.Inject

class CreateReservationUseCaseFactory @Inject constructor(
    private val apiService: KwApiService,
    private val converter: Converter<Reservation, ReservationApi>
) {

    /**
     * Each call returns a new use case that has not run yet.
     */
    fun create(reservation: Reservation, status: Int): SingleUseCase<ReservationApi> =
        CreateReservationUseCase(apiService, reservation, converter, status)
}
