/*
 * Gives strings shortcuts to the HashAlgorithm encodings and builds random alphanumeric strings
 * with SecureRandom.
 */
package com.milabex.milabex.api.utils

import java.security.SecureRandom

fun String.md5() = HashAlgorithm.MD5.hash(this)
fun String.sha1() = HashAlgorithm.SHA1.hash(this)
fun String.base64() = HashAlgorithm.BASE64.hash(this)
fun String.sha1AndBase64() = HashAlgorithm.SHA1_BASE64.hash(this)

fun generateRandomString(len: Int = 8): String {
    if (len < 1) throw IllegalArgumentException("Length should be grater than 0")

    val pool = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
    val random = SecureRandom()
    var result = ""
    // Each of len characters is drawn independently from the 62-symbol pool, so len 8 gives 62^8
    // possible results.
    for (i in 0 until len) {
        val index = random.nextInt(pool.length)
        result += pool[index]
    }

    return result
}
