/*
 * Gson request body that wraps one Guest under the key "guest"; @Expose keeps it when Gson
 * serializes only exposed fields.
 */
package com.milabex.milabex.api.models.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.milabex.milabex.api.models.Guest

data class AddGuestRequest(
    @Expose
    @SerializedName("guest")
    val guest: Guest
)
