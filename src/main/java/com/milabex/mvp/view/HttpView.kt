package com.milabex.mvp.view

/**
 * Common interface for views handling http requests
 */
interface HttpView {
    fun showNoInternetMessage()
    fun showServerError()
    fun showTimeoutError()
}
