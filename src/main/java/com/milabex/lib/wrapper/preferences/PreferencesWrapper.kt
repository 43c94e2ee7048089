/*
 * Keeps one Preferences instance built from the given SharedPreferences and offers chainable
 * setters and save calls over it. Setters such as setLoginPrefs only change fields on that
 * instance. Values reach storage only when a save method hands Preferences an editor, so
 * setLoginPrefs must be followed by saveLoginPreferences or savePreferences. The getters read
 * those in-memory fields, not storage.
 */
package com.milabex.lib.wrapper.preferences

import android.content.SharedPreferences

import com.milabex.lib.Preferences

class PreferencesWrapper(private val sharedPreferences: SharedPreferences) {

    private val preferences: Preferences = Preferences.init(sharedPreferences)

    /**
     * Each read calls edit() again, so every save call gets its own editor instead of sharing one.
     */
    private val editor: SharedPreferences.Editor
        get() = sharedPreferences.edit()

    /**
     * Saves the grid, login and notification groups; server values are saved only through
     * saveServer.
     */
    fun savePreferences(): PreferencesWrapper {
        saveGridPreferences()
        saveLoginPreferences()
        saveNotificationsPreferences()
        return this
    }

    fun saveNotificationsPreferences(): PreferencesWrapper {
        preferences.saveNotificationsPreferences(editor)
        return this
    }

    fun saveGridPreferences(): PreferencesWrapper {
        preferences.saveGridPreferences(editor)
        return this
    }

    fun saveLoginPreferences(): PreferencesWrapper {
        preferences.saveLoginPreferences(editor)
        return this
    }

    fun setLoginPrefs(hotelId: String, login: String, pass: String): PreferencesWrapper {
        preferences.hotelId = hotelId
        preferences.userName = login
        preferences.userPass = pass
        return this
    }

    fun saveRememberMe(checked: Boolean): PreferencesWrapper {
        preferences.isRememberUser = checked
        saveLoginPreferences()
        return this
    }

    fun saveServer(server: String): PreferencesWrapper {
        preferences.server = server
        preferences.saveServerPreferences(editor)
        return this
    }

    fun clearPassword() {
        preferences.userPass = ""
        preferences.saveLoginPreferences(editor)
    }

    fun getRememberMe(): Boolean = preferences.isRememberUser

    fun getHotelId(): String = preferences.hotelId

    fun getLogin(): String = preferences.userName

    fun getPassword(): String = preferences.userPass

    fun getServer(): String = preferences.server
}
