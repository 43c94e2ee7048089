/*
 * Wraps a list of bookings under the JSON key bookings. Gson reaches the private list by
 * reflection.
 */
package com.milabex.milabex.api.models

import com.google.gson.annotations.SerializedName

data class BookingOrder(
    @SerializedName("bookings") private val bookings: List<Booking>
)
