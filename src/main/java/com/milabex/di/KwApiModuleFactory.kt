/*
 * Builds the API module from a response cache folder under the app's cache directory and a base
 * URL read from default preferences.
 */
package com.milabex.di

import android.content.Context
import android.preference.PreferenceManager

import com.milabex.lib.Preferences
import com.milabex.milabex.api.di.KwApiModule

import java.io.File

object KwApiModuleFactory {

    fun create(context: Context): KwApiModule {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val baseUrl = prefs.getString(Preferences.BASE_URL_PREF_KEY, null)
        return KwApiModule(
                File(context.cacheDir, "HttpResponseCache"),
                baseUrl ?: "https://dev.backend.example"
        )
    }
}
