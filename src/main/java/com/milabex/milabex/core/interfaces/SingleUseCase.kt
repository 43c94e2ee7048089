/*
 * A use case whose execution yields a single value as an RxJava Single.
 */
package com.milabex.milabex.core.interfaces

import io.reactivex.Single

interface SingleUseCase<T> {
    fun execute(): Single<T>
}
