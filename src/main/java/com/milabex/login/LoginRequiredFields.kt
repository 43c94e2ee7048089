/*
 * The credential fields a login validation failure can name.
 */
package com.milabex.login

enum class LoginRequiredFields {
    LOGIN, PASS
}
