/*
 * Builds a ReservationApi from a Reservation, mapping placeholder ids to null and wrapping room
 * and room group in objects that carry only their ids.
 */
package com.milabex.lib.wrapper.converters

import com.milabex.milabex.api.models.Guest
import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.models.RoomApi
import com.milabex.milabex.api.models.RoomGroup
import com.milabex.lib.models.Reservation
import com.milabex.lib.models.Room
import com.milabex.lib.wrapper.utils.toLocalDate

class ReservationToApiConverter : Converter<Reservation, ReservationApi> {
    override fun convert(source: Reservation): ReservationApi {
        val api = ReservationApi()
        // Non-positive ids become null, so 0 or -1 yields no id.
        api.id = if (source.reservationId <= 0) null else source.reservationId
        // Dates keep only their day and are set to the start of that day by Joda's
        // toDateTimeAtStartOfDay.
        api.start = source.startDate?.toLocalDate()?.toDateTimeAtStartOfDay()
        api.end = source.endDate?.toLocalDate()?.toDateTimeAtStartOfDay()
        api.personsAdult = source.noPeople
        api.personsCategoryAge1 = source.noPeopleCat1
        api.personsCategoryAge2 = source.noPeopleCat2
        api.personsCategoryAge3 = source.noPeopleCat3
        api.status = source.statusId
        api.guest = Guest.create(if (source.clientId > 0) source.clientId else null
                , source.getClientName(false), source.clientPhone, source.clientEmail)
        val room = RoomApi()
        room.id = source.roomId
        api.room = room
        val roomGroup = RoomGroup()
        // If Room.getRoom finds no room, the group id is null, but the RoomGroup object is still
        // attached.
        roomGroup.id = Room.getRoom(source.roomId)?.groupId
        api.roomGroup = roomGroup
        api.userId = source.creatorUserId
        api.isReservationOnResource = source.isReservationOnResource
        api.color = source.color
        api.paid = source.payment
        api.advance = source.advance
        api.price = source.price
        api.comments = source.comment

        return api
    }

}
