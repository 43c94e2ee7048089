/*
 * Injectable factory for two reservation downloads: create returns the plain one, while
 * createWithResourcesResolved also takes the room list that group-only reservations are assigned
 * from. Both share the injected API service; only the second uses the resolver factory.
 */
package com.milabex.milabex.api.usecases

import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.models.RoomApi
import com.milabex.milabex.api.models.request.GetBookingRequest
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.api.services.ReservationOnResourceResolverFactory
import com.milabex.milabex.core.interfaces.UseCase
import javax.inject.Inject

class DownloadReservationsUseCaseFactory @Inject constructor(
        private val apiService: KwApiService,
        private val reservationOnResourceResolverFactory: ReservationOnResourceResolverFactory
) {
    fun create(request: GetBookingRequest): UseCase<List<ReservationApi>> = DownloadReservationsUseCase(apiService, request)
    fun createWithResourcesResolved(request: GetBookingRequest, rooms: List<RoomApi>): UseCase<List<ReservationApi>> = DownloadReservationsOnResourcesUseCase(apiService, request, rooms, reservationOnResourceResolverFactory)
}
