/*
 * Maps a room group's id and three description texts from JSON with Gson; any key absent from the
 * input leaves its field null.
 */
package com.milabex.milabex.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RoomGroupDescriptions {
    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("description_first")
    var descriptionFirst: String? = null

    @Expose
    @SerializedName("description_second")
    var descriptionSecond: String? = null

    @Expose
    @SerializedName("description_third")
    var descriptionThird: String? = null
}
