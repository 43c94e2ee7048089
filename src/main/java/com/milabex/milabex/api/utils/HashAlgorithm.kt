/*
 * Each constant carries its own string-to-string function, which hash() applies.
 */
package com.milabex.milabex.api.utils

import android.util.Base64
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.DigestUtils

enum class HashAlgorithm(private val hashFunc: (String) -> String) {
    MD5({ String(Hex.encodeHex(DigestUtils.md5(it))) }),
    SHA1({ String(Hex.encodeHex(DigestUtils.sha1(it))) }),
    BASE64({ Base64.encodeToString(it.toByteArray(), Base64.NO_WRAP) }),
    /**
     * Encodes the raw digest bytes, not their hex text, so results differ from BASE64 applied to
     * SHA1 output.
     */
    SHA1_BASE64({ Base64.encodeToString(DigestUtils.sha1(it), Base64.NO_WRAP) });

    fun hash(str: String) = hashFunc(str)
}
