/*
 * Hands Dagger the Intent given at construction, kept once per activity scope.
 */
package com.milabex.login.module

import android.content.Intent
import com.milabex.milabex.core.di.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class LoginModule(private val intent: Intent) {
    @ActivityScope @Provides fun provideIntent(): Intent = intent
}
