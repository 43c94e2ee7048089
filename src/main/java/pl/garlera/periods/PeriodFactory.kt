/*
 * Builds periods from two Joda partials or two instants, wrapping each endpoint in the matching
 * adapter.
 */
package pl.garlera.periods

import org.joda.time.ReadableInstant
import org.joda.time.base.AbstractPartial

object PeriodFactory {
    fun create(from: AbstractPartial, to: AbstractPartial): Period<AbstractPartial> {
       // Equal endpoints pass and give a zero-length period; only a start after the end throws.
       return if (from.isAfter(to)) {
            throw IllegalArgumentException("End before start")
        } else PeriodImpl(PartialComparable(from), PartialComparable(to))
    }

    fun create(from: ReadableInstant, to: ReadableInstant): Period<ReadableInstant> {
        return if (from.isAfter(to)) {
            throw IllegalArgumentException("End before start")
        } else PeriodImpl(InstantComparable(from), InstantComparable(to))
    }
}
