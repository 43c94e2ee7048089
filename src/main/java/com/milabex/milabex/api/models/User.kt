package com.milabex.milabex.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The logged-in user; its advanced roles decide what PermissionsRefereeImpl grants.
 */
class User {

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("advanced_roles")
    var advancedRoles: List<AdvancedRole>? = null
}
