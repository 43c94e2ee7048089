/*
 * Wraps login for the login screen: credentials pass a blank check, then the API auth call, and
 * the demo-user flag is updated on success. Stored login fields, the remember-me flag and the
 * server are read from and written to preferences. A failed check is emitted by the returned
 * Single as a LoginValidationException.
 */
package com.milabex.login

import com.milabex.milabex.api.services.KwApiService
import com.milabex.lib.wrapper.db.DataBaseWrapper
import com.milabex.lib.wrapper.preferences.PreferencesWrapper
import com.milabex.login.LoginRequiredFields.LOGIN
import com.milabex.login.LoginRequiredFields.PASS
import com.milabex.login.service.DemoService
import com.milabex.usecases.DownloadFirstDataUseCase
import dagger.Lazy
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class LoginModel @Inject constructor(
    private val apiService: KwApiService,
    private val preferences: PreferencesWrapper,
    private val dataBaseWrapper: DataBaseWrapper,
    private val demoService: DemoService
) {

    /**
     * Field-injected and wrapped in Lazy, so the use case is only created on the first
     * downloadFirstData call.
     */
    @Inject
    lateinit var firstDataDownloader: Lazy<DownloadFirstDataUseCase>

    /**
     * True only when the stored hotel id, login and password all have non-whitespace content; the
     * presenter combines this with remember-me to decide on auto-login.
     */
    fun isCredentialsNotEmpty(): Boolean =
        getHotelId().isNotBlank() &&
        getLogin().isNotBlank() &&
        getPassword().isNotBlank()

    fun isDemoUserLogged(): Boolean = demoService.isLoggedAsDemoUser

    fun login(hotelId: String, login: String, pass: String): Single<Unit> {
        return if (validate(hotelId, login, pass)) {
            apiService.auth(hotelId, login, pass)
                .map {
                    // A real login resets the demo flag; loginAsDemoAccount sets it back to true
                    // afterwards.
                    demoService.isLoggedAsDemoUser = false
                }
        } else {
            Single.error {
                // Validation passes only when both login and pass are non-blank, so here at least
                // one is blank: login "" with pass "x" gives {LOGIN}, and both blank gives {LOGIN,
                // PASS}.
                when {
                    login.isBlank() && pass.isBlank() -> LoginValidationException(setOf(LOGIN, PASS))
                    else -> LoginValidationException(setOf(if (login.isBlank()) LOGIN else PASS))
                }
            }
        }
    }

    fun loginAsDemoAccount(): Single<Unit> {
        return login(demoService.hotelId, demoService.login, demoService.pass)
            .map {
                demoService.isLoggedAsDemoUser = true
            }
    }

    fun downloadFirstData(): Single<Unit> = firstDataDownloader.get().execute()

    private fun validate(hotelId: String, login: String, pass: String): Boolean {
        return login.isNotBlank() &&
               pass.isNotBlank()
    }

    fun isRememberMe(): Boolean = preferences.getRememberMe()

    fun getHotelId(): String = preferences.getHotelId()

    fun getLogin(): String = preferences.getLogin()

    fun getPassword(): String = preferences.getPassword()

    fun saveRememberMePref(checked: Boolean) = preferences.saveRememberMe(checked)

    fun saveNewServer(server: String) = preferences.saveServer(server)

    fun saveLoginData(hotelId: String, login: String, pass: String) {
        preferences
            .setLoginPrefs(hotelId, login, pass)
            .saveLoginPreferences()
    }

    fun clearOldUserData(): Single<Unit> {
        // fromCallable defers clearing the reservations and rooms until the Single is subscribed.
        return Single.fromCallable {
            dataBaseWrapper.doOperation {
                it.clearReservations()
                it.clearRooms()
            }
        }
    }
}
