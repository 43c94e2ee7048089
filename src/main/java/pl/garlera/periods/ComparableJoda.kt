/*
 * Wraps a value behind before, after and equal tests against another value of its type.
 */
package pl.garlera.periods

abstract class ComparableJoda<T>(val comparable: T) {
    abstract fun isBefore(c: T): Boolean
    abstract fun isAfter(c: T): Boolean
    abstract fun isEqual(c: T): Boolean
}
