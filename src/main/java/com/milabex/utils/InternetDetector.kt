/*
 * Single check reporting whether the device currently has a connected network.
 */
package com.milabex.utils

interface InternetDetector {
    fun isConnected(): Boolean
}
