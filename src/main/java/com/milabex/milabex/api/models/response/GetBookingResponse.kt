/*
 * Gson response with the reservations list, which starts empty so that an absent key leaves it
 * empty.
 */
package com.milabex.milabex.api.models.response

import com.google.gson.annotations.SerializedName
import com.milabex.milabex.api.models.Booking

class GetBookingResponse {
    @SerializedName("reservations")
    var reservations: List<Booking> = ArrayList()
}
