package com.milabex.milabex.api.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One role of a user: its id is one of PermissionsIds, its rights are read by
 * AdvancedRoleRightConverter.
 */
class AdvancedRole {

    @Expose
    @SerializedName("id")
    var id: Int? = null

    @Expose
    @SerializedName("rights")
    var rights: AdvancedRoleRight? = null
}
