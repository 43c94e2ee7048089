/*
 * Copies a Reservation field by field into a new Booking, the reverse direction of
 * BookingsConverter.
 */
package com.milabex.lib.wrapper.converters

import com.milabex.milabex.api.models.Booking
import com.milabex.lib.models.Reservation
import com.milabex.lib.wrapper.utils.toLocalDate
import com.milabex.lib.wrapper.utils.toLocalDateTime

class ReservationBookingConverter: Converter<Reservation, Booking> {
	override fun convert(source: Reservation): Booking {

		val booking = Booking()
		booking.id = source.reservationId
		// Dates pass through a local date before becoming a date-time; null dates stay null.
		booking.start = source.startDate?.toLocalDate()?.toLocalDateTime()
		booking.end = source.endDate?.toLocalDate()?.toLocalDateTime()
		booking.price = source.price
		booking.paid = source.payment
		booking.paidAdvance = source.advance
		booking.persons = source.noPeople
		booking.personsCat1 = source.noPeopleCat1
		booking.personsCat2 = source.noPeopleCat2
		booking.personsCat3 = source.noPeopleCat3
		booking.comments = source.comment
		booking.statusId = source.statusId
		// Passes false to getClientName, whereas the marker label passes true.
		booking.nazwisko = source.getClientName(false)
		booking.email = source.clientEmail
		booking.telefon = source.clientPhone

		return booking
	}
}
