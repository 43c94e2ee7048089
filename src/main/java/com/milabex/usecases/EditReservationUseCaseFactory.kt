/*
 * Injected builder for EditReservationUseCase; it keeps the API service and converter and creates
 * a new use case for each reservation and status passed in.
 */
package com.milabex.usecases

import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.core.interfaces.SingleUseCase
import com.milabex.lib.models.Reservation
import com.milabex.lib.wrapper.converters.Converter
import javax.inject.Inject

class EditReservationUseCaseFactory @Inject constructor(
    private val apiService: KwApiService,
    private val converter: Converter<Reservation, ReservationApi>
) {

    fun create(res: Reservation, status: Int): SingleUseCase<Unit> =
        EditReservationUseCase(apiService, converter, res, status)
}
