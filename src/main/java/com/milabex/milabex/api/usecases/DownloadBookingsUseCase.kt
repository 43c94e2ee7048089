/*
 * Pairs one booking request with the API service; each execute call asks the service again with
 * that same request and returns its Observable unchanged.
 */
package com.milabex.milabex.api.usecases

import com.milabex.milabex.api.models.Booking
import com.milabex.milabex.api.models.request.GetBookingRequest
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.core.interfaces.UseCase
import io.reactivex.Observable

internal class DownloadBookingsUseCase(
        private val apiService: KwApiService,
        private val request: GetBookingRequest
) : UseCase<List<Booking>> {

    override fun execute(): Observable<List<Booking>> {
        return apiService.getBookings(request)
    }
}
