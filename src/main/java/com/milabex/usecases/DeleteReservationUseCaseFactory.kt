/*
 * Injected builder that combines the API service and database wrapper with a given reservation
 * into a new DeleteReservationUseCase on each call.
 */
package com.milabex.usecases

import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.core.interfaces.SingleUseCase
import com.milabex.lib.models.Reservation
import com.milabex.lib.wrapper.db.DataBaseWrapper
import javax.inject.Inject

class DeleteReservationUseCaseFactory @Inject constructor(
    private val apiService: KwApiService,
    private val dataBaseWrapper: DataBaseWrapper
) {

    fun create(res: Reservation): SingleUseCase<Unit> =
        DeleteReservationUseCase(apiService, dataBaseWrapper, res)
}
