/*
 * Carries a client's surname, phone and email, any of which may be null.
 */
package com.milabex.milabex.api.models

import com.google.gson.annotations.SerializedName

data class Client(
    @SerializedName("surname") val surname: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?
)
