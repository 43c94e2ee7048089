package com.milabex.milabex.core.utils

import com.milabex.milabex.core.mvp.BaseRxPresenter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Subscribes on the IO scheduler and delivers results on the Android main thread.
 */
fun <T> Observable<T>.ioMain(): Observable<T> {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

fun <T> Single<T>.ioMain(): Single<T> {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

fun <T> Observable<T>.doInIo(): Observable<T> {

    // Both subscription and delivery happen on IO, so observers must not touch views directly.
    return subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

}

fun <T> Single<T>.doInIo(): Single<T> {

    return subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

}

/**
 * Registers the subscription with the presenter so it is disposed on stop. It returns the same
 * disposable so the call can be chained.
 */
fun Disposable.store(p: BaseRxPresenter<*>): Disposable {
    p.storeDisposable(this)
    return this
}
