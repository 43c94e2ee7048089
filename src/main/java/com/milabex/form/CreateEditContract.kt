/*
 * Pairs the view and presenter roles for the reservation create/edit screen. The presenter takes a
 * reservation and a status, and it reports back through the view's success, error, details and
 * loading callbacks.
 */
package com.milabex.form

import com.milabex.milabex.core.mvp.Mvp
import com.milabex.lib.models.Reservation
import com.milabex.mvp.view.HttpView

interface CreateEditContract {
    interface CreateEditView : Mvp.View, HttpView {
        fun onReservationUpdated()
        /**
         * Called for create failures that no network, timeout or server check in
         * CreateEditErrorHandler matched.
         */
        fun onReservationCreateError()
        fun onReservationUpdateError()
        fun onReservationCreated(id: Int)
        fun showReservationDetails(res: Reservation)
        fun hideLoading()
    }

    interface CreateEditPresenter : Mvp.Presenter<CreateEditView> {
        fun createReservation(res: Reservation, status: Int)
        fun updateReservation(res: Reservation, status: Int)
    }
}
