/*
 * Compares two room collections and returns a set of rooms that differ, built from same-id edits
 * plus, when the sizes differ, rooms found on only one side.
 */
package com.milabex.lib.wrapper.utils

import com.milabex.lib.models.Room

/**
 * Rooms with the same id but different content; when the sizes differ, also rooms present in only one collection.
 */
fun <C : Collection<Room>> C.findChangedRooms(toCompare: C): Set<Room> {
    val changedRooms = mutableSetOf<Room>()
    val isSizeChanged = this.size != toCompare.size

    // Keeps the receiver's version of each room whose id appears in toCompare with different
    // content.
    val fixedRooms = this.mapNotNull { original ->
        val comparedRoom = toCompare.find { compared -> compared.id == original.id && compared != original }

        if (comparedRoom != null) {
            original
        } else {
            null
        }
    }

    // With equal sizes, rooms found on only one side are ignored: {1,2} compared with {1,3} yields
    // an empty set.
    if (isSizeChanged) {
        val deletedRooms = this.mapNotNull { original ->
            if (!toCompare.contains(original)) {
                original
            } else {
                null
            }
        }

        val addedRooms = toCompare.mapNotNull { compared ->
            if (!this.contains(compared)) {
                compared
            } else {
                null
            }
        }

        changedRooms.addAll(deletedRooms)
        changedRooms.addAll(addedRooms)
    }

    changedRooms.addAll(fixedRooms)
    return changedRooms
}
