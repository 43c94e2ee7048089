/*
 * Holds rooms and room groups from one response; mergeList replaces each room's group with the
 * full matching group and copies that group's hotel.
 */
package com.milabex.milabex.api.models.response

import com.milabex.milabex.api.models.RoomApi
import com.milabex.milabex.api.models.RoomGroup

data class GetRoomsResponse(
    val rooms: List<RoomApi>,
    val roomsGroups: List<RoomGroup>
) {
    fun mergeList() :List<RoomApi> {
        val list = rooms.toMutableList()
        for (r in list) {
            // When no group id matches, roomGroup and hotel become null; only the list is copied,
            // so the original room objects change too.
            val roomGr = roomsGroups.firstOrNull { it.id == r.roomGroup?.id }
            r.roomGroup = roomGr
            r.hotel = roomGr?.hotel
        }
        return list
    }
}
