/*
 * Declares the application-scoped Dagger graph, built from five modules. Besides injecting the
 * application, it exposes the context, the network detector, the API service and the permissions
 * referee directly. It also hands out builders for the login, grid and create/edit graphs, which
 * are created as children sharing these singletons.
 */
package com.milabex.di

import android.content.Context

import com.milabex.KwApplication
import com.milabex.form.module.CreateEditComponent
import com.milabex.grid.module.GridComponent
import com.milabex.milabex.api.di.KwApiModule
import com.milabex.milabex.api.services.KwApiService
import com.milabex.milabex.core.tools.ToolsModule
import com.milabex.lib.permissions.PermissionsReferee
import com.milabex.lib.wrapper.LibWrapperModule
import com.milabex.login.module.LoginComponent
import com.milabex.permissions.module.PermissionsModule
import com.milabex.utils.InternetDetector

import dagger.Component

import javax.inject.Singleton

@Component(modules = [
    AppModule::class,
    KwApiModule::class,
    LibWrapperModule::class,
    ToolsModule::class,
    PermissionsModule::class
])
@Singleton
interface AppComponent {
    fun context(): Context
    fun inject(app: KwApplication)
    fun loginComponent(): LoginComponent.Builder
    fun gridComponent(): GridComponent.Builder
    fun createEditComponent(): CreateEditComponent.Builder
    fun internetDetector(): InternetDetector
    fun apiService(): KwApiService
    fun permissionsReferee(): PermissionsReferee
}
