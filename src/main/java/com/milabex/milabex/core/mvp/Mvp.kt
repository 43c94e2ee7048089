package com.milabex.milabex.core.mvp

/**
 * Base definitions of the MVP pattern implemented for reactive
 * way.
 *
 */
interface Mvp {

    /**
     * Defines required behavior for a Presenter in the Model-View-Presenter paradigm.
     *
     * @param <T> the view that is managed by the presenter
     */
    interface Presenter<in T : View> {

        fun attachView(v: T)

        fun start()

        /**
         * BasePresenter drops the view here; BaseRxPresenter also disposes stored subscriptions.
         */
        fun stop()

        fun resume()

        fun pause()
    }

    /**
     * Marker interface for any `View` implementation dealing with MVP.
     */
    interface View
}
