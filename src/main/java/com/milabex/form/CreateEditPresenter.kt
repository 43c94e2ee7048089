/*
 * Drives the reservation create/edit screen. start loads an existing reservation's details when
 * the launching intent names one, and the create and update calls forward to CreateEditModel. Each
 * request's subscription is stored with the presenter. Its result comes back through private
 * callbacks that first hide loading, then either report success to the view or hand the throwable
 * to CreateEditErrorHandler. The view may be absent, so every callback reaches it only through a
 * null-safe call.
 */
package com.milabex.form

import android.content.Intent

import com.milabex.milabex.api.models.ReservationApi
import com.milabex.milabex.core.mvp.BaseRxPresenter
import com.milabex.milabex.core.utils.ioMain
import com.milabex.milabex.core.utils.store
import com.milabex.lib.CreateEditReservationActivity
import com.milabex.lib.models.Reservation

import javax.inject.Inject

class CreateEditPresenter @Inject constructor(
    private val model: CreateEditModel,
    private val errorHandler: CreateEditErrorHandler,
    private val intent: Intent?
) : BaseRxPresenter<CreateEditContract.CreateEditView>(), CreateEditContract.CreateEditPresenter {

    override fun start() {
        intent?.let {
            // Details are loaded only when editing an existing reservation
            val id = it.getIntExtra(CreateEditReservationActivity.RESERVATION_ID_KEY, 0)
            if (id > 0) {
                model.getDetailsOfReservation(id).ioMain().subscribe(
                        ::onDetailsSuccess, ::onDetailsError)
                        .store(this)
            }
        }
    }

    override fun createReservation(res: Reservation, status: Int) {
        model.createReservation(res, status).ioMain()
                .subscribe(::onCreateSuccess, ::onCreateError)
                .store(this)
    }

    override fun updateReservation(res: Reservation, status: Int) {
        model.updateReservation(res, status).ioMain()
                .subscribe({ onUpdateSuccess() }, ::onUpdateError)
                .store(this)
    }

    private fun onCreateSuccess(result: ReservationApi) {
        view?.hideLoading()
        // With a non-null id and an attached view, onReservationCreated returns Unit and the elvis
        // branch is skipped. A null id takes the elvis branch and reports a create error. With no
        // view attached, both calls yield null and nothing happens.
        result.id?.let { view?.onReservationCreated(it) }
                ?: view?.onReservationCreateError()
    }

    private fun onCreateError(t: Throwable) {
        view?.hideLoading()
        // The error is routed only while a view is attached, because the handler needs a non-null
        // view.
        view?.let { errorHandler.handleCreateError(t, it) }
    }

    private fun onUpdateSuccess() {
        view?.hideLoading()
        view?.onReservationUpdated()
    }

    private fun onUpdateError(t: Throwable) {
        view?.hideLoading()
        view?.let { errorHandler.handleUpdateError(t, it) }
    }

    private fun onDetailsSuccess(res: Reservation) {
        view?.hideLoading()
        view?.showReservationDetails(res)
    }

    private fun onDetailsError(t: Throwable) {
        view?.hideLoading()
        view?.let { errorHandler.handleDetailsError(t, it) }
    }

}
