/*
 * Runtime-retained Dagger/JSR-330 scope annotation for bindings scoped to an activity.
 */
package com.milabex.milabex.core.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
