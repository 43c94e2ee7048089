/*
 * Reports connectivity by looking up each listed network's info until one is connected.
 */
package com.milabex.utils

import android.content.Context
import android.net.NetworkInfo

class InternetDetectorLollipop (context : Context) : ContextInternetDetector(context) {
    override fun isConnected(): Boolean =
        getConnManager()
            ?.allNetworks
            ?.firstOrNull {
                val info = getConnManager().getNetworkInfo(it)
                // A null info fails the state test, so that network never counts.
                info?.state == NetworkInfo.State.CONNECTED && info.isConnected
            } != null
}
