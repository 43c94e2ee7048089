/*
 * Builds a SynchronizeDataUseCase for a date range from the injected reservation factory and room
 * sync use case.
 */
package com.milabex.usecases

import com.milabex.milabex.core.interfaces.UseCase
import com.milabex.models.SyncReport
import org.joda.time.LocalDate
import javax.inject.Inject

internal class SynchronizeDataUseCaseFactory @Inject constructor
    (private val reservationsComparatorFactory: SyncReservationsUseCaseFactory,
     private val roomsComparator: SyncRoomsUseCase) {

    // Every created use case reuses the same SyncRoomsUseCase instance.
    fun create(from: LocalDate, to: LocalDate): UseCase<SyncReport> = SynchronizeDataUseCase(reservationsComparatorFactory,
            roomsComparator, from, to)
}
