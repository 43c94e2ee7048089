/*
 * Maps one booking record to and from JSON through Gson, binding each Kotlin property to a fixed
 * JSON key given by SerializedName. The class has no behaviour; it only carries data, so any logic
 * on bookings lives with its callers.
 */
package com.milabex.milabex.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDateTime

/**
 * Every property is nullable and starts as null, so a key that is missing or null in the JSON
 * leaves the field null instead of failing the parse. Gson matches keys case-sensitively, so
 * capitalised keys such as Email or Nazwisko must stay exactly as written.
 */
class Booking {
    @Expose
    @SerializedName("comments") var comments: String? = null

    @Expose
    @SerializedName("group_id") var groupId: String? = null

    @Expose
    @SerializedName("owner_notes") var ownerNotes: String? = null

    @Expose
    @SerializedName("Email") var email: String? = null

    @Expose
    @SerializedName("Nazwisko") var nazwisko: String? = null

    @Expose
    @SerializedName("Adres") var adres: String? = null

    @Expose
    @SerializedName("Telefon") var telefon: String? = null

    @Expose
    @SerializedName("Countrie") var countrie: String? = null

    @Expose
    @SerializedName("user_id") var userId: Int? = null

    @Expose
    @SerializedName("user_name") var userName: String? = null

    /**
     * How this field and the other LocalDateTime fields are read and written depends on how the
     * Gson instance is set up for Joda types.
     */
    @Expose
    @SerializedName("creation_date") var creationDate: LocalDateTime? = null

    @Expose
    @SerializedName("rez_waluta") var rezWaluta: String? = null

    @Expose
    @SerializedName("col_1") var col1: String? = null

    @Expose
    @SerializedName("price") var price: Float? = null

    @Expose
    @SerializedName("paid") var paid: Float? = null

    @Expose
    @SerializedName("paid_advance") var paidAdvance: Float? = null

    @Expose
    @SerializedName("client_id") var clientId: Int? = null

    @Expose
    @SerializedName("rez_rsk_id") var rezRskId: Int? = null

    @Expose
    @SerializedName("status_id") var statusId: Int? = null

    @Expose
    @SerializedName("room_id") var roomId: Int? = null

    @SerializedName("booking_id") var id: Int? = null

    @Expose
    @SerializedName("room_usr_id") var roomUsrId: Int? = null

    @Expose
    @SerializedName("local_tax") var localTax: Int? = null

    @Expose
    @SerializedName("persons") var persons: Int? = null

    @Expose
    @SerializedName("persons_cat1") var personsCat1: Int? = null

    @Expose
    @SerializedName("persons_cat2") var personsCat2: Int? = null

    @Expose
    @SerializedName("persons_cat3") var personsCat3: Int? = null

    @Expose
    @SerializedName("group_name") var groupName: String? = null

    @Expose
    @SerializedName("children_price") var childrenPrice: Float? = null

    /**
     * The key date_e lands in end and date_s lands in start, so the Kotlin names differ from the
     * JSON keys.
     */
    @SerializedName("date_e") var end: LocalDateTime? = null

    @Expose
    @SerializedName("date_modified") var dateModified : LocalDateTime? = null

    @SerializedName("date_s") var start: LocalDateTime? = null

    /**
     * Declared as Any?, so Gson fills it with whatever JSON shape arrives, for example a number as
     * Double, text as String or an object as a map. Callers must check the type before using the
     * value.
     */
    @Expose
    @SerializedName("cancellation_days") var cancellationDays: Any? = null

    @Expose
    @SerializedName("room_user_name") var roomUserName: Any? = null

    @Expose
    @SerializedName("meal0_normal_quantity") var meal0NormalQuantity: Any? = null

    @Expose
    @SerializedName("meal1_normal_quantity") var meal1NormalQuantity: Any? = null

    @Expose
    @SerializedName("meal2_normal_quantity") var meal2NormalQuantity: Any? = null

    @Expose
    @SerializedName("price_accommodation") var priceAccommodation: Float? = null

    @Expose
    @SerializedName("tourist_tax") var touristTax: Float? = null

    @Expose
    @SerializedName("rateplan_id") var rateplanId: Int? = null

    @Expose
    @SerializedName("rsk_commision") var rskCommision: Any? = null

    @Expose
    @SerializedName("rsk_name") var rskName: Any? = null

    @Expose
    @SerializedName("rsa_commission") var rsaCommission: Any? = null

    @Expose
    @SerializedName("rsa_room_group_id") var rsaRoomGroupId: Any? = null

    @Expose
    @SerializedName("rsa_all_commission") var rsaAllCommission: Any? = null

    @Expose
    @SerializedName("rsa_all_room_group_id") var rsaAllRoomGroupId: Any? = null

    @Expose
    @SerializedName("room_user_apartment_commision") var roomUserApartmentCommision: Any? = null

    @Expose
    @SerializedName("rsk_apartment_include") var rskApartmentInclude: Any? = null

    @Expose
    @SerializedName("hotel_id") var hotelId: Any? = null

    @Expose
    @SerializedName("settlement") var settlement: String? = null
}
