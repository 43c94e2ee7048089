/*
 * Builds a LoginModel in two steps: the constructor arguments come from four providers resolved at
 * get() time, then the first-data download use case is set afterwards through
 * LoginModel_MembersInjector as a lazy value. This split means the model can exist before the
 * download use case is ever created. Because the field is only written after the constructor
 * returns, code running inside LoginModel's constructor sees no injected value there.
 */
package com.milabex.login;

import com.milabex.milabex.api.services.KwApiService;
import com.milabex.lib.wrapper.db.DataBaseWrapper;
import com.milabex.lib.wrapper.preferences.PreferencesWrapper;
import com.milabex.login.service.DemoService;
import com.milabex.usecases.DownloadFirstDataUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModel_Factory implements Factory<LoginModel> {
  private final Provider<KwApiService> apiServiceProvider;

  private final Provider<PreferencesWrapper> preferencesProvider;

  private final Provider<DataBaseWrapper> dataBaseWrapperProvider;

  private final Provider<DemoService> demoServiceProvider;

  /**
   * Kept apart from the constructor providers because it feeds field injection, not newInstance.
   */
  private final Provider<DownloadFirstDataUseCase> firstDataDownloaderProvider;

  public LoginModel_Factory(
      Provider<KwApiService> apiServiceProvider,
      Provider<PreferencesWrapper> preferencesProvider,
      Provider<DataBaseWrapper> dataBaseWrapperProvider,
      Provider<DemoService> demoServiceProvider,
      Provider<DownloadFirstDataUseCase> firstDataDownloaderProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.dataBaseWrapperProvider = dataBaseWrapperProvider;
    this.demoServiceProvider = demoServiceProvider;
    this.firstDataDownloaderProvider = firstDataDownloaderProvider;
  }

  @Override
  public LoginModel get() {
    LoginModel instance =
        newInstance(
            apiServiceProvider.get(),
            preferencesProvider.get(),
            dataBaseWrapperProvider.get(),
            demoServiceProvider.get());
    // Wrapping in DoubleCheck.lazy defers creating DownloadFirstDataUseCase until the model first
    // calls get() on it, and caches that one instance for this model.
    LoginModel_MembersInjector.injectFirstDataDownloader(
        instance, DoubleCheck.lazy(firstDataDownloaderProvider));
    return instance;
  }

  public static LoginModel_Factory create(
      Provider<KwApiService> apiServiceProvider,
      Provider<PreferencesWrapper> preferencesProvider,
      Provider<DataBaseWrapper> dataBaseWrapperProvider,
      Provider<DemoService> demoServiceProvider,
      Provider<DownloadFirstDataUseCase> firstDataDownloaderProvider) {
    return new LoginModel_Factory(
        apiServiceProvider,
        preferencesProvider,
        dataBaseWrapperProvider,
        demoServiceProvider,
        firstDataDownloaderProvider);
  }

  /**
   * Plain construction only; this static method does not fill the firstDataDownloader field, so
   * callers using it directly must inject that themselves.
   */
  public static LoginModel newInstance(
      KwApiService apiService,
      PreferencesWrapper preferences,
      DataBaseWrapper dataBaseWrapper,
      DemoService kwDemoService) {
    return new LoginModel(apiService, preferences, dataBaseWrapper, kwDemoService);
  }
}
