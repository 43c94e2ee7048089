/*
 * Downloads reservations for a request and fills in rooms for those that name only a room group,
 * picking from the room list given at construction. Each emitted list is changed in place and then
 * re-emitted, so downstream sees the same objects with rooms set.
 */
package com.milabex.milabex.api.usecases

import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.models.RoomApi
import com.milabex.milabex.api.models.request.GetBookingRequest
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.api.services.ReservationOnResourceResolverFactory
import com.milabex.milabex.core.interfaces.UseCase
import io.reactivex.Observable

class DownloadReservationsOnResourcesUseCase(
        private val apiService: KwApiService,
        private val request: GetBookingRequest,
        private val rooms: List<RoomApi>,
        private val reservationOnResourceResolverFactory: ReservationOnResourceResolverFactory
) : UseCase<List<ReservationApi>> {
    override fun execute(): Observable<List<ReservationApi>> {
        return apiService.getReservations(request)
                .map {
                    // A new resolver per emission, so nothing carries over between lists; an
                    // exception thrown here becomes an error in the stream.
                    reservationOnResourceResolverFactory.create(rooms).resolveReservationsWithoutRooms(it)
                    it
                }
    }
}
