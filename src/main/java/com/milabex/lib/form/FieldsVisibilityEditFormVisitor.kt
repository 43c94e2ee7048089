/*
 * Hides the customer, people-count, price and status sections of the reservation edit screen when
 * the reservation's statusId equals OUT_OF_ORDER_STATUS_ID. Any other status changes nothing, so
 * sections hidden earlier are never shown again here.
 */
package com.milabex.lib.form

import android.view.View
import com.milabex.lib.CreateEditReservationActivity
import com.milabex.lib.models.Reservation

class FieldsVisibilityEditFormVisitor : EditFormVisitor {

    override fun visit(activity: CreateEditReservationActivity, reservation: Reservation) {
        val oldStatus = reservation.statusId

        // if the reservation status is Out of Order, lots of things don't make any sense anymore
        if (oldStatus == OUT_OF_ORDER_STATUS_ID) {
            activity.customerInfoContainer.visibility = View.GONE
            activity.noPeopleContainer.visibility = View.GONE
            activity.noPeopleHeaderContainer.visibility = View.GONE
            activity.pricesContainer.visibility = View.GONE
            activity.statusContainer.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Compared with Reservation.statusId, not with ReservationStatus.status.
         */
        const val OUT_OF_ORDER_STATUS_ID = 13
    }

}
