package com.milabex.models

import org.joda.time.LocalDate
import org.joda.time.base.AbstractPartial
import pl.garlera.periods.Period
import pl.garlera.periods.PeriodFactory

/**
 * Store data to simply determine if after some operation reservations positioned in rooms and in current period are ok.
 */
class SyncReport(
    val roomsIdToBeUpdated: MutableSet<Int> = mutableSetOf(),
    val datesWhenOccured: MutableSet<LocalDate> = mutableSetOf(),
    allRoomsShouldBeReloaded: Boolean = false
) {
    /**
     * Only merge can change this after construction, and only from false to true.
     */
    var allRoomsShouldBeReloaded: Boolean = allRoomsShouldBeReloaded
        private set

    fun isReloadingNeeded(): Boolean {
        // Ignores the dates; the period-aware overload below filters by overlap.
        return roomsIdToBeUpdated.isNotEmpty() || allRoomsShouldBeReloaded
    }

    fun addRoomId(roomId: Int) {
        roomsIdToBeUpdated.add(roomId)
    }

    fun addDate(date: LocalDate) {
        datesWhenOccured.add(date)
    }

    /**
     * OccurredMin
     */
    fun getFrom(): LocalDate? = datesWhenOccured.minOrNull()

    /**
     * OccurredMax
     */
    fun getTo(): LocalDate? = datesWhenOccured.maxOrNull()

    /**
     * Null only when no date was added; from and to are both set or both null.
     */
    fun getPeriod(): Period<AbstractPartial>? {
        val from = getFrom() ?: return null
        val to = getTo() ?: return null
        return PeriodFactory.create(from, to)
    }

    /**
     * Method for checking if render table should be reset.
     *
     * A change of rooms matters only if the report period overlaps the given period.
     */
    fun isReloadingNeeded(from: LocalDate, to: LocalDate): Boolean {
        if (allRoomsShouldBeReloaded) return true
        val reportPeriod = getPeriod()

        return if (reportPeriod != null) {
            val resultPeriod = PeriodFactory.create(from, to)
            roomsIdToBeUpdated.isNotEmpty() && reportPeriod.isOverlapping(resultPeriod)
        } else {
            roomsIdToBeUpdated.isNotEmpty()
        }
    }

    /**
     * Sets absorb duplicates, so merging the same report twice changes nothing.
     */
    fun merge(other: SyncReport) {
        roomsIdToBeUpdated.addAll(other.roomsIdToBeUpdated)
        datesWhenOccured.addAll(other.datesWhenOccured)
        if (other.allRoomsShouldBeReloaded) allRoomsShouldBeReloaded = true
    }
}
