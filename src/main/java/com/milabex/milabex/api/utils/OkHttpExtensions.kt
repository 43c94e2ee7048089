/*
 * Registers every interceptor of an iterable, in iteration order, as application or network
 * interceptors, and returns the same builder for chaining.
 */
package com.milabex.milabex.api.utils

import okhttp3.Interceptor
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.addRegularInterceptors(interceptors: Iterable<Interceptor>): OkHttpClient.Builder = apply {
    interceptors.forEach { addInterceptor(it) }
}

fun OkHttpClient.Builder.addNetworkInterceptors(interceptors: Iterable<Interceptor>): OkHttpClient.Builder = apply {
    interceptors.forEach { addNetworkInterceptor(it) }
}
