/*
 * Referee that answers false to every permission check, but its init block throws on construction,
 * so any attempt to create one ends in a RuntimeException.
 */
package com.milabex.permissions

import com.milabex.lib.models.Reservation
import com.milabex.lib.permissions.PermissionsReferee

/**
 * Referee which grants nothing; meant only for debug purposes.
 */
class PermissionsNotGrantedReferee : PermissionsReferee {
    override fun canCreateReservationInGeneral(): Boolean = false

    /**
     * Runs on every construction, before any method can be called, so no instance ever reaches a
     * caller.
     */
    init {
        throw RuntimeException("This kind of class is only for debug purposes")
    }

    override fun canCreateReservation(r: Reservation): Boolean = false
    override fun canGoToUpdateReservation(r: Reservation): Boolean = false
    override fun canDeleteReservation(r: Reservation): Boolean = false
    override fun canEditCommentOf(r: Reservation): Boolean = false
    override fun canEditPriceOf(r: Reservation): Boolean = false
    override fun canEditStatusOf(r: Reservation): Boolean = false
    override fun canEditClientInfoOf(r: Reservation): Boolean = false
    override fun canSeeDetailsOf(r: Reservation): Boolean = false
}
