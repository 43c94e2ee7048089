/*
 * Turns failures from reservation requests into calls on the create/edit view. Each public entry
 * point sends IO exceptions to the no-internet message and HTTP exceptions through one shared
 * check order. The entry points differ only in what happens when nothing specific matches. The
 * class holds no state, so one shared instance serves every presenter.
 */
package com.milabex.form

import com.milabex.milabex.api.exceptions.isNoInternet
import com.milabex.milabex.api.exceptions.isServerError
import com.milabex.milabex.api.exceptions.isTimeout

import java.io.IOException

import javax.inject.Inject
import javax.inject.Singleton

import retrofit2.HttpException

import timber.log.Timber

@Singleton
class CreateEditErrorHandler @Inject constructor() {

    fun handleCreateError(t: Throwable, view: CreateEditContract.CreateEditView) {
        // Checks run from top to bottom and the first match wins. Any throwable that is neither IO
        // nor HTTP reports a plain create failure.
        when {
            t is IOException -> {
                view.showNoInternetMessage()
            }
            t is HttpException -> {
                handleHttpException(t, view) {
                    view.onReservationCreateError()
                }
            }
            else -> view.onReservationCreateError()
        }
    }

    fun handleUpdateError(t: Throwable, view: CreateEditContract.CreateEditView) {
        when {
            t is IOException -> {
                view.showNoInternetMessage()
            }
            t is HttpException -> {
                handleHttpException(t, view) {
                    view.onReservationUpdateError()
                }
            }
            else -> view.onReservationUpdateError()
        }
    }

    /**
     * Details loading has no dedicated view error, so an HTTP exception that matches none of the
     * checks is only logged.
     */
    fun handleDetailsError(t: Throwable, view: CreateEditContract.CreateEditView) {
        when {
            t is IOException -> {
                view.showNoInternetMessage()
            }
            t is HttpException -> {
                handleHttpException(t, view) {
                    Timber.e(t, "Can't handle the exception")
                }
            }
        }
    }

    /**
     * fallback runs only when none of the three checks match.
     */
    private fun handleHttpException(t: HttpException, view: CreateEditContract.CreateEditView,
                                    fallback: () -> Unit) {
        // The order matters when a response meets several checks: timeout comes before server
        // error, which comes before no internet. For example, a response that counts as both a
        // timeout and a server error shows only the timeout error.
        when {
            t.isTimeout() -> view.showTimeoutError()
            t.isServerError() -> view.showServerError()
            t.isNoInternet() -> view.showNoInternetMessage()
            else -> fallback()
        }
    }
}
