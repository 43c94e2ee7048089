/*
 * Maps an API room record to the local Room model, taking the bed count, prices and group ID from
 * the optional room group.
 */
package com.milabex.lib.wrapper.converters

import com.milabex.milabex.api.models.RoomApi
import com.milabex.lib.models.Room

class RoomConverter : Converter<RoomApi, Room> {

    override fun convert(source: RoomApi): Room {
        // A null ID stops the conversion with IllegalStateException, while every other missing
        // value falls back to a default.
        val roomId = source.id ?: throw IllegalStateException("Room has to have an ID!")
        val name = source.name
        // When roomGroup is null, beds, every price and groupId all become zero.
        val beds = source.roomGroup?.bedsAmount ?: 0
        val priceMin = source.roomGroup?.priceMin ?: 0f
        val price0 = source.roomGroup?.price0 ?: 0f
        val price1 = source.roomGroup?.price1 ?: 0f
        val price2 = source.roomGroup?.price2 ?: 0f
        val price3 = source.roomGroup?.price3 ?: 0f
        val groupId = source.roomGroup?.id ?: 0


        return Room(roomId, name, beds, 0, priceMin, price0, price1, price2, price3, groupId)
    }
}
