/*
 * Represents a guest as a Gson-mapped bean. Its create factory builds a guest from loose contact
 * fields, or gives null when there is no usable contact text.
 */
package com.milabex.milabex.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Guest {
    @Expose
    @SerializedName("firm") var firm: Boolean = false

    @Expose
    @SerializedName("email") var email: String? = null

    @Expose
    @SerializedName("id") var id: Int? = null

    @Expose
    @SerializedName("surname") var surname: String? = null

    @Expose
    @SerializedName("phone") var phone: String? = null

    companion object {
        fun create(
            id: Int? = null,
            name: String? = null,
            phone: String? = null,
            email: String? = null
        ): Guest? {
            // The id alone does not count, so create(id = 5) gives null, while create(phone = "1")
            // builds a guest.
            return if (name.isNullOrBlank() && phone.isNullOrBlank() && email.isNullOrBlank()) {
                null
            } else {
                Guest().apply {
                    this.id = id
                    // The name argument is stored in surname, and firm keeps its default of false.
                    surname = name
                    this.phone = phone
                    this.email = email
                }
            }
        }
    }
}
