/*
 * Supplies application-level objects from the KwApplication it is built with: the context, default
 * preferences, a network detector chosen by platform version, and the application itself. It also
 * registers the login graph as a child of any component that includes this module.
 */
package com.milabex.di

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager

import com.milabex.KwApplication
import com.milabex.login.module.LoginComponent
import com.milabex.utils.InternetDetector
import com.milabex.utils.InternetDetectorLollipop
import com.milabex.utils.InternetDetectorOld

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module(subcomponents = [
    LoginComponent::class
])
class AppModule(private val application: KwApplication) {

    @Provides
    @Singleton
    fun provideContext(): Context = application.applicationContext

    @Provides
    @Singleton
    fun provideSharedPreferences(context: Context): SharedPreferences {
        // This is the same default preferences file that KwApiModuleFactory reads the base URL
        // from.
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    @Provides
    @Singleton
    fun provideInternetDetector(context: Context): InternetDetector {
        // The detector is picked once per component.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            InternetDetectorLollipop(context)
        } else {
            InternetDetectorOld(context)
        }
    }

    @Provides
    @Singleton
    fun provideApplication(): KwApplication = application
}
