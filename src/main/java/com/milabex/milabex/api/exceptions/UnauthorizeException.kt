/*
 * Declares an exception with no message, cause or fields of its own.
 */
package com.milabex.milabex.api.exceptions

class UnauthorizeException : Exception()
