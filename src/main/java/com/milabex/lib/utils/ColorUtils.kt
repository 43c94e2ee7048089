/*
 * Wraps any string in a Color; parsing and validation happen later.
 */
package com.milabex.lib.utils

fun String.color(): Color {
	return Color(this)
}
