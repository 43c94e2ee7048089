/*
 * Gives injected callers one booking-download use case per request, using the injected API service
 * and exposing only the UseCase interface.
 */
package com.milabex.milabex.api.usecases

import com.milabex.milabex.api.models.Booking
import com.milabex.milabex.api.models.request.GetBookingRequest
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.core.interfaces.UseCase
import javax.inject.Inject

class DownloadBookingsUseCaseFactory @Inject constructor(private val apiService: KwApiService) {
    fun create(request: GetBookingRequest): UseCase<List<Booking>> = DownloadBookingsUseCase(apiService, request)
}
