/*
 * Declares the two halves of the login screen: LoginPresenter takes user actions such as login
 * taps, the remember-me toggle and server changes. LoginView supplies the typed credentials and
 * the show callbacks.
 */
package com.milabex.login

import com.milabex.milabex.core.mvp.Mvp
import com.milabex.mvp.view.HttpView

interface LoginContract {

    interface LoginPresenter {
        fun onLoginClicked()
        fun onDemoCredentialsLoginClicked()
        fun onRememberMeCheckedChange(isChecked: Boolean)
        fun onServerChanged(server: String)
    }

    /**
     * Also inherits Mvp.View and HttpView, so an implementer must meet those contracts too.
     */
    interface LoginView : Mvp.View, HttpView {
        fun getHotelId(): String
        fun getLogin(): String
        fun getPassword(): String
        fun isRememberMeChecked(): Boolean
        fun setLoginFields(hotelId: String, login: String, pass: String, isRememberMeChecked: Boolean)
        fun showLoginProgress()
        fun showFirstDataProgress()
        fun showFirstDataError()
        fun showIncorrectLogin()
        fun showIncorrectPass()
        fun showIncorrectLoginAndPass()
        fun showLoginFailedAttempt()
        fun showGridWithReservations()
        fun reloadView()
    }
}
