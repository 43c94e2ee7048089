/*
 * Gson model carrying only a name, which stays null when the JSON omits it.
 */
package com.milabex.milabex.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ObjectName {

    @Expose
    @SerializedName("name")
    var name: String? = null
}
