/*
 * Time span between two comparable endpoints.
 */
package pl.garlera.periods

interface Period<T> {
    fun isBefore(p: Period<T>): Boolean
    fun isAfter(p: Period<T>): Boolean
    fun isContaining(p: Period<T>): Boolean
    /**
     * Overlap means containing p, or lying neither wholly before nor wholly after it.
     */
    fun isOverlapping(p: Period<T>): Boolean = isContaining(p) || (!isBefore(p) && !isAfter(p))
    val from: ComparableJoda<T>
    val to: ComparableJoda<T>
}
