/*
 * Maps a Single of raw Retrofit responses through a caller's mapper, failing the stream with
 * HttpException on any non-2xx status.
 */
package com.milabex.milabex.api.utils

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

fun <T> Single<Response<ResponseBody>>.asObject(mapper: (Response<ResponseBody>) -> T): Single<T> = map {
    if (!it.isSuccessful) throw HttpException(it)
    mapper(it)
}

fun Single<Response<ResponseBody>>.asVoid(): Single<Unit> = asObject { /* Do nothing. */ }
