/*
 * Wraps a status code and compares it with HttpURLConnection constants, where each check is an
 * exact match.
 */
package com.milabex.milabex.api.utils

import java.net.HttpURLConnection

class HttpStatus(private val code: Int) {
    fun isBadRequest() = HttpURLConnection.HTTP_BAD_REQUEST == code
    fun isUnauthorized() = HttpURLConnection.HTTP_UNAUTHORIZED == code
    fun isForbidden() = HttpURLConnection.HTTP_FORBIDDEN == code
    fun isNotFound() = HttpURLConnection.HTTP_NOT_FOUND == code
    /**
     * Only 500 matches, so 502 or 503 return false.
     */
    fun isServerError() = HttpURLConnection.HTTP_INTERNAL_ERROR == code
    fun isTimeout() = HttpURLConnection.HTTP_CLIENT_TIMEOUT == code
}
