/*
 * Dagger module that exposes PermissionsRefereeImpl under the PermissionsReferee interface, scoped
 * as a singleton so injections of the interface share one instance.
 */
package com.milabex.permissions.module

import com.milabex.lib.permissions.PermissionsReferee
import com.milabex.permissions.PermissionsRefereeImpl
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PermissionsModule {

    @Provides
    @Singleton
    fun providesPermissionsReferee(permissionsReferee: PermissionsRefereeImpl): PermissionsReferee =
        permissionsReferee
}
