/*
 * Builds a ClearUserDataAfterLogoutUseCase from three dependencies held as providers: the database
 * wrapper, the demo service and the preferences wrapper. Nothing is built until get() is called.
 * Each call then resolves every provider again and passes the results to newInstance, which
 * creates a new use case with new.
 */
package com.milabex.usecases;

import com.milabex.lib.wrapper.db.DataBaseWrapper;
import com.milabex.lib.wrapper.preferences.PreferencesWrapper;
import com.milabex.login.service.DemoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClearUserDataAfterLogoutUseCase_Factory implements Factory<ClearUserDataAfterLogoutUseCase> {
  private final Provider<DataBaseWrapper> dataBaseWrapperProvider;

  private final Provider<DemoService> demoServiceProvider;

  private final Provider<PreferencesWrapper> preferencesWrapperProvider;

  public ClearUserDataAfterLogoutUseCase_Factory(Provider<DataBaseWrapper> dataBaseWrapperProvider,
      Provider<DemoService> demoServiceProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    this.dataBaseWrapperProvider = dataBaseWrapperProvider;
    this.demoServiceProvider = demoServiceProvider;
    this.preferencesWrapperProvider = preferencesWrapperProvider;
  }

  @Override
  public ClearUserDataAfterLogoutUseCase get() {
    return newInstance(dataBaseWrapperProvider.get(), demoServiceProvider.get(), preferencesWrapperProvider.get());
  }

  public static ClearUserDataAfterLogoutUseCase_Factory create(
      Provider<DataBaseWrapper> dataBaseWrapperProvider, Provider<DemoService> demoServiceProvider,
      Provider<PreferencesWrapper> preferencesWrapperProvider) {
    return new ClearUserDataAfterLogoutUseCase_Factory(dataBaseWrapperProvider, demoServiceProvider, preferencesWrapperProvider);
  }

  /**
   * Static path for callers that already hold the three objects and want to skip the providers. It
   * adds no checks of its own and simply forwards to the constructor.
   */
  public static ClearUserDataAfterLogoutUseCase newInstance(DataBaseWrapper dataBaseWrapper,
      DemoService demoService, PreferencesWrapper preferencesWrapper) {
    return new ClearUserDataAfterLogoutUseCase(dataBaseWrapper, demoService, preferencesWrapper);
  }
}
