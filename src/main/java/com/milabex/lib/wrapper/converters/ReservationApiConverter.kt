/*
 * Maps a ReservationApi onto a Reservation, taking room and client from nested objects. Collection
 * results drop any reservation whose status could not be estimated.
 */
package com.milabex.lib.wrapper.converters

import com.milabex.milabex.api.models.ReservationApi
import com.milabex.lib.models.Reservation
import com.milabex.lib.models.ReservationStatusHolder

import java.util.Locale

class ReservationApiConverter : Converter<ReservationApi, Reservation> {
	override fun convert(source: ReservationApi): Reservation {
		val reservation = Reservation(source.room?.id ?: 0)

		reservation.setNoPeoplesInCategories(source.personsAdult ?: 0, source.personsCategoryAge1
				?: 0, source.personsCategoryAge2 ?: 0, source.personsCategoryAge3 ?: 0)

		reservation.startDate = source.start?.toCalendar(Locale.getDefault())
		reservation.endDate = source.end?.toCalendar(Locale.getDefault())

		reservation.setClientInformation(source.guest?.surname, source.guest?.email, source.guest?.phone)

		// A missing guest gives clientId 0, which ReservationToApiConverter turns back into a null
		// id.
		reservation.clientId = source.guest?.id ?: 0

		reservation.isReservationOnResource = source.isReservationOnResource
		reservation.color = source.color

		reservation.reservationId = source.id ?: 0

		reservation.creatorUserId = source.userId

		reservation.setPayment(source.paid ?: 0f)
		reservation.setAdvance(source.advance ?: 0f)
		reservation.setPrice(source.price ?: 0f)
		reservation.comment = source.comments

		// Estimated after every field is set; a null estimate becomes -1, the value the collection
		// filter below removes.
		val estimatedStatus = ReservationStatusHolder.estimateStatus(reservation, source.status
				?: 0)
		reservation.statusId = estimatedStatus?.statusId ?: -1

		return reservation
	}

	// reservations without a known status are skipped
	override fun convert(sources: Collection<ReservationApi>): Collection<Reservation> =
			super.convert(sources).filter { it.statusId >= 0 }

}
