/*
 * Hands out the KwApplication that AppModule provides; get() delegates to the static
 * provideApplication, so both paths go through the same null check.
 */
package com.milabex.di;

import com.milabex.KwApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationFactory implements Factory<KwApplication> {
  private final AppModule module;

  public AppModule_ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public KwApplication get() {
    return provideApplication(module);
  }

  public static AppModule_ProvideApplicationFactory create(AppModule module) {
    return new AppModule_ProvideApplicationFactory(module);
  }

  public static KwApplication provideApplication(AppModule instance) {
    // checkNotNullFromProvides throws when the module returns null, so no caller receives a null
    // application.
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }
}
