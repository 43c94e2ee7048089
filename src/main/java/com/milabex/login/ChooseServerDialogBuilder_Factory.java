/*
 * Builds ChooseServerDialogBuilder objects for Dagger: get() pulls a PreferencesWrapper from the
 * stored provider and passes it to newInstance, so every call yields a new builder rather than a
 * shared one.
 */
package com.milabex.login;

import com.milabex.lib.wrapper.preferences.PreferencesWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseServerDialogBuilder_Factory implements Factory<ChooseServerDialogBuilder> {
  private final Provider<PreferencesWrapper> preferencesProvider;

  public ChooseServerDialogBuilder_Factory(Provider<PreferencesWrapper> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ChooseServerDialogBuilder get() {
    // The preferences provider is resolved here at call time, not when the factory is constructed.
    return newInstance(preferencesProvider.get());
  }

  public static ChooseServerDialogBuilder_Factory create(
      Provider<PreferencesWrapper> preferencesProvider) {
    return new ChooseServerDialogBuilder_Factory(preferencesProvider);
  }

  public static ChooseServerDialogBuilder newInstance(PreferencesWrapper preferences) {
    return new ChooseServerDialogBuilder(preferences);
  }
}
