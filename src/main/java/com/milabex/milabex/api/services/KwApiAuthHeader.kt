/*
 * Builds a UsernameToken authorization header value from hotel id, login and password, signing a
 * timestamp supplied by the caller.
 */
package com.milabex.milabex.api.services

import com.milabex.milabex.api.utils.base64
import com.milabex.milabex.api.utils.generateRandomString
import com.milabex.milabex.api.utils.md5
import com.milabex.milabex.api.utils.sha1AndBase64

class KwApiAuthHeader(
        private val hotelId: String,
        private val login: String,
        private val pass: String
) {

    /**
     * Each call draws a fresh nonce, so two calls with the same created value still give different
     * strings. The digest is SHA-1 plus Base64 over the raw nonce, then created, then the
     * uppercase MD5 of the password. The header itself carries the nonce in Base64.
     */
    fun toApiString(created: String): String {
        val nonce = generateRandomString()
        val nonceEncoded = nonce.base64()
        val passEncoded = pass.md5().uppercase()
        val passDigest = (nonce + created + passEncoded).sha1AndBase64()

        return "UsernameToken RememberMe Username=\"$hotelId:$login\", PasswordDigest=\"${passDigest}\", Nonce=\"${nonceEncoded}\", Created=\"${created}\""
    }

}
