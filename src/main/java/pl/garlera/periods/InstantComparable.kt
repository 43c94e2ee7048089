/*
 * Adapts a Joda instant to the comparison wrapper; each test delegates to the instant's own method
 * of the same name.
 */
package pl.garlera.periods

import org.joda.time.ReadableInstant

internal class InstantComparable(comparable: ReadableInstant) : ComparableJoda<ReadableInstant>(comparable) {
    override fun isBefore(c: ReadableInstant): Boolean = comparable.isBefore(c)

    override fun isAfter(c: ReadableInstant): Boolean = comparable.isAfter(c)

    override fun isEqual(c: ReadableInstant): Boolean = comparable.isEqual(c)

}
