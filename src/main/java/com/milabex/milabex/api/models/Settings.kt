/*
 * Holds the language, client IP and object name list that Gson reads from a settings JSON object.
 */
package com.milabex.milabex.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Settings {
    @Expose
    @SerializedName("language")
    var language: String? = null

    @Expose
    @SerializedName("client_ip")
    var clientIp: String? = null

    /**
     * Starts empty, and stays empty when the key is absent.
     */
    @Expose
    @SerializedName("objectName")
    var objectName: List<ObjectName> = arrayListOf()
}
