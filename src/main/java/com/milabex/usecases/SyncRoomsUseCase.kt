/*
 * Downloads the room list, compares it with the rooms in the database and saves the server list
 * when something changed. It then emits a SyncReport together with the unconverted server rooms,
 * which callers reuse to build the reservation download.
 */
package com.milabex.usecases

import com.milabex.milabex.api.models.RoomApi
import com.milabex.milabex.api.usecases.DownloadRoomsUseCase
import com.milabex.milabex.core.interfaces.UseCase
import com.milabex.lib.models.Room
import com.milabex.lib.wrapper.converters.Converter
import com.milabex.lib.wrapper.db.DataBaseWrapper
import com.milabex.lib.wrapper.utils.findChangedRooms
import com.milabex.models.SyncReport
import io.reactivex.Observable
import javax.inject.Inject

internal class SyncRoomsUseCase @Inject constructor(
        private val roomsDownloader: DownloadRoomsUseCase,
        private val dataBaseWrapper: DataBaseWrapper,
        private val roomConverter: Converter<RoomApi, Room>) : UseCase<Pair<SyncReport, List<RoomApi>>> {

    override fun execute() =
            roomsDownloader.execute()
                    .map { it.mergeList() }
                    .map { resFromServer ->
                        val report: SyncReport
                        val converted = roomConverter.convert(resFromServer)

                        val rooms = dataBaseWrapper.getRooms()
                        // A different count, e.g. 5 stored versus 6 downloaded, skips the
                        // comparison and saves nothing; the report only asks for a full reload,
                        // which also stops reservation sync in SynchronizeDataUseCase.
                        if (rooms.size != converted.size) {
                            report = SyncReport(allRoomsShouldBeReloaded = true)
                        } else {
                            // With equal counts, the ids of the rooms returned by findChangedRooms
                            // form the set, and the database is written only if that set is
                            // non-empty.
                            val changedRoomsSet = rooms.findChangedRooms(converted)
                                    .map { it.id }
                                    .toMutableSet()

                            if (changedRoomsSet.isNotEmpty()) {
                                dataBaseWrapper.saveRooms(converted)
                            }
                            report = SyncReport(changedRoomsSet)
                        }
                        // The raw API list travels with the report so the reservation sync can be
                        // created with the same rooms.
                        Pair(
                                report,
                                resFromServer
                        )
                    }
}
