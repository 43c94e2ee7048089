/*
 * Applies a PermissionsReferee's answers for one reservation to the edit screen by setting
 * isEnabled on its inputs, with one referee query per input group.
 */
package com.milabex.lib.form

import com.milabex.lib.CreateEditReservationActivity
import com.milabex.lib.models.Reservation
import com.milabex.lib.permissions.PermissionsReferee

class PermissionsEditFormVisitor(private val permissionsReferee: PermissionsReferee) : EditFormVisitor {

    override fun visit(activity: CreateEditReservationActivity, reservation: Reservation) {
        // This branch only disables; when client edits are allowed, the three fields keep whatever
        // enabled state they already had.
        if (!permissionsReferee.canEditClientInfoOf(reservation)) {
            activity.clientName.isEnabled = false
            activity.email.isEnabled = false
            activity.phone.isEnabled = false
        }

        activity.comments.isEnabled = permissionsReferee.canEditCommentOf(reservation)
        activity.price.isEnabled = permissionsReferee.canEditPriceOf(reservation)
        activity.statusSpinner.isEnabled = permissionsReferee.canEditStatusOf(reservation)
    }

}
