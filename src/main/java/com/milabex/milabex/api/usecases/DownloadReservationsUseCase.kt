/*
 * Fetches reservations for the stored request directly from the API service, without the room
 * assignment the resources variant applies; each execute call queries again.
 */
package com.milabex.milabex.api.usecases

import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.models.request.GetBookingRequest
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.core.interfaces.UseCase
import io.reactivex.Observable

class DownloadReservationsUseCase(
        private val apiService: KwApiService,
        private val request: GetBookingRequest
) : UseCase<List<ReservationApi>> {

    override fun execute(): Observable<List<ReservationApi>> {
        return apiService.getReservations(request)
    }

}
