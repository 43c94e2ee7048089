/*
 * Creates a ReservationOnResourceResolver bound to a given room list, returning a
 * ReservationOnResourceResolverImpl instance.
 */
package com.milabex.milabex.api.services

import com.milabex.milabex.api.models.RoomApi
import javax.inject.Inject

class ReservationOnResourceResolverFactory @Inject constructor() {
    fun create(rooms: List<RoomApi>): ReservationOnResourceResolver {
        return ReservationOnResourceResolverImpl(rooms)
    }
}
