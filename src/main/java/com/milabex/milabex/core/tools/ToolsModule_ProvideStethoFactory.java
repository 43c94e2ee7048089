/*
 * Provides the ContextTool binding by passing a StethoTool from its provider to
 * ToolsModule.provideStetho. Each get() fetches a StethoTool first, so whether it is new each time
 * depends on that provider. A null returned by the module throws.
 */
package com.milabex.milabex.core.tools;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ToolsModule_ProvideStethoFactory implements Factory<ContextTool> {
  private final ToolsModule module;

  private final Provider<StethoTool> stethoToolProvider;

  public ToolsModule_ProvideStethoFactory(ToolsModule module,
      Provider<StethoTool> stethoToolProvider) {
    this.module = module;
    this.stethoToolProvider = stethoToolProvider;
  }

  @Override
  public ContextTool get() {
    return provideStetho(module, stethoToolProvider.get());
  }

  public static ToolsModule_ProvideStethoFactory create(ToolsModule module,
      Provider<StethoTool> stethoToolProvider) {
    return new ToolsModule_ProvideStethoFactory(module, stethoToolProvider);
  }

  public static ContextTool provideStetho(ToolsModule instance, StethoTool stethoTool) {
    return Preconditions.checkNotNullFromProvides(instance.provideStetho(stethoTool));
  }
}
