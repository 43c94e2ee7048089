/*
 * Dagger qualifier marking the interceptor set, holding the logger, passed to
 * addRegularInterceptors.
 */
package com.milabex.milabex.api.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@MustBeDocumented
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RegularInterceptors
