/*
 * Supplies the form's Intent and its two edit-form visitors, each once per activity scope; the
 * permissions visitor is built around the PermissionsReferee taken from the graph.
 */
package com.milabex.form.module

import android.content.Intent

import com.milabex.lib.form.FieldsVisibilityEditFormVisitor
import com.milabex.lib.form.PermissionsEditFormVisitor
import com.milabex.lib.permissions.PermissionsReferee
import com.milabex.milabex.core.di.ActivityScope

import dagger.Module
import dagger.Provides

/**
 * Built with the form's Intent, which may be null.
 */
@Module
class CreateEditModule(private val intent: Intent?) {

    /**
     * Exposed as nullable, so anything consuming it must accept a missing Intent.
     */
    @ActivityScope
    @Provides
    fun provideIntent(): Intent? = intent

    @ActivityScope
    @Provides
    fun providePermissionsVisitor(permissionsReferee: PermissionsReferee): PermissionsEditFormVisitor =
        PermissionsEditFormVisitor(permissionsReferee)

    @ActivityScope
    @Provides
    fun provideFieldsVisibilityVisitor(): FieldsVisibilityEditFormVisitor = FieldsVisibilityEditFormVisitor()
}
