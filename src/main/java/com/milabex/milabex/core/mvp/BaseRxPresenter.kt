/*
 * Adds disposal of stored RxJava subscriptions to the presenter's stop.
 */
package com.milabex.milabex.core.mvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Implementation of a [BasePresenter] with support for RxJava disposables.
 *
 */
abstract class BaseRxPresenter<V : Mvp.View> : BasePresenter<V>() {

    private val compositeDisposable = CompositeDisposable()

    fun storeDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun stop() {
        super.stop()
        // After this the container stays disposed, so any disposable stored later is disposed
        // immediately by CompositeDisposable.add.
        clearDisposables()
    }

    protected fun isDisposed() = compositeDisposable.isDisposed

    protected fun clearDisposables() {
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
    }
}
