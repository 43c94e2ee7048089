package com.milabex.milabex.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A room as the API lists it. Its group comes as an id only and is filled in by
 * GetRoomsResponse.mergeList.
 */
class RoomApi {

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("room_group")
    var roomGroup: RoomGroup? = null

    @Expose
    @SerializedName("hotel")
    var hotel: Hotel? = null
}
