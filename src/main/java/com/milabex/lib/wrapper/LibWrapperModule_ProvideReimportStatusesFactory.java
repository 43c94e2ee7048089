/*
 * Dagger factory for ReimportStatusesUseCase. On each get it resolves a Context and a
 * DataBaseWrapper from the held providers, then passes them to
 * LibWrapperModule.provideReimportStatuses. Because it depends on DataBaseWrapper, it sits
 * downstream of the database factory and its converters.
 */
package com.milabex.lib.wrapper;

import android.content.Context;

import com.milabex.lib.wrapper.db.DataBaseWrapper;
import com.milabex.lib.wrapper.usecases.ReimportStatusesUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LibWrapperModule_ProvideReimportStatusesFactory implements Factory<ReimportStatusesUseCase> {
  private final LibWrapperModule module;

  private final Provider<Context> contextProvider;

  /**
   * Usually backed by the database factory, so resolving it may build the database wrapper and its
   * converters first.
   */
  private final Provider<DataBaseWrapper> dataBaseWrapperProvider;

  public LibWrapperModule_ProvideReimportStatusesFactory(LibWrapperModule module,
      Provider<Context> contextProvider, Provider<DataBaseWrapper> dataBaseWrapperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataBaseWrapperProvider = dataBaseWrapperProvider;
  }

  @Override
  public ReimportStatusesUseCase get() {
    // Both providers are resolved on every call, in this order: Context, then DataBaseWrapper.
    return provideReimportStatuses(module, contextProvider.get(), dataBaseWrapperProvider.get());
  }

  public static LibWrapperModule_ProvideReimportStatusesFactory create(LibWrapperModule module,
      Provider<Context> contextProvider, Provider<DataBaseWrapper> dataBaseWrapperProvider) {
    return new LibWrapperModule_ProvideReimportStatusesFactory(module, contextProvider, dataBaseWrapperProvider);
  }

  public static ReimportStatusesUseCase provideReimportStatuses(LibWrapperModule instance,
      Context context, DataBaseWrapper dataBaseWrapper) {
    // A null from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideReimportStatuses(context, dataBaseWrapper));
  }
}
