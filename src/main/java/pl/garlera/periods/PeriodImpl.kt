/*
 * Compares periods endpoint to endpoint through the wrapped values.
 */
package pl.garlera.periods

internal data class PeriodImpl<T> internal constructor(
    override val from: ComparableJoda<T>,
    override val to: ComparableJoda<T>
) : Period<T> {
    /**
     * Strict, so spans sharing an endpoint are neither before nor after each other.
     */
    override fun isBefore(p: Period<T>) = to.isBefore(p.from.comparable)
    override fun isAfter(p: Period<T>) = from.isAfter(p.to.comparable)

    /**
     * Bounds are inclusive: [1,5] contains [1,3] because equal starts pass.
     */
    override fun isContaining(p: Period<T>) =
        (from.isBefore(p.from.comparable) || from.isEqual(p.from.comparable)) &&
                (to.isAfter(p.to.comparable) || to.isEqual(p.to.comparable))
}
