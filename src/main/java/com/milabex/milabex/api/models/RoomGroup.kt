/*
 * Holds a room group mapped from JSON by Gson, with its hotel and category as nested objects and
 * its prices in the exposed price fields.
 */
package com.milabex.milabex.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RoomGroup {
    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    @Expose
    @SerializedName("hotel")
    var hotel: Hotel? = null

    @Expose
    @SerializedName("category")
    var category: Category? = null

    @Expose
    @SerializedName("beds_number")
    var bedsNumber: Int? = null

    @Expose
    @SerializedName("beds_amount")
    var bedsAmount: Int? = null


    // -- Price data

    @Expose
    @SerializedName("price0")
    var price0: Float? = null

    @Expose
    @SerializedName("price1")
    var price1: Float? = null

    @Expose
    @SerializedName("price2")
    var price2: Float? = null

    @Expose
    @SerializedName("price3")
    var price3: Float? = null

    @Expose
    @SerializedName("price_min")
    var priceMin: Float? = null

    @Expose
    var minPersonsCount: Int? = null
}
