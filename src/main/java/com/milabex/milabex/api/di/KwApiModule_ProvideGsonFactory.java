/*
 * Supplies the Gson instance built by KwApiModule.provideGson, calling the module held since
 * construction on every get. checkNotNullFromProvides throws if the module returns null, so
 * consumers always receive a non-null Gson.
 */
package com.milabex.milabex.api.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KwApiModule_ProvideGsonFactory implements Factory<Gson> {
  private final KwApiModule module;

  public KwApiModule_ProvideGsonFactory(KwApiModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static KwApiModule_ProvideGsonFactory create(KwApiModule module) {
    return new KwApiModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(KwApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
