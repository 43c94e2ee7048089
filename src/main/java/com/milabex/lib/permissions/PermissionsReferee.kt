/*
 * Declares per-reservation permission checks; PermissionsEditFormVisitor uses the edit checks to
 * enable or disable inputs, and canCreateReservationInGeneral is the one query taking no
 * reservation.
 */
package com.milabex.lib.permissions

import com.milabex.lib.models.Reservation

interface PermissionsReferee {

    fun canSeeDetailsOf(r: Reservation): Boolean

    fun canEditStatusOf(r: Reservation): Boolean

    fun canEditClientInfoOf(r: Reservation): Boolean

    fun canEditCommentOf(r: Reservation): Boolean

    fun canEditPriceOf(r: Reservation): Boolean

    fun canCreateReservationInGeneral(): Boolean

    fun canCreateReservation(r: Reservation): Boolean

    fun canDeleteReservation(r: Reservation): Boolean

    /**
     * Determines if concrete reservation can be opened for editing.
     */
    fun canGoToUpdateReservation(r: Reservation): Boolean

}
