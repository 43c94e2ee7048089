/*
 * Maps a Booking onto a Reservation, substituting 0 for missing numbers and leaving missing dates
 * and text null.
 */
package com.milabex.lib.wrapper.converters

import com.milabex.milabex.api.models.Booking
import com.milabex.lib.models.Reservation
import com.milabex.lib.models.ReservationStatusHolder
import com.milabex.lib.wrapper.utils.toCalendar

class BookingsConverter : Converter<Booking, Reservation> {
	override fun convert(source: Booking): Reservation {

		val reservation = Reservation(source.roomId ?: 0)

		reservation.setMoneyStuff(source.price ?: 0f, source.paid ?: 0f, source.paidAdvance ?: 0f)
		reservation.setNoPeoplesInCategories(source.persons ?: 0, source.personsCat1 ?: 0,
				source.personsCat2 ?: 0, source.personsCat3 ?: 0)

		reservation.comment = source.comments

		reservation.startDate = source.start?.toCalendar()
		reservation.endDate = source.end?.toCalendar()

		reservation.setClientInformation(source.nazwisko, source.email, source.telefon)

		reservation.reservationId = source.id ?: 0

		// Status is estimated last because estimateStatus receives the filled reservation; a null
		// estimate becomes status 1, unlike ReservationApiConverter's -1, and the default
		// collection convert keeps every item.
		val estimatedStatus = ReservationStatusHolder.estimateStatus(reservation, source.statusId
				?: 0)
		reservation.statusId = estimatedStatus?.statusId ?: 1

		return reservation
	}
}
