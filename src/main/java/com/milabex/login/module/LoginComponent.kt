/*
 * Activity-scoped Dagger subcomponent for LoginActivity: its builder takes a LoginModule and
 * builds the component, and inject fills the activity's fields.
 */
package com.milabex.login.module

import com.milabex.milabex.core.di.ActivityScope
import com.milabex.login.LoginActivity
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = arrayOf(LoginModule::class))
interface LoginComponent {
    fun inject(activity: LoginActivity)

    @Subcomponent.Builder
    interface Builder {
        fun loginModule(module: LoginModule): Builder
        fun build(): LoginComponent
    }
}
