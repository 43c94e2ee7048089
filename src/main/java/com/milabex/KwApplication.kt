/*
 * Builds the app-wide Dagger graph when the process starts and keeps it in a static field where
 * other code can reach it. Injection fills the set of ContextTool objects, and each one is then
 * given the application to initialize itself.
 */
package com.milabex

import androidx.multidex.MultiDexApplication

import com.milabex.di.AppComponent
import com.milabex.di.AppModule
import com.milabex.di.DaggerAppComponent
import com.milabex.di.KwApiModuleFactory
import com.milabex.milabex.core.tools.ContextTool

import javax.inject.Inject

class KwApplication : MultiDexApplication() {

    companion object {
        lateinit var appComponent: AppComponent
    }

    @Inject lateinit var tools: Set<@JvmSuppressWildcards ContextTool>

    override fun onCreate() {
        super.onCreate()
        // Must run before the loop below, because tools is a lateinit field that only injection
        // fills.
        reInitComponents()

        tools.forEach { it.initialize(this) }
    }

    /**
     * Each call builds a new graph, replaces the static component and rereads the stored base URL
     * through KwApiModuleFactory.
     */
    fun reInitComponents() {
        appComponent = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .kwApiModule(KwApiModuleFactory.create(this))
                .build()
                .apply { inject(this@KwApplication) }
    }
}
