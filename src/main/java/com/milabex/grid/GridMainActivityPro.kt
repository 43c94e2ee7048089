/*
 * Binds the grid screen to GridPresenter and implements the grid view for it. onCreate injects
 * from a fresh grid component, runs the base setup, then attaches and starts the presenter. Resume
 * and pause are forwarded around the base lifecycle, while window moves, deletes, taps and menu
 * actions become presenter calls. The presenter answers through the view methods, which redraw
 * rows, show dialogs and toasts, or leave for the login screen. loadingDialog is the only state
 * this class adds, and it holds at most one progress dialog.
 */
package com.milabex.grid

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View

import com.milabex.KwApplication
import com.milabex.PreferencesActivityPro
import com.milabex.form.CreateOrEditActivityPro
import com.milabex.lib.GridMainActivity
import com.milabex.lib.models.Reservation
import com.milabex.lib.permissions.PermissionsReferee
import com.milabex.lib.wrapper.utils.toLocalDate
import com.milabex.login.LoginActivity
import com.milabex.pro.R

import org.joda.time.LocalDate

import javax.inject.Inject

/**
 * The grid screen: the base class draws the local copy, the presenter keeps it in step with the
 * server.
 */
class GridMainActivityPro : GridMainActivity(), GridContract.GridView {

    @Inject lateinit var presenter: GridPresenter

    /**
     * Null while no loading dialog is on screen; showDataLoading and hideDataLoading keep it in
     * step with what is shown.
     */
    private var loadingDialog: ProgressDialog? = null

    /**
     * Injected before the base onCreate, which needs the permissions referee.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        KwApplication.appComponent.gridComponent().build().inject(this)
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        presenter.start()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume()
    }

    override fun onPause() {
        presenter.pause()
        super.onPause()
    }

    override fun onDestroy() {
        presenter.stop()
        // Dismissed here so a dialog left open by an unfinished load does not outlive the
        // activity.
        hideDataLoading()
        super.onDestroy()
    }

    /**
     * Taken from the app component, not from the injected grid graph.
     */
    override fun getPermissionsReferee(): PermissionsReferee = KwApplication.appComponent.permissionsReferee()

    override val currentGridStartDate: LocalDate
        get() = startDateForTimeline.toLocalDate()

    override val currentEndDate: LocalDate
        get() = endDateForTimeline.toLocalDate()

    override fun onReservationClicked(reservation: Reservation) {
        presenter.onReservationClicked(reservation)
    }

    override fun showReservationDetails(res: Reservation) {
        AlertDialog.Builder(this)
            .setMessage(res.toString(this))
            .setPositiveButton(R.string.accept, null)
            .show()
    }

    /**
     * The server is asked first; the local copy goes once it has agreed.
     */
    override fun deleteReservation(res: Reservation) {
        presenter.onDeleteReservationClicked(res)
    }

    override fun showReservationDeleted(res: Reservation) {
        doWorkAfterDeleteReservation(res.roomId)
    }

    override fun showDeleteError() {
        dialogDeleteProgressBar?.visibility = View.GONE
        showDeleteErrorMessage()
    }

    /**
     * The base intent keeps its extras; only the target class is switched to the form that saves
     * through the server.
     */
    override fun getIntentForCreateOrEditReservation(roomId: Int): Intent =
        super.getIntentForCreateOrEditReservation(roomId).setClass(this, CreateOrEditActivityPro::class.java)

    /**
     * Every move of the window (weeks, months, today, the date picker, an edge scroll) ends here,
     * so the sync follows the window.
     */
    override fun restartWithNewDayOffset(dayOffset: Int) {
        // The offset is compared before and after the move, so a request that leaves the window
        // where it was starts no sync.
        val before = daysOffset
        super.restartWithNewDayOffset(dayOffset)
        if (daysOffset != before) {
            presenter.onGridDateChanged(currentGridStartDate)
        }
    }

    override fun refreshViewForRooms(roomsIds: List<Int>) {
        saveGridPositions()
        // An empty list means a full rebuild, with null ids and both flags true; otherwise only
        // the listed rooms are passed, with both flags false.
        val all = roomsIds.isEmpty()
        clearAndSetGUI(if (all) null else roomsIds.toTypedArray(), all, all)
    }

    override fun showDemoInfo() {
        showToast(getString(R.string.demo_info))
    }

    override fun showDataLoading() {
        // A second call while a dialog is open is ignored, so overlapping loads show a single
        // dialog.
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog.show(this, getString(R.string.loading), getString(R.string.download_data), true)
        }
    }

    override fun hideDataLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    override fun goToLogin() {
        LoginActivity.start(this, autoLogin = false)
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.grid, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh -> presenter.onRefreshClicked()
            R.id.preferences ->
                startActivityForResult(Intent(this, PreferencesActivityPro::class.java), REQUEST_PREFERENCES)
            R.id.user_guide -> startUserGuideActivity()
            R.id.logout -> presenter.onLogoutClicked()
            else -> return super.onOptionsItemSelected(item)
        }
        // Each handled item returns true; unknown ids fall through to the base class.
        return true
    }
}
