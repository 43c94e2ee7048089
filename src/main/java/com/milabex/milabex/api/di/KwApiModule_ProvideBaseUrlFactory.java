/*
 * Supplies the base URL string by calling provideBaseUrl on the KwApiModule held since
 * construction. checkNotNullFromProvides throws if the module returns null, so a null URL is never
 * handed to anything that injects it.
 */
package com.milabex.milabex.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KwApiModule_ProvideBaseUrlFactory implements Factory<String> {
  private final KwApiModule module;

  public KwApiModule_ProvideBaseUrlFactory(KwApiModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBaseUrl(module);
  }

  public static KwApiModule_ProvideBaseUrlFactory create(KwApiModule module) {
    return new KwApiModule_ProvideBaseUrlFactory(module);
  }

  public static String provideBaseUrl(KwApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideBaseUrl());
  }
}
