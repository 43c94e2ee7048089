/*
 * Connects the reservation form to CreateEditPresenter. onCreate builds a per-screen component
 * from the app graph, injects, then attaches and starts the presenter. Create and update requests
 * reach the presenter only when a connection exists. The presenter's callbacks end each attempt
 * through endWork, passing either the result of the local database write or false together with a
 * message.
 */
package com.milabex.form

import android.os.Bundle
import android.view.View

import com.milabex.KwApplication
import com.milabex.form.module.CreateEditComponent
import com.milabex.form.module.CreateEditModule
import com.milabex.lib.CreateEditReservationActivity
import com.milabex.lib.form.EditFormVisitor
import com.milabex.lib.models.Reservation
import com.milabex.pro.R
import com.milabex.utils.InternetDetector

import javax.inject.Inject

/**
 * The create and edit form: saves go to the server first, and only its answer writes the local
 * copy.
 */
class CreateOrEditActivityPro : CreateEditReservationActivity(), CreateEditContract.CreateEditView {

    @Inject lateinit var presenter: CreateEditPresenter
    @Inject lateinit var internetDetector: InternetDetector

    /**
     * Kept so getEditVisitors can pull the scoped visitors from the same graph that injected this
     * screen.
     */
    private lateinit var component: CreateEditComponent

    /**
     * Injected before the base onCreate, which asks for the edit visitors when editing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        component = KwApplication.appComponent.createEditComponent()
            .createEditModule(CreateEditModule(intent))
            .build()
        component.inject(this)
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        presenter.start()
    }

    override fun onDestroy() {
        presenter.stop()
        super.onDestroy()
    }

    override fun getEditVisitors(): List<EditFormVisitor> =
        listOf(component.permissionsVisitor(), component.fieldsVisibilityVisitor())

    override fun saveReservation() = whenConnected { presenter.createReservation(r, statusFromSpinner) }

    override fun updateReservation() = whenConnected { presenter.updateReservation(r, statusFromSpinner) }

    private fun whenConnected(request: () -> Unit) {
        // Without a connection the request is never sent, and the attempt ends at once through
        // showNoInternetMessage.
        if (internetDetector.isConnected()) request() else showNoInternetMessage()
    }

    override fun onReservationCreated(id: Int) {
        // The server's id is set on the reservation before saveReservationInDb runs, so the local
        // row carries the id the server assigned.
        r.reservationId = id
        // The local write happens only in this success callback; its boolean result goes to
        // endWork together with the save_failed text.
        endWork(saveReservationInDb(), getString(R.string.save_failed))
    }

    override fun onReservationUpdated() {
        endWork(updateReservationInDb(), getString(R.string.update_failed))
    }

    override fun onReservationCreateError() {
        endWork(false, getString(R.string.save_failed))
    }

    override fun onReservationUpdateError() {
        endWork(false, getString(R.string.update_failed))
    }

    override fun showNoInternetMessage() {
        endWork(false, "${getString(R.string.no_internet_conn)}\n${getString(R.string.internet_info)}")
    }

    override fun showServerError() {
        endWork(false, getString(R.string.server_error))
    }

    override fun showTimeoutError() {
        endWork(false, getString(R.string.request_timeout))
    }

    /**
     * The server's copy replaces the local one in the form.
     */
    override fun showReservationDetails(res: Reservation) {
        r = res
        fillFieldsInCaseOfEdit()
    }

    override fun hideLoading() {
        pb.visibility = View.GONE
    }
}
