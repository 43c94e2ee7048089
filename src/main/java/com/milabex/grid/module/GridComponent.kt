/*
 * Dagger subcomponent in activity scope, built from a GridModule through its builder, that injects
 * GridMainActivityPro.
 */
package com.milabex.grid.module

import com.milabex.grid.GridMainActivityPro
import com.milabex.milabex.core.di.ActivityScope
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [(GridModule::class)])
interface GridComponent {

    @Subcomponent.Builder
    interface Builder {
        fun gridModule(module: GridModule): Builder

        fun build(): GridComponent
    }

    fun inject(activity: GridMainActivityPro)
}
