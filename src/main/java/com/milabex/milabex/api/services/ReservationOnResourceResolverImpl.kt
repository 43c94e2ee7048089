/*
 * Fills in the room of each reservation in place: a reservation with a room id keeps it, one with
 * only a room group id gets the group's room (from the constructor's list) with the fewest
 * overlapping reservations, and any other gets null. The list is walked in order and each pick is
 * stored at once, so rooms chosen for earlier reservations count against later choices.
 */
package com.milabex.milabex.api.services

import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.models.RoomApi
import org.joda.time.ReadableInstant
import pl.garlera.periods.Period

internal class ReservationOnResourceResolverImpl(
        private val rooms: List<RoomApi>
) : ReservationOnResourceResolver {

    override fun resolveReservationsWithoutRooms(reservations: List<ReservationApi>) {
        reservations.forEach {
            it.room = findRoomForResource(it, reservations)
        }
    }

    private fun findRoomForResource(r: ReservationApi, reservations: List<ReservationApi>): RoomApi? {
        return if (r.room?.id != null) {
            r.room
        } else if (r.roomGroup?.id != null) {
            getRoomsInGroup(r.roomGroup!!.id!!)
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        // Set only when the group has at least one room; a group with no rooms
                        // leaves the room null and this flag unchanged.
                        r.isReservationOnResource = true
                        findBestRoom(it, r, reservations)
                    }
        } else {
            null
        }
    }

    // Picks the room of the group with the fewest reservations overlapping the given one
    private fun findBestRoom(roomsInGroup: List<RoomApi>, r: ReservationApi, reservations: List<ReservationApi>): RoomApi? {
        return roomsInGroup.map { Triple(it, it.id, r.period) }
                .map {
                    (room, id, dates) ->
                    val eventsCount = if (room != null && id != null && dates != null) findEventsCountInDates(id, dates, reservations) else null
                    // Throws if any room in the group has a null id or the reservation has no
                    // period; otherwise, for example, rooms A with 2 overlaps and B with 1 give B,
                    // and a tie goes to the room listed first.
                    listOf(eventsCount?.let { Pair(room, it) }).filterNotNull().firstOrNull() ?: throw NullPointerException("Reservation cannot be assigned to room when id, start or end is null")
                }
                .toMap()
                .entries
                .minBy { it.value }
                .key
    }

    private fun findEventsCountInDates(roomId: Int, period: Period<ReadableInstant>, reservations: List<ReservationApi>): Int {
        var count = 0
        reservations.filter { it.room?.id == roomId && it.period?.isOverlapping(period) == true }
                .forEach { if (++count < 0) throw ArithmeticException("Count overflow has happened.") }

        return count
    }


    private fun getRoomsInGroup(groupId: Int): List<RoomApi> = rooms
            .filter {
                it.roomGroup?.id == groupId
            }
}
