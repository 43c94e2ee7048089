/*
 * Injects a set of ContextTool objects into a KwApplication: injectMembers pulls the set from the
 * provider and passes it to the static injectTools, which assigns it to the application's tools
 * field.
 */
package com.milabex;

import com.milabex.milabex.core.tools.ContextTool;

import dagger.MembersInjector;

import java.util.Set;

import javax.inject.Provider;

public final class KwApplication_MembersInjector
    implements MembersInjector<KwApplication> {
  private final Provider<Set<ContextTool>> toolsProvider;

  public KwApplication_MembersInjector(
      Provider<Set<ContextTool>> toolsProvider) {
    this.toolsProvider = toolsProvider;
  }

  public static MembersInjector<KwApplication> create(
      Provider<Set<ContextTool>> toolsProvider) {
    return new KwApplication_MembersInjector(toolsProvider);
  }

  @Override
  public void injectMembers(KwApplication instance) {
    // The provider is queried on every injectMembers call, so each injected instance receives
    // whatever set the provider returns at that moment.
    injectTools(instance, toolsProvider.get());
  }

  public static void injectTools(
      KwApplication instance, Set<ContextTool> tools) {
    instance.tools = tools;
  }
}
