package com.milabex.milabex.core.tools

import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import javax.inject.Singleton

/**
 * Dagger module for holding all tool initializations. For now there is single Stetho tool, and
 * this module may be replicated and extended with new tools.
 *
 */
@Module
class ToolsModule {

    @Provides
    @Singleton
    @IntoSet
    fun provideStetho(stethoTool: StethoTool): ContextTool = stethoTool
}
