/*
 * Drives the login screen: on start it fills the fields from stored data and may log in
 * automatically, and on a login click it checks connectivity, calls the model and shows progress.
 * After a successful login it clears old user data when the user changed, starts the first-data
 * download and stores the credentials if remember-me is checked for a non-demo user. Every Rx
 * subscription except the data clearing is kept through store(this), and errors are logged before
 * going to the LoginErrorHandler.
 */
package com.milabex.login

import android.content.Intent
import com.milabex.KwApplication
import com.milabex.milabex.core.di.ActivityScope
import com.milabex.milabex.core.mvp.BaseRxPresenter
import com.milabex.milabex.core.utils.ioMain
import com.milabex.milabex.core.utils.store
import com.milabex.utils.InternetDetector
import dagger.Lazy
import javax.inject.Inject
import timber.log.Timber

@ActivityScope
class LoginPresenter @Inject constructor(private val model: LoginModel,
                                         private val internetDetector: InternetDetector,
                                         private val errorHandler: LoginErrorHandler,
                                         private val intent: Intent?,
                                         private val app: Lazy<KwApplication>) : BaseRxPresenter<LoginContract.LoginView>(), LoginContract.LoginPresenter {

    override fun start() {
        setFieldsFromModelData()

        // A missing extra counts as true, but a null intent makes the comparison false, so
        // auto-login then never runs.
        val autoLogin = intent?.getBooleanExtra(
            LoginActivity.ARG_AUTOLOGIN, true
        ) == true
        if (model.isRememberMe() && model.isCredentialsNotEmpty() && autoLogin) {
            onLoginClicked()
        }
    }

    override fun onLoginClicked() {
        if (!internetDetector.isConnected()) {
            view?.showNoInternetMessage()
            return
        }

        val hotelId = view?.getHotelId()
        val login = view?.getLogin()
        val pass = view?.getPassword()

        // With no view attached every field is null, so the click does nothing.
        if (hotelId != null && login != null && pass != null) {
            model.login(hotelId, login, pass)
                .ioMain()
                .doOnSubscribe {
                    view?.showLoginProgress()
                }
                .subscribe({ onLoginSuccess() }, this::onLoginError)
                .store(this)
        }
    }

    override fun onRememberMeCheckedChange(isChecked: Boolean) {
        model.saveRememberMePref(isChecked)
    }

    override fun onServerChanged(server: String) {
        model.saveNewServer(server)
        app.get().reInitComponents()
        view?.reloadView()
    }

    override fun onDemoCredentialsLoginClicked() {
        if (!internetDetector.isConnected()) {
            view?.showNoInternetMessage()
            return
        }

        model.loginAsDemoAccount()
                .ioMain()
                .doOnSubscribe {
                    view?.showLoginProgress()
                }
                .subscribe({ onLoginSuccess() }, this::onLoginError)
                .store(this)
    }

    private fun onLoginSuccess() {
        // The previous user's data goes before the new user's first data is stored.
        clearCacheIfNeeded()
        downloadFirstData()
        saveLoginFieldsIfNeeded()
    }

    /**
     * Compares the stored values with the view's fields, so it has to run before
     * saveLoginFieldsIfNeeded overwrites them; for example, stored login "a" and typed login "b"
     * clears the reservations and rooms.
     */
    private fun clearCacheIfNeeded() {
        if (model.getHotelId() != view?.getHotelId() ||
            model.getLogin() != view?.getLogin()) {
            // Subscribed without ioMain or store, so the clearing runs on the subscribing thread
            // and is not tied to the presenter's disposal.
            model.clearOldUserData().subscribe()
        }
    }

    private fun saveLoginFieldsIfNeeded() {
        // Demo logins are never saved, because isDemoUserLogged is true after loginAsDemoAccount
        // succeeds.
        if (view?.isRememberMeChecked() == true && !model.isDemoUserLogged()) {
            val hotelId = view?.getHotelId()
            val login = view?.getLogin()
            val pass = view?.getPassword()
            if (hotelId != null && login != null && pass != null) {
                model.saveLoginData(hotelId, login, pass)
            }
        }
    }

    private fun downloadFirstData() {
        if (!internetDetector.isConnected()) {
            view?.showNoInternetMessage()
            return
        }
        model.downloadFirstData()
             .ioMain()
             .subscribe({ onFirstDataSuccess() }, this::onFirstDataError)
             .store(this)

        // Progress is shown only when the download was started, since the no-internet branch
        // returns first.
        view?.showFirstDataProgress()
    }

    private fun setFieldsFromModelData() {
        view?.setLoginFields(
            model.getHotelId(),
            model.getLogin(),
            model.getPassword(),
            model.isRememberMe()
        )
    }

    private fun onFirstDataSuccess() {
        view?.showGridWithReservations()
    }

    private fun onLoginError(t: Throwable) {
        Timber.e(t)
        view?.apply {
            errorHandler.handleLoginError(t, this)
        }
    }

    private fun onFirstDataError(t: Throwable) {
        Timber.e(t)
        t.printStackTrace()
        view?.apply {
            errorHandler.handleFirstDataDownloadError(t, this)
        }
    }
}
