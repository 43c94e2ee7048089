/*
 * Keeps a shared registry of ReservationStatus entries keyed by statusId and resolves which entry
 * a reservation shows. estimateStatus reduces the dates to a time code and payment, advance and
 * price to a payment code. getStatus then normalises both against the reservation status code, and
 * getStatusFromData returns the first entry matching both. Statuses must be registered first, or
 * lookups yield null or throw.
 */
package com.milabex.lib.models

import android.util.Log
import android.util.SparseArray
import com.milabex.lib.utils.CalendarHelper
import com.milabex.lib.utils.DecimalHelper
import java.util.Calendar
import java.util.NoSuchElementException

object ReservationStatusHolder {
    /**
     * SparseArray orders keys by ascending statusId, which sets the index order of
     * getStatusByIndex and the scan order of getStatusFromData.
     */
    private val statusList: SparseArray<ReservationStatus>
    val isStatusesEmpty: Boolean get() = statusList.size() < 1

    init {
        statusList = SparseArray<ReservationStatus>()
    }

    fun clearList() {
        statusList.clear()
    }

    fun getStatus(id: Int): ReservationStatus {
        val status = statusList.get(id)
        if (status == null) {
            throw NoSuchElementException("Can't find status with id " + id)
        } else {
            return status
        }
    }

    /**
     * Keeps the first entry per id; later duplicates are ignored.
     */
    fun addStatus(rs: ReservationStatus) {
        if (statusList.get(rs.statusId) == null) {
            statusList.append(rs.statusId, rs)
        }
    }

    /**
     * Time status: 0 past, 1 current, 2 future.
     * Payment status: 0 not paid, 1 advance taken, 2 paid, 3 paid extra.
     */
    fun getStatus(timeStatus: Int, paymentStatus: Int, reservationStatus: Int): ReservationStatus? {
        // Example: past (0), code 5 and payment 1 give status 4 with payment 0, while codes 9 and
        // 2 skip the time rules.
        var status = reservationStatus
        var pmStatus: Int
        when (reservationStatus) {
            9 -> {
                pmStatus = 2
            }
            2 -> {
                pmStatus = 0
            }
            else -> {
                when (timeStatus) {
                    // Past: codes 3 and up become 4 with a partial payment read as 0, and lower
                    // codes become 2 unpaid.
                    0 -> if (reservationStatus >= 3) {
                        status = 4
                        pmStatus = if (paymentStatus == 1) {
                            0
                        } else {
                            paymentStatus
                        }
                    } else {
                        status = 2
                        pmStatus = 0
                    }

                    // Current: only code 4 turns a partial payment into 0.
                    1 -> if (reservationStatus >= 3) {
                        pmStatus = if (reservationStatus == 4 && paymentStatus == 1) {
                            0
                        } else {
                            paymentStatus
                        }
                    } else {
                        status = 2
                        pmStatus = 0
                    }

                    // Future: payment 3 is capped at 2, and code 1 becomes status 0 with payment 1
                    // if partly paid, else status 1 unpaid.
                    2 -> {
                        if (reservationStatus != 1) {
                            pmStatus = if (paymentStatus >= 2) 2 else paymentStatus
                        } else if (paymentStatus == 1) {
                            status = 0
                            pmStatus = 1
                        } else {
                            status = 1
                            pmStatus = 0
                        }
                        // Status is 4 here only when the input code was 4.
                        if (status == 4 && pmStatus == 1) {
                            pmStatus = 0
                        }
                    }

                    else -> {
                        status = 0
                        pmStatus = 0
                    }
                }
            }
        }
        return getStatusFromData(status, pmStatus)
    }

    private fun getStatusFromData(status: Int, paymentStatus: Int): ReservationStatus? {
        val size = statusList.size()
        for (i in 0 until size) {
            // When entries share both codes, the first match in ascending statusId order wins.
            val rs = statusList[statusList.keyAt(i)]
            if (rs.paymentStatus == paymentStatus) {
                if (rs.status == status) {
                    return rs
                }
            }

        }
        Log.e(
            "ContentValues", "status == null dla PaymentStatus = " + paymentStatus + ", status = " +
                    status + "\n" + "status list size = " + size
        )
        return null
    }

    fun getStatusByIndex(index: Int): ReservationStatus {
        return statusList.valueAt(index)
    }

    fun setReservationStatusList(list: List<ReservationStatus>) {
        for (rs in list) {
            // append replaces an existing entry with the same id, unlike addStatus.
            statusList.append(rs.statusId, rs)
        }
    }

    fun estimateStatus(r: Reservation, reservationStatus: Int): ReservationStatus? {
        val rEndDate = r.endDate
        val timeStatus: ReservationStatus?
        if (reservationStatus == 2) {
            // Code 2 skips dates and payments, and getStatus would map it to the same pair.
            timeStatus = getStatusFromData(2, 0)
        } else {
            // Without an end date nothing is estimated or logged.
            if (rEndDate == null) return null
            val paymentStatus = countPaymentStatus(r)
            val timeStatusInt = countTimeStatus(r.startDate, rEndDate)
            timeStatus = getStatus(timeStatusInt, paymentStatus, reservationStatus)
            if (timeStatus == null) {
                Log.e(
                    "ContentValues", "status == null dla rezerwacji " + r.reservationId +
                            " gdzie timeStatus = " + timeStatusInt + ", paymentStatus = " + paymentStatus + ", status = " + reservationStatus
                )
            }
        }
        return timeStatus
    }

    fun countTimeStatus(rStartDate: Calendar, rEndDate: Calendar): Int {
        val day = CalendarHelper.getCalendar()
        // Compares against one day before CalendarHelper.getCalendar(); persistInTime is checked
        // first, so it outranks isFuture and isPast.
        day.add(Calendar.DAY_OF_MONTH, -1)
        return if (CalendarHelper.persistInTime(rStartDate, rEndDate, day)) {
            1

        } else if (CalendarHelper.isFuture(day, rStartDate)) {
            2

        } else if (!CalendarHelper.isPast(day, rEndDate)) {
            1
        } else 0
    }

    private fun countPaymentStatus(r: Reservation): Int {
        var paymentStatus = 0
        // With price 100, payment 30 and advance 20, the sum 50 is nonzero and below price, giving
        // 1 if neither helper matches; input matching no branch stays 0.
        if (DecimalHelper.isBigger((r.payment + r.advance), r.price)) {
            paymentStatus = 3
        } else if (DecimalHelper.equalsFloats((r.payment + r.advance), r.price)) {
            paymentStatus = 2
        } else if (r.payment + r.advance == 0f && r.payment + r.advance != r.price) {
            paymentStatus = 0
        } else if (r.payment + r.advance < r.price && r.payment + r.advance != 0f) {
            paymentStatus = 1
        }
        return paymentStatus
    }

    /**
     * Example: 7 lies in 5 until 9 and gives 3, 12 gives 4, while 3, 4 and 13 give 0.
     */
    fun getStatusFromStatus(reservationStatusId: Int): Int {
        if (reservationStatusId == 2) {
            return 1
        }
        if (reservationStatusId in 5 until 9) {
            return 3
        }
        if (reservationStatusId in 10 until 13) {
            return 4
        }
        if (reservationStatusId == 9) {
            return 2
        }
        return 0
    }
}
