/*
 * Declares the form screen's activity-scoped graph, built through its Builder from the app
 * component. It injects CreateOrEditActivityPro and exposes the two edit-form visitors that the
 * activity's getEditVisitors returns.
 */
package com.milabex.form.module

import com.milabex.form.CreateOrEditActivityPro
import com.milabex.lib.form.FieldsVisibilityEditFormVisitor
import com.milabex.lib.form.PermissionsEditFormVisitor
import com.milabex.milabex.core.di.ActivityScope

import dagger.Subcomponent

/**
 * The create and edit form's graph; build() fails unless createEditModule() was called.
 */
@ActivityScope
@Subcomponent(modules = [CreateEditModule::class])
interface CreateEditComponent {

    fun inject(activity: CreateOrEditActivityPro)

    fun permissionsVisitor(): PermissionsEditFormVisitor

    fun fieldsVisibilityVisitor(): FieldsVisibilityEditFormVisitor

    @Subcomponent.Builder
    interface Builder {
        fun createEditModule(module: CreateEditModule): Builder
        fun build(): CreateEditComponent
    }
}
