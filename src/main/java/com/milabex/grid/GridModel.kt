package com.milabex.grid

import com.milabex.lib.GridMainActivity
import com.milabex.lib.models.Reservation
import com.milabex.login.service.DemoService
import com.milabex.models.SyncReport
import com.milabex.usecases.ClearUserDataAfterLogoutUseCase
import com.milabex.usecases.DeleteReservationUseCaseFactory
import com.milabex.usecases.GetReservationDetailsUseCaseFactory
import com.milabex.usecases.SynchronizeDataUseCaseFactory

import dagger.Lazy

import io.reactivex.Observable
import io.reactivex.Single

import org.joda.time.LocalDate

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * The grid's data: syncs the window the grid shows with the server, once or periodically, and
 * deletes, details and logs out through the use cases.
 */
class GridModel @Inject internal constructor(
    private val syncUseCaseFactory: Lazy<SynchronizeDataUseCaseFactory>,
    private val deleteReservationFactory: Lazy<DeleteReservationUseCaseFactory>,
    private val getReservationFactory: Lazy<GetReservationDetailsUseCaseFactory>,
    private val clearUserDataUseCase: Lazy<ClearUserDataAfterLogoutUseCase>,
    private val demoService: DemoService
) {

    companion object {
        const val SYNC_INTERVAL_SECONDS = 60L
    }

    fun isDemoSettings(): Boolean = demoService.isLoggedAsDemoUser

    /**
     * Syncs the timeline window that starts on the given day.
     */
    fun synchronizeData(start: LocalDate): Observable<SyncReport> =
        syncUseCaseFactory.get()
            .create(start, start.plusDays(GridMainActivity.DAYS_IN_TIMELINE - 1))
            .execute()

    /**
     * Syncs every SYNC_INTERVAL_SECONDS; the first sync runs at once only when immediate. An error
     * ends the stream.
     */
    fun startSyncingDataPeriodically(start: LocalDate, immediate: Boolean): Observable<SyncReport> =
        Observable.interval(if (immediate) 0 else SYNC_INTERVAL_SECONDS, SYNC_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .concatMap { synchronizeData(start) }

    fun deleteReservation(res: Reservation): Single<Unit> =
        deleteReservationFactory.get().create(res).execute()

    fun getReservationDetails(res: Reservation): Single<Reservation> =
        getReservationFactory.get().create(res).execute()

    fun clearUserData(): Single<Unit> = clearUserDataUseCase.get().execute()
}
