/*
 * Wraps an Int in HttpStatus, so checks read like code.httpStatus().isNotFound().
 */
package com.milabex.milabex.api.utils

fun Int.httpStatus() = HttpStatus(this)
