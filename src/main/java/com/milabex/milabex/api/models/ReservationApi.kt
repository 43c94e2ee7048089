/*
 * Maps one reservation from JSON with Gson: each exposed field is read from the key named in its
 * @SerializedName, and guest, room and room group arrive as nested objects. The period getter
 * builds a date range from start and end each time it is read.
 */
package com.milabex.milabex.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.ReadableInstant
import pl.garlera.periods.Period
import pl.garlera.periods.PeriodFactory

class ReservationApi {
    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("color")
    var color: String? = null

    @Expose
    @SerializedName("start")
    var start: DateTime? = null

    @Expose
    @SerializedName("end")
    var end: DateTime? = null


    var isReservationOnResource: Boolean = false


    val period: Period<ReadableInstant>?
        get() {
            // Copied into locals because mutable properties cannot be smart-cast after a null
            // check; with a start set and no end, period is null.
            val start = start
            val end = end
            return if (start == null || end == null) null else PeriodFactory.create(start, end)
        }

    @Expose
    @SerializedName("guest")
    var guest: Guest? = null

    @Expose
    @SerializedName("status")
    var status: Int? = null

    @Expose
    @SerializedName("price")
    var price: Float? = null

    /**
     * The private setter means only Gson, writing by reflection, changes this from outside; it
     * stays 0 when the key is absent.
     */
    @Expose
    @SerializedName("price_children")
    var priceChildren: Float = 0f
        private set

    @Expose
    @SerializedName("paid")
    var paid: Float? = null

    @Expose
    @SerializedName("paid_advance")
    var advance: Float? = null

    @Expose
    @SerializedName("comments")
    var comments: String? = null

    @Expose
    @SerializedName("room")
    var room: RoomApi? = null

    @Expose
    @SerializedName("room_group")
    var roomGroup: RoomGroup? = null

    /**
     * Reads either key name, but writes only persons_adults.
     */
    @Expose
    @SerializedName(value = "persons_adults", alternate = ["persons_adult"])
    var personsAdult: Int? = null

    @Expose
    @SerializedName("persons_category_age1")
    var personsCategoryAge1: Int? = null

    @Expose
    @SerializedName("persons_category_age2")
    var personsCategoryAge2: Int? = null

    @Expose
    @SerializedName("persons_category_age3")
    var personsCategoryAge3: Int? = null

    @SerializedName("user_id")
    @Expose
    var userId: Int? = null

    @Expose
    @SerializedName("settlement_method")
    var settlementMethod: Int = 0
        private set
}
