/*
 * Holds optional booking lookup filters and turns them into URL query parameters by reflection, so
 * only the filters a caller sets reach the request.
 */
package com.milabex.milabex.api.models.request

import com.google.gson.annotations.SerializedName
import com.milabex.milabex.api.models.QueryRequest
import kotlin.reflect.KVisibility
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.jvm.javaField
import org.joda.time.LocalDate

data class GetBookingRequest(
    @SerializedName("room_id")
    val roomId: Int? = null,
    @SerializedName("group_id")
    val groupId: Int? = null,
    @SerializedName("booking_id")
    val bookingId: Int? = null,
    @SerializedName("client_id")
    val clientId: Int? = null,
    @SerializedName("date_start")
    val dateStart: LocalDate? = null,
    @SerializedName("date_end")
    val dateEnd: LocalDate? = null
): QueryRequest {

    // Query parameters from the non-private, non-null properties named by @SerializedName
    override fun toQueryMap(): Map<String, String> {
        // This reads the class's own declared properties, so a new property with a non-empty
        // @SerializedName becomes a parameter without changing this method.
        return GetBookingRequest::class.declaredMemberProperties
            .filter {
                it.visibility != KVisibility.PRIVATE &&
                    it.javaField?.isAnnotationPresent(SerializedName::class.java) == true &&
                    it.javaField?.getAnnotation(SerializedName::class.java)?.value?.isNotEmpty() == true &&
                    it.get(this) != null
            }
            .associate {
                // The filter has already checked the annotation and the value, so the `!!` cannot
                // fail; for example, roomId = 5 alone gives {room_id=5}, and dates use LocalDate's
                // toString form.
                it.javaField?.getAnnotation(SerializedName::class.java)!!.value to it.get(this)!!.toString()
            }
    }
}
