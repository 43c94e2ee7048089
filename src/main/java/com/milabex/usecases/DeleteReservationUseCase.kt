/*
 * Deletes a reservation on the server by its reservationId and removes it from the local database
 * only if the response is successful.
 */
package com.milabex.usecases

import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.core.interfaces.SingleUseCase
import com.milabex.lib.models.Reservation
import com.milabex.lib.wrapper.db.DataBaseWrapper
import io.reactivex.Single
import retrofit2.HttpException

class DeleteReservationUseCase(
    private val apiService: KwApiService,
    private val dataBaseWrapper: DataBaseWrapper,
    private val res: Reservation
) : SingleUseCase<Unit> {

    override fun execute(): Single<Unit> =
        apiService.deleteReservation(res.reservationId).flatMap {
            if (it.isSuccessful) {
                dataBaseWrapper.deleteReservation(res)
                Single.just(Unit)
            } else {
                // A non-successful response becomes an HttpException error, so the local copy is
                // kept.
                Single.error(HttpException(it))
            }
        }
}
