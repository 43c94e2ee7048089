package com.milabex.lib.form

import com.milabex.lib.CreateEditReservationActivity
import com.milabex.lib.models.Reservation

/**

Visits and modify the [CreateEditReservationActivity] when it is in edition mode.

The edition activity can have many subclasses of this interface, but only for different purposes. They should not modify
the edition activity that is different to their purpose.

For example:
PermissionsEditFormVisitor should modify only from permissions purpose,
FieldsVisibilityEditFormVisitor should modify only the visibility of fields
 */
interface EditFormVisitor {
    /**
     * Called on an activity already in edit mode. An implementation should change only the views
     * that belong to its own concern.
     */
    fun visit(activity: CreateEditReservationActivity, reservation: Reservation)
}
