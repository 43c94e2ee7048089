/*
 * Dagger factory for PreferencesWrapper. Its get resolves SharedPreferences from the held provider
 * and hands it to LibWrapperModule.providePreferences. A null result from the module throws
 * through checkNotNullFromProvides.
 */
package com.milabex.lib.wrapper;

import android.content.SharedPreferences;

import com.milabex.lib.wrapper.preferences.PreferencesWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibWrapperModule_ProvidePreferencesFactory implements Factory<PreferencesWrapper> {
  private final LibWrapperModule module;

  /**
   * Resolved lazily on each get call, not at construction.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public LibWrapperModule_ProvidePreferencesFactory(LibWrapperModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PreferencesWrapper get() {
    return providePreferences(module, sharedPreferencesProvider.get());
  }

  public static LibWrapperModule_ProvidePreferencesFactory create(LibWrapperModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new LibWrapperModule_ProvidePreferencesFactory(module, sharedPreferencesProvider);
  }

  public static PreferencesWrapper providePreferences(LibWrapperModule instance,
      SharedPreferences sharedPreferences) {
    // The static form lets generated code call the module directly with an already resolved
    // SharedPreferences.
    return Preconditions.checkNotNullFromProvides(instance.providePreferences(sharedPreferences));
  }
}
