/*
 * Sorts a Retrofit HttpException into status categories by mapping its code through httpStatus();
 * when that mapping yields null, every check answers false.
 */
package com.milabex.milabex.api.exceptions

import com.milabex.milabex.api.utils.httpStatus
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

fun HttpException.isForbidden(): Boolean = code()?.httpStatus()?.isForbidden()
    ?: false

fun HttpException.isBadRequest(): Boolean = code()?.httpStatus()?.isBadRequest()
    ?: false

fun HttpException.isUnauthorized(): Boolean = code()?.httpStatus()?.isUnauthorized()
    ?: false

fun HttpException.isNotFound(): Boolean = code()?.httpStatus()?.isNotFound()
    ?: false

fun HttpException.isServerError(): Boolean = code()?.httpStatus()?.isServerError()
    ?: false

fun HttpException.isTimeout(): Boolean = code()?.httpStatus()?.isTimeout() == true
        || this is SocketTimeoutException
        || cause is SocketTimeoutException

/**
 * Only the wrapped cause is checked, so any IOException cause counts as no internet, including a
 * SocketTimeoutException, which is also an IOException.
 */
fun HttpException.isNoInternet(): Boolean = cause is IOException
