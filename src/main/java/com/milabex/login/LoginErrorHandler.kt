package com.milabex.login

import com.milabex.milabex.api.exceptions.isBadRequest
import com.milabex.milabex.api.exceptions.isForbidden
import com.milabex.milabex.api.exceptions.isServerError
import com.milabex.milabex.api.exceptions.isTimeout
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException

@Singleton
class LoginErrorHandler @Inject constructor() {

    /**
     * LoginValidationException is matched first. Any other throwable, such as a server answer that
     * can't be read, shows the server error.
     */
    fun handleLoginError(t: Throwable, v: LoginContract.LoginView) {
        when (t) {
            is LoginValidationException -> handleLoginValidationException(t, v)
            is HttpException -> handleLoginHttpException(t, v)
            is IOException -> v.showNoInternetMessage()
            else -> v.showServerError()
        }
    }

    fun handleFirstDataDownloadError(t: Throwable, v: LoginContract.LoginView) {
        when (t) {
            is HttpException -> handleFirstDataHttpException(t, v)
            else -> v.showFirstDataError()
        }
    }

    /**
     * The combined case is checked first so it wins over the single-field branches.
     */
    private fun handleLoginValidationException(t: LoginValidationException, v: LoginContract.LoginView) {
        when {
            t.containsLoginAndPass() -> v.showIncorrectLoginAndPass()
            t.containsLogin() -> v.showIncorrectLogin()
            t.containsPass() -> v.showIncorrectPass()
        }
    }

    private fun handleLoginHttpException(t: HttpException, v: LoginContract.LoginView) {
        when {
            // Forbidden and bad-request responses are both treated as rejected credentials, and so
            // is any other refusal, such as unauthorized or not found.
            t.isForbidden() || t.isBadRequest() -> v.showLoginFailedAttempt()
            t.isTimeout() -> v.showTimeoutError()
            t.isServerError() -> v.showServerError()
            t.cause is IOException -> v.showNoInternetMessage()
            else -> v.showLoginFailedAttempt()
        }
    }

    /**
     * Every unmatched case falls through to showFirstDataError.
     */
    private fun handleFirstDataHttpException(t: HttpException, v: LoginContract.LoginView) {
        when {
            t.isTimeout() -> v.showTimeoutError()
            t.isServerError() -> v.showServerError()
            t.cause is IOException -> v.showNoInternetMessage()
            else -> v.showFirstDataError()
        }
    }
}
