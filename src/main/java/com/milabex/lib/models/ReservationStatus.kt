/*
 * Describes one status with its status and payment codes, its name and its colour strings. The
 * colour setters, which the constructor also runs, derive color, borderColor and
 * textColorShouldBeBlack via color(). Building an instance registers it in
 * ReservationStatusHolder, which keeps only the first instance per statusId.
 */
package com.milabex.lib.models

import com.milabex.lib.utils.color

class ReservationStatus {
    var statusId: Int = 0
    var status: Int = 0
    var paymentStatus: Int = 0
    var statusName: String
    var colorString: String? = null
        set(value) {
            field = value
            // Null leaves the derived colour fields unchanged.
            if (field != null) {
                val ic = field!!.color()
                // Red is passed here, while borderColor calls intColor without an argument.
                color = ic.intColor(android.graphics.Color.RED)
                textColorShouldBeBlack = ic.shouldTextColorBeDark
            }
        }
    var borderColorString: String? = null
        set(value) {
            field = value
            if (field != null)
                borderColor = field!!.color().intColor()
        }
    var textColorShouldBeBlack: Boolean = false
    var color: Int = 0
    var borderColor: Int = 0


    constructor(statusId: Int, status: Int, paymentStatus: Int, statusName: String,
                colorString: String, borderColor: String) {
        this.statusId = statusId
        this.status = status
        this.paymentStatus = paymentStatus
        this.statusName = statusName
        this.colorString = colorString
        this.borderColorString = borderColor
        // todo: check if statuses don't change
        ReservationStatusHolder.addStatus(this)
    }
}
