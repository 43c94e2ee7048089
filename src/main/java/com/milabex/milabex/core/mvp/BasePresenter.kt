package com.milabex.milabex.core.mvp

import java.lang.ref.WeakReference

/**
 * Base implementation of a [Mvp.Presenter] that may hold only
 * one [Mvp.View] instance and is attached or detached to that
 * view.
 *
 */
abstract class BasePresenter<V : Mvp.View> : Mvp.Presenter<V> {

    /**
     * Weak, so a presenter never keeps its view alive; view reads null once it is collected.
     */
    private var viewReference: WeakReference<V>? = null

    override fun attachView(v: V) {
        this.view = v
    }

    protected var view: V?
        get() = viewReference?.get()
        set(view) {
            // Null is ignored; only stop() clears the reference.
            view ?: return
            viewReference = WeakReference(view)
        }

    override fun stop() {
        viewReference = null
    }

    override fun resume() {
        // no-op
    }

    override fun pause() {
        // no-op
    }
}
