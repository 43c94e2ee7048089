/*
 * A use case whose execution yields a stream of values as an RxJava Observable.
 */
package com.milabex.milabex.core.interfaces

import io.reactivex.Observable

interface UseCase<T> {
    fun execute(): Observable<T>
}
