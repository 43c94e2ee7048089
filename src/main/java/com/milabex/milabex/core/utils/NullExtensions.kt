/*
 * Runs a lambda only when all two or three arguments are non-null; otherwise it returns null.
 */
package com.milabex.milabex.core.utils

inline fun <P1: Any, P2: Any, R: Any> biLet(p1: P1?, p2: P2?, func: (P1, P2)->R): R? {
    if (p1 != null && p2 != null) {
        return func(p1, p2)
    }
    return null
}

inline fun <P1: Any, P2: Any, P3: Any, R: Any> triLet(p1: P1?, p2: P2?, p3: P3?, func: (P1, P2, P3)->R): R? {
    if (p1 != null && p2 != null && p3 != null) {
        return func(p1, p2, p3)
    }
    return null
}
