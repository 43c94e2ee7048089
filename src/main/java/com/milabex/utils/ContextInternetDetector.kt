package com.milabex.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Base of the detectors that ask the system's ConnectivityManager.
 */
abstract class ContextInternetDetector(protected val context: Context) : InternetDetector {

    fun getConnManager(): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
