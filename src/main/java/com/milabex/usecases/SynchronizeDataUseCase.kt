/*
 * Chains room sync and reservation sync for one date range into a single stream of SyncReport
 * values.
 */
package com.milabex.usecases

import com.milabex.milabex.api.models.RoomApi
import com.milabex.milabex.core.interfaces.UseCase
import com.milabex.models.SyncReport
import io.reactivex.Observable
import org.joda.time.LocalDate

/**
 * each update request, we get rooms first, then bookings.
 */
internal class SynchronizeDataUseCase(private val syncReservationsFactory: SyncReservationsUseCaseFactory,
                                      private val syncRooms: UseCase<Pair<SyncReport, List<RoomApi>>>,
                                      private val from: LocalDate, private val to: LocalDate) : UseCase<SyncReport> {

    /**
     * When a full reload is requested, reservations are not synced and the room report is emitted
     * unchanged; otherwise a reservation use case is built from the downloaded rooms.
     */
    override fun execute() = syncRooms
            .execute()
            .flatMap { (roomSyncReport, roomsApi) ->
                if (roomSyncReport.allRoomsShouldBeReloaded) {
                    Observable.just(roomSyncReport)
                } else {
                    syncReservationsFactory.create(from, to, roomsApi)
                            .execute()
                            .map {
                                // The same room report object is emitted after merge is called on
                                // it with each reservation report.
                                roomSyncReport.merge(it)
                                roomSyncReport
                            }

                }
            }


}
