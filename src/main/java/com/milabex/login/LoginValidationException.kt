/*
 * An IllegalArgumentException carrying the set of credential fields that failed validation, which
 * callers query to tell a blank login, a blank password or both apart.
 */
package com.milabex.login

import com.milabex.login.LoginRequiredFields.LOGIN
import com.milabex.login.LoginRequiredFields.PASS

class LoginValidationException(private val incorrectFields: Set<LoginRequiredFields>): IllegalArgumentException() {

    fun containsLoginAndPass() = incorrectFields.contains(LOGIN) && incorrectFields.contains(PASS)

    fun containsLogin() = incorrectFields.contains(LOGIN)

    fun containsPass() = incorrectFields.contains(PASS)

}
