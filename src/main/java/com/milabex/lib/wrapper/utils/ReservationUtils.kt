/*
 * Compares two reservation collections by reservationId and equality to find the ones that
 * changed, were added or were deleted.
 */
package com.milabex.lib.wrapper.utils

import com.milabex.milabex.api.models.User
import com.milabex.lib.models.Reservation

/**
 * Returns the receiver's version: receiver {id 1 as A} and toCompare {id 1 as A'} give {A}.
 */
fun <C : Collection<Reservation>> C.findChangedReservations(toCompare: C): Set<Reservation> {
    return this.mapNotNull { original ->
        toCompare.find { compared ->
            compared.reservationId == original.reservationId && compared != original
        }?.let { original }
    }.toMutableSet()
}

fun <C : Collection<Reservation>> C.findAddedReservations(toCompare: C): Set<Reservation> {
    val removedOrMoved = findChangedReservations(toCompare)

    return toCompare.mapNotNull { compared ->
        if (!this.contains(compared) && removedOrMoved.find { it.reservationId == compared.reservationId } == null) {
            compared
        } else {
            null
        }
    }.toMutableSet()
}

fun <C : Collection<Reservation>> C.findDeletedReservations(toCompare: C): Set<Reservation> {
    val removedOrMoved = findChangedReservations(toCompare)

    return this.mapNotNull { original ->
        if (!toCompare.contains(original) && !removedOrMoved.contains(original)) {
            original
        } else {
            null
        }
    }.toMutableSet()
}

/**
 * False when creatorUserId is null, or when user is null, since then user?.id is null.
 */
fun Reservation.isMine(user: User?): Boolean = creatorUserId != null && creatorUserId == user?.id
