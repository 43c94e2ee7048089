/*
 * Gives callers a small API over the local DataBase in which every read or write runs inside an
 * open/close pair through doOperation. API records (bookings, reservations, rooms) are first
 * turned into local models by the injected converters. They are then stored through the same save
 * methods used for local models. Date bounds reach the database as text.
 */
package com.milabex.lib.wrapper.db

import android.content.Context

import com.milabex.milabex.api.models.Booking
import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.api.models.RoomApi
import com.milabex.lib.DataBase
import com.milabex.lib.models.Reservation
import com.milabex.lib.models.ReservationStatus
import com.milabex.lib.models.Room
import com.milabex.lib.wrapper.converters.Converter

import org.joda.time.LocalDate

class DataBaseWrapper(
    applicationContext: Context,
    private val roomsConverter: Converter<RoomApi, Room>,
    private val bookingsConverter: Converter<Booking, Reservation>,
    private val reservationsApiConverter: Converter<ReservationApi, Reservation>
) {
    /**
     * A single instance is created with the wrapper and reopened for every operation.
     */
    private val dataBase = DataBase(applicationContext)

    fun saveBookings(bookings: List<Booking>) {
        // Conversion happens before the database is opened, so a converter exception leaves the
        // database unopened.
        val reservations = bookingsConverter.convert(bookings)
        doOperation { it.saveReservations(reservations) }
    }

    fun saveReservations(reservations: Collection<Reservation>) {
        doOperation { it.saveReservations(reservations) }
    }

    fun deleteReservations(reservations: Collection<Reservation>){
        // All deletions share one open/close cycle, whereas calling deleteReservation in a loop
        // would open and close once per reservation.
        doOperation {
            for(res in reservations){
                it.deleteReservation(res.reservationId)
            }
        }
    }

    fun saveReservationsApi(reservationsApi: Collection<ReservationApi>) {
        val converted = reservationsApiConverter.convert(reservationsApi)
        saveReservations(converted)
    }

    fun saveRoomsApi(rooms: Collection<RoomApi>){
        val converted = roomsConverter.convert(rooms)
        saveRooms(converted)
    }

    fun updateReservation(reservation: Reservation) {
        doOperation { it.updateReservation(reservation) }
    }

    fun saveRooms(rooms: Collection<Room>) {
        doOperation { it.saveRooms(rooms) }
    }

    fun clearRooms() {
        doOperation { it.clearRooms() }
    }

    fun getRooms(): List<Room> {
        return doOperation { it.initializeRooms() }
    }

    fun clearReservations() {
        doOperation { it.clearReservations() }
    }

    fun clearStatuses() {
        doOperation { it.clearStatuses() }
    }

    fun saveStatuses(names: Array<String>) {
        doOperation { it.fillStatusTable(names) }
    }

    fun getStatuses(): List<ReservationStatus> {
        return doOperation { it.getStatusArray() }
    }

    fun getAllReservationsBetweenDates(start: LocalDate, end: LocalDate): List<Reservation> {
        return doOperation {
            // Both bounds are sent as the yyyy-MM-dd strings produced by LocalDate.toString().
            it.getAllReservationsBetweenDates(start.toString(), end.toString())
        }
    }

    fun deleteReservation(reservation: Reservation) {
        doOperation { it.deleteReservation(reservation.reservationId) }
    }

    /**
     * Opens the database, runs operation, closes it and returns the result. If operation throws,
     * the exception propagates before close() is reached.
     */
    fun <R> doOperation(operation: (DataBase) -> R): R {
        dataBase.open()
        val result = operation(dataBase)
        dataBase.close()
        return result
    }
}
