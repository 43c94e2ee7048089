/*
 * Compares reservations received from the server with those stored locally for the request's date
 * range, writes the differences to the database and reports which rooms and dates were touched.
 * apply reads the stored rooms and reservations, derives changed, added and deleted sets through
 * the helper extensions, and collects the affected room ids and dates before doing any writes.
 */
package com.milabex.usecases

import com.milabex.milabex.api.models.request.GetBookingRequest
import com.milabex.lib.models.Reservation
import com.milabex.lib.wrapper.db.DataBaseWrapper
import com.milabex.lib.wrapper.utils.findAddedReservations
import com.milabex.lib.wrapper.utils.findChangedReservations
import com.milabex.lib.wrapper.utils.findDeletedReservations
import com.milabex.lib.wrapper.utils.toLocalDate
import com.milabex.models.SyncReport
import io.reactivex.functions.Function

internal class SyncReservationsMapper(private val dataBaseWrapper: DataBaseWrapper, private val request: GetBookingRequest) : Function<Collection<Reservation>, SyncReport> {
    override fun apply(resFromServer: Collection<Reservation>): SyncReport {
        // Room ids are read before any write, so the filter below checks against rooms that were
        // already stored.
        val roomsIds = dataBaseWrapper.getRooms()
                .map { it.id }
        // dateStart and dateEnd must be non-null; the factory always sets both, and a null would
        // throw here before any write.
        val allReservationsBetweenDates = dataBaseWrapper.getAllReservationsBetweenDates(request.dateStart!!, request.dateEnd!!)
        val changedRes = allReservationsBetweenDates.findChangedReservations(resFromServer)
        val addedRes = allReservationsBetweenDates.findAddedReservations(resFromServer)
        // The room set takes ids from all three lists and drops those not in roomsIds, e.g. ids 3,
        // 7, 3 with only room 3 stored give {3}.
        val deletedRes = allReservationsBetweenDates.findDeletedReservations(resFromServer)

        //generate changedRooms set
        val changedRoomsSet = (changedRes.map { it.roomId } +
                addedRes.map { it.roomId } +
                deletedRes.map { it.roomId })

                //there may be rooms that does not exist in DB
                .filter { roomsIds.contains(it) }.toMutableSet()

        //reservations may have no start or end date
        //... removing them
        val changedReservationDetails = (changedRes + addedRes + deletedRes)
                .flatMap { listOf(it.startDate?.toLocalDate(),
                        it.endDate?.toLocalDate()) }
                .filterNotNull().toMutableSet()

        if (changedRes.isNotEmpty()) {
            // When any reservation is changed, the whole server collection is saved, not only
            // changedRes.
            dataBaseWrapper.saveReservations(resFromServer)
        }

        if (addedRes.isNotEmpty()) {
            dataBaseWrapper.saveReservations(addedRes)
        }

        if(deletedRes.isNotEmpty()) {
            dataBaseWrapper.deleteReservations(deletedRes)
        }

        // Both are sets, so a room or date shared by several reservations appears only once.
        return SyncReport(changedRoomsSet, changedReservationDetails)
    }

}
