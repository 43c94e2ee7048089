/*
 * True once any network info from the connection manager reports connected.
 */
package com.milabex.utils

import android.content.Context
import android.net.NetworkInfo

class InternetDetectorOld (context : Context) : ContextInternetDetector(context) {
    override fun isConnected(): Boolean {
        // A null manager or a null list yields false.
        return getConnManager()
            ?.allNetworkInfo
            ?.firstOrNull { it -> it.state == NetworkInfo.State.CONNECTED && it.isConnected()} != null;

    }
}
