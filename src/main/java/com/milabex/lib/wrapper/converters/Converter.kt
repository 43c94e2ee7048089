/*
 * The collection overload maps each element through single-item convert, keeping order.
 */
package com.milabex.lib.wrapper.converters

interface Converter<in S, out D> {
	fun convert(source: S): D

	fun convert(sources: Collection<S>): Collection<D> = sources.map { convert(it) }
}
