/*
 * Numeric role ids the permissions referee looks up among a user's advanced roles; unless a role
 * with exactly that id is present, the right is never granted.
 */
package com.milabex.permissions

/**
 * Store ids of roles.
 */
object PermissionsIds {
    const val INFO_OF_RESERVATIONS_OF_OTHERS: Int = 140
    const val ADD_RESERVATIONS: Int = 141
    const val HAS_ACCESS_TO_RESERVATIONS_OF_OTHERS: Int = 142

    const val CHANGE_STATUS: Int = 77
    const val CHANGE_COMMENT: Int = 151
    const val CHANGE_CLIENT_INFO: Int = 150
    const val CHANGE_DEFAULT_PRICE: Int = 46
    const val DELETE_ONGOING: Int = 76
    const val DELETE_ENDED: Int = 81
    const val DELETE_NOT_STARTED: Int = 82

    /**
     * These are checked instead of the ones above when the reservation belongs to the current
     * user.
     */
    const val CHANGE_COMMENT_MINE = 172
    const val CHANGE_CLIENT_INFO_MINE = 171
    const val CHANGE_STATUS_MINE = 182
    const val DELETE_ONGOING_MINE = 180
    const val DELETE_ENDED_MINE = 179
    const val DELETE_NOT_STARTED_MINE = 181
}
