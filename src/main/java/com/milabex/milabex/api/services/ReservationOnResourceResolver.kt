/*
 * Contract for handling reservations that lack assigned rooms.
 */
package com.milabex.milabex.api.services

import com.milabex.milabex.api.models.ReservationApi

interface ReservationOnResourceResolver {
    fun resolveReservationsWithoutRooms(reservations: List<ReservationApi>)
}
