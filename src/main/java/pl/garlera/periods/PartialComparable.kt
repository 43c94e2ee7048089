/*
 * Adapts a Joda partial to the comparison wrapper; each test forwards to Joda, which expects both
 * partials to share field types.
 */
package pl.garlera.periods

import org.joda.time.base.AbstractPartial

internal class PartialComparable(comparable: AbstractPartial) : ComparableJoda<AbstractPartial>(comparable) {
    override fun isBefore(c: AbstractPartial): Boolean = comparable.isBefore(c)

    override fun isAfter(c: AbstractPartial): Boolean = comparable.isAfter(c)

    override fun isEqual(c: AbstractPartial): Boolean = comparable.isEqual(c)

}
