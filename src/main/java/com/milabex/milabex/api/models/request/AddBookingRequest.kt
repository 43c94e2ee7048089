/*
 * Gson request body that sends a list of booking orders together with a list of clients, under the
 * keys "orders" and "clients".
 */
package com.milabex.milabex.api.models.request

import com.google.gson.annotations.SerializedName
import com.milabex.milabex.api.models.BookingOrder
import com.milabex.milabex.api.models.Client

data class AddBookingRequest(
    @SerializedName("orders")
    val orders: List<BookingOrder>,
    @SerializedName("clients")
    val clients: List<Client>
)
