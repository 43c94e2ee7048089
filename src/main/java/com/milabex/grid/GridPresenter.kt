/*
 * Drives the reservation grid screen. It runs a periodic sync for the grid's current start date
 * and turns each sync report into a list of rooms for the view to redraw. It also handles the
 * delete, details and logout actions. Three nullable disposable fields hold the periodic sync, the
 * latest delete and the latest details load; pause disposes all three, and resume restarts the
 * sync once its disposable has been disposed. Refresh and logout subscriptions go to store instead
 * of a field, and the callbacks read view again each time.
 */
package com.milabex.grid

import com.milabex.milabex.core.mvp.BaseRxPresenter
import com.milabex.milabex.core.utils.ioMain
import com.milabex.milabex.core.utils.store
import com.milabex.lib.models.Reservation
import com.milabex.lib.permissions.PermissionsReferee
import com.milabex.models.SyncReport
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import org.joda.time.LocalDate
import timber.log.Timber

class GridPresenter @Inject constructor(private val gridModel: GridModel,
                                        private val permissionsReferee: PermissionsReferee)
    : BaseRxPresenter<GridContract.GridView>(), GridContract.GridPresenter {

    /**
     * Only the latest delete is held here, and pause disposes it.
     */
    private var deleteDisposable: Disposable? = null
    private var reservationDetailsDisposable: Disposable? = null
    /**
     * Periodic sync subscription: set by startSyncingPeriodically, disposed by onGridDateChanged
     * and pause, and checked by resume.
     */
    private var updateDisposable: Disposable? = null

    override fun start() {
        // The safe call skips isDemoSettings entirely when no view is attached, so the model is
        // asked only when there is a view to show the notice on.
        view?.takeIf { gridModel.isDemoSettings() }?.showDemoInfo()
        // With no view, start returns before any sync begins; this first sync passes immediate as
        // false, while the other callers pass true.
        startSyncingPeriodically(view?.currentGridStartDate ?: return, false)
    }

    override fun onRefreshClicked() {
        val view = view ?: return
        // A one-off sync for the shown start date, reported through the same handlers as the
        // periodic sync.
        val disposable = gridModel.synchronizeData(view.currentGridStartDate)
                .ioMain()
                .subscribe(this::onGridDataChanged, this::onGridRefreshError)
        disposable.store(this)
    }

    override fun onGridDateChanged(newStartDate: LocalDate) {
        // The sync for the old date is stopped before one for the new date is subscribed, so
        // reports for the old range stop arriving.
        updateDisposable?.dispose()
        startSyncingPeriodically(newStartDate, true)
    }

    override fun onDeleteReservationClicked(res: Reservation) {
        deleteDisposable = gridModel.deleteReservation(res)
                .ioMain()
                .subscribe({ onDeleteSuccess(res) }, this::onDeleteError)
    }

    override fun onReservationClicked(res: Reservation) {
        // Without permission the click is ignored: no loading indicator and no request.
        if (permissionsReferee.canSeeDetailsOf(res)) {
            // A second click cancels the earlier details load, so only the latest result opens the
            // panel.
            reservationDetailsDisposable?.dispose()
            reservationDetailsDisposable = gridModel.getReservationDetails(res)
                    .ioMain()
                    .doOnSubscribe { view?.showDataLoading() }
                    .subscribe(
                            this::onReservationDetailsSuccess,
                            {
                                Timber.e(it)
                                // We shouldn't show error here, just open panel with this reservation
                                onReservationDetailsSuccess(res)
                            })
        }
    }

    override fun onLogoutClicked() {
        // Pausing first disposes the sync, delete and details subscriptions, so none of them
        // reports to the screen while user data is cleared.
        pause()
        val disposable = gridModel.clearUserData()
                .ioMain()
                .subscribe(
                        { view?.goToLogin() },
                        {
                            Timber.e(it)
                            it.printStackTrace()
                            // Login is opened even when clearing fails.
                            view?.goToLogin()
                        })
        disposable.store(this)
    }

    override fun resume() {
        super.resume()
        val view = view ?: return
        // if because of some reason synchronization is not working - start it again.
        if (updateDisposable?.isDisposed == true) {
            startSyncingPeriodically(view.currentGridStartDate, true)
        }
    }

    override fun pause() {
        super.pause()
        updateDisposable?.dispose()
        deleteDisposable?.dispose()
        reservationDetailsDisposable?.dispose()
    }

    private fun onGridDataChanged(syncReport: SyncReport) {
        val view = view ?: return
        // Nothing is redrawn unless the report touches the range between the view's start and end
        // dates.
        if (syncReport.isReloadingNeeded(view.currentGridStartDate, view.currentEndDate)) {

            // An empty list is sent when all rooms should reload; otherwise the set of room ids
            // becomes a list, e.g. {3, 7} becomes [3, 7].
            view.refreshViewForRooms(if (syncReport.allRoomsShouldBeReloaded) {
                listOf()
            } else {
                syncReport.roomsIdToBeUpdated.toList()
            })
        }
    }

    /**
     * Sync errors are only logged; the view is not told.
     */
    private fun onGridRefreshError(t: Throwable) {
        Timber.e(t)
    }

    private fun onDeleteSuccess(res: Reservation) {
        view?.showReservationDeleted(res)
    }

    private fun onDeleteError(t: Throwable) {
        Timber.e(t)
        val view = view ?: return
        view.showDeleteError()
    }

    private fun onReservationDetailsSuccess(res: Reservation) {
        view?.hideDataLoading()
        view?.showReservationDetails(res)
    }

    /**
     * Each call overwrites updateDisposable, so onGridDateChanged disposes the old subscription
     * before calling it.
     */
    private fun startSyncingPeriodically(startDate: LocalDate, immediate: Boolean = false) {
        updateDisposable = gridModel.startSyncingDataPeriodically(startDate, immediate)
                .ioMain()
                .subscribe(this::onGridDataChanged, this::onGridRefreshError)

    }
}
