/*
 * Supplies the OkHttp Cache by calling provideCache on the held KwApiModule on each get. If the
 * module returns null, checkNotNullFromProvides throws an exception instead of passing the null
 * on.
 */
package com.milabex.milabex.api.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

public final class KwApiModule_ProvideCacheFactory implements Factory<Cache> {
  private final KwApiModule module;

  public KwApiModule_ProvideCacheFactory(KwApiModule module) {
    this.module = module;
  }

  @Override
  public Cache get() {
    return provideCache(module);
  }

  public static KwApiModule_ProvideCacheFactory create(KwApiModule module) {
    return new KwApiModule_ProvideCacheFactory(module);
  }

  public static Cache provideCache(KwApiModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCache());
  }
}
