/*
 * Performs the first data download. Downloaded rooms replace the local ones, a status reimport is
 * started, and the user config is loaded. Reservations in a window around today are then fetched
 * for those rooms and saved. single(Unit) emits Unit when nothing is emitted and fails if more
 * than one item arrives.
 */
package com.milabex.usecases

import com.milabex.milabex.api.models.request.GetBookingRequest
import com.milabex.milabex.api.usecases.DownloadReservationsUseCaseFactory
import com.milabex.milabex.api.usecases.DownloadRoomsUseCase
import com.milabex.milabex.core.interfaces.SingleUseCase
import com.milabex.lib.wrapper.db.DataBaseWrapper
import com.milabex.lib.wrapper.usecases.ReimportStatusesUseCase
import io.reactivex.Single
import javax.inject.Inject
import org.joda.time.LocalDate
import timber.log.Timber

class DownloadFirstDataUseCase @Inject constructor(
    private val roomsDownloader: DownloadRoomsUseCase,
    private val reservationsDownloaderFactory: DownloadReservationsUseCaseFactory,
    private val statusesImporter: ReimportStatusesUseCase,
    private val dataBaseWrapper: DataBaseWrapper,
    private val configDownloader: DownloadConfigUseCase
) : SingleUseCase<Unit> {

    override fun execute(): Single<Unit> =
        roomsDownloader.execute().flatMap { listWithoutDuplicates ->
            dataBaseWrapper.clearRooms()
            // Clearing first leaves only the merged download in the rooms table.
            dataBaseWrapper.saveRoomsApi(listWithoutDuplicates.mergeList())
            // Started without waiting. The chain below does not depend on its completion, and a
            // failure is only logged.
            statusesImporter.execute().subscribe({}, { Timber.e(it) })
            // Reservations are requested only after the config emits, so the user is already set
            // when they are fetched.
            configDownloader.execute().flatMap {
                reservationsDownloaderFactory.createWithResourcesResolved(
                    getRequest(), listWithoutDuplicates.rooms
                ).execute().map {
                    dataBaseWrapper.saveReservationsApi(it)
                }
            }
        }.single(Unit)

    /**
     * Covers three months before today to three months after, computed on each call; the four
     * leading fields stay null.
     */
    private fun getRequest() = GetBookingRequest(
        null,
        null,
        null,
        null,
        LocalDate.now().minusMonths(3),
        LocalDate.now().plusMonths(3)
    )
}
